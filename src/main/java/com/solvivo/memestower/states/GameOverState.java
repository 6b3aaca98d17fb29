/*
 * The screen shown after a round. It saves a new best score, shows the score and best score as
 * scene2d labels over the background and buttons, and runs the interstitial ad cadence. Taps on
 * its three buttons start a new round, open the menu or submit to the leaderboard. update calls
 * handleInput each frame, and render draws the batch first and then the stage on top.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.solvivo.memestower.Main;
import com.solvivo.memestower.utils.Button;

class GameOverState extends State {

    private Button restartButton;
    private Button menuButton;
    private Button leaderBoardButton;
    private Texture background;
    private Stage stage;

    GameOverState(GameStateManager gsm, int score) {
        super(gsm);

        cam.setToOrtho(false, Main.WIDTH, Main.HEIGHT);

        // The best score is written only on a strict improvement and is flushed at once, so it
        // survives the app closing.
        if (Main.prefs.getInteger("highScore") < score) {
            Main.prefs.putInteger("highScore", score);
            Main.prefs.flush();
        }

        background = Main.assetManager.gameOverBackgroundTexture;
        restartButton = new Button(150, 170, Main.assetManager.restartButtonTexture);
        menuButton = new Button(60, 40, Main.assetManager.menuButtonTexture);
        leaderBoardButton = new Button(300, 40, Main.assetManager.leaderBoardButtonTexture);

        stage = new Stage();
        Table table = new Table();
        table.top();
        table.setFillParent(true);

        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Main.assetManager.fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // A size-80 font is generated for both labels each time this state is built.
        fontParameter.size = 80;
        BitmapFont font = fontGenerator.generateFont(fontParameter);
        Label scoreLabel = new Label("Score: " + score, new Label.LabelStyle(font, Color.BLACK));
        Label bestScoreLabel = new Label("Best Score: " + Main.prefs.getInteger("highScore"),
                new Label.LabelStyle(font, Color.BLACK));

        // The stage works in screen pixels, so the 80-unit padding is scaled by the ratio of
        // screen height to viewport height. On a 1600-pixel screen the factor is 2, giving 160
        // pixels.
        table.align(Align.center).padBottom(80 * (Gdx.graphics.getHeight() / cam.viewportHeight));
        table.add(scoreLabel);
        table.row();
        table.add(bestScoreLabel);
        stage.addActor(table);

        // The cadence runs before the closed-flag check, so on a reset turn the flag is cleared
        // before showInterAds is considered.
        handleInterAd();
        if (!Main.actionResolver.wasInterClosed())
            Main.actionResolver.showInterAds();

        Main.actionResolver.showAds(true);
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {

            // Maps a touch from screen pixels into the 480x800 camera space, flipping y because
            // touches start at the top. On a 960x1600 screen, a touch at (300, 1200) becomes (150,
            // 200).
            int x = (int) ((Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth)));
            int y = (int) (cam.viewportHeight - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));

            // The else-if chain lets one tap trigger at most one button.
            if (restartButton.isClicked(x, y)) {
                Main.actionResolver.showAds(false);
                gsm.push(new PlayState(gsm));

            } else if (menuButton.isClicked(x, y)) {
                gsm.push(new MenuState(gsm));
            } else if (leaderBoardButton.isClicked(x, y)) {
                // When connected, the stored best score is submitted. Otherwise a connection is
                // tried first, and the score is submitted only if isConnect is true right after.
                if (Main.actionResolver.isConnect()) {
                    Main.actionResolver.googlePlaySubmit(Main.prefs.getInteger("highScore"));
                    Main.actionResolver.connect(true);
                } else {
                    Main.actionResolver.connect(true);
                    if (Main.actionResolver.isConnect()) {
                        Main.actionResolver.googlePlaySubmit(Main.prefs.getInteger("highScore"));
                        Main.actionResolver.connect(true);
                    }
                }
            }
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(background, 0, 0);
        sb.draw(restartButton.getTexture(), restartButton.getPosition().x, restartButton.getPosition().y);
        sb.draw(menuButton.getTexture(), menuButton.getPosition().x, menuButton.getPosition().y);
        sb.draw(leaderBoardButton.getTexture(), leaderBoardButton.getPosition().x, leaderBoardButton.getPosition().y);
        sb.end();
        stage.draw();
    }

    @Override
    public void dispose() {
        background.dispose();
        restartButton.dispose();
        menuButton.dispose();
        leaderBoardButton.dispose();
        stage.dispose();
    }

    /**
     * Cycles adCount from 1 up to the platform frequency. With a frequency of 3 the counter goes 1
     * (reset the closed flag, becomes 2), then 3, then back to 1, so the flag is reset on every
     * third game over.
     */
    private void handleInterAd() {
        if (Main.adCount == 1) {
            Main.actionResolver.resetInterClosed();
            ++Main.adCount;
        } else if (Main.adCount == Main.actionResolver.getInterAdFrequency()) {
            Main.adCount = 1;
        } else
            ++Main.adCount;
    }
}
