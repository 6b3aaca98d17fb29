/*
 * The title screen. It starts or pauses looping music to match the stored music preference, shows
 * banner ads, and handles taps on play, the sound toggle and the leaderboard. The sound button's
 * texture always mirrors the stored preference, both when the screen is built and after each
 * toggle.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvivo.memestower.Main;
import com.solvivo.memestower.utils.Button;

public class MenuState extends State {

    private Button playButton;
    private Button soundButton;
    private Button leaderBoardButton;
    private Texture background;


    public MenuState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, Main.WIDTH, Main.HEIGHT);
        background = Main.assetManager.menuBackgroundTexture;
        playButton = new Button(150, 270, Main.assetManager.playButtonTexture);

        // Checking isPlaying before play or pause keeps the track from restarting when the menu is
        // entered again while it is already playing.
        if (Main.prefs.getBoolean("music")) {
            soundButton = new Button(60, 130, Main.assetManager.soundOnButtonTexture);

            if (!Main.assetManager.music.isPlaying()) {
                Main.assetManager.music.setLooping(true);
                Main.assetManager.music.play();
            }
        } else {
            soundButton = new Button(60, 130, Main.assetManager.soundOffButtonTexture);

            if (Main.assetManager.music.isPlaying()) {
                Main.assetManager.music.pause();
            }
        }
        leaderBoardButton = new Button(300, 130, Main.assetManager.leaderBoardButtonTexture);
        // Banner ads stay on while the menu is up; they are switched off when play is tapped.
        Main.actionResolver.showAds(true);
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {

            // Converts the touch from screen pixels to the 480x800 camera space, with y flipped
            // because touch y is counted from the top.
            int x = (int) ((Gdx.input.getX() / (Gdx.graphics.getWidth() / cam.viewportWidth)));
            int y = (int) (cam.viewportHeight - Gdx.input.getY() / (Gdx.graphics.getHeight() / cam.viewportHeight));

            if (playButton.isClicked(x, y)) {
                Main.actionResolver.showAds(false);
                gsm.push(new PlayState(gsm));
            } else if (soundButton.isClicked(x, y)) {
                // The toggle flips the stored flag and flushes it at once, then swaps the texture
                // and pauses or resumes the music. Looping is set again before play.
                if (Main.prefs.getBoolean("music")) {
                    soundButton.setTexture(Main.assetManager.soundOffButtonTexture);
                    Main.prefs.putBoolean("music", false);
                    Main.prefs.flush();

                    if (Main.assetManager.music.isPlaying())
                        Main.assetManager.music.pause();
                } else {
                    soundButton.setTexture(Main.assetManager.soundOnButtonTexture);
                    Main.prefs.putBoolean("music", true);
                    Main.prefs.flush();

                    if (!Main.assetManager.music.isPlaying()) {
                        Main.assetManager.music.setLooping(true);
                        Main.assetManager.music.play();
                    }
                }
            } else if (leaderBoardButton.isClicked(x, y)) {
                // Submits the stored best score if connected. Otherwise it tries to connect and
                // submits only if the connection is up right away.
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
        // The background is drawn first so the buttons appear on top of it.
        sb.draw(background, 0, 0);
        sb.draw(playButton.getTexture(), playButton.getPosition().x, playButton.getPosition().y);
        sb.draw(soundButton.getTexture(), soundButton.getPosition().x, soundButton.getPosition().y);
        sb.draw(leaderBoardButton.getTexture(), leaderBoardButton.getPosition().x, leaderBoardButton.getPosition().y);
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
        playButton.dispose();
        soundButton.dispose();
        leaderBoardButton.dispose();
    }
}
