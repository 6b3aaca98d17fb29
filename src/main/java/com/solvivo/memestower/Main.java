/*
 * Starts the game and holds what every screen shares: the screen size, the pixel-to-physics scale,
 * collision categories, the asset manager, stored preferences, the platform ActionResolver and the
 * ad counter. create seeds missing preferences and pushes the menu. Each frame, render clears the
 * screen, then updates and draws the top state.
 */
package com.solvivo.memestower;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvivo.memestower.states.GameStateManager;
import com.solvivo.memestower.states.MenuState;
import com.solvivo.memestower.utils.ActionResolver;
import com.solvivo.memestower.utils.AssetManager;

public class Main extends ApplicationAdapter {


    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    /**
     * Pixels per physics unit. A 100-pixel-wide sprite becomes a box 1 unit wide, and body
     * positions are multiplied by this value to place sprites.
     */
    public static final float PIXELS_TO_METERS = 100;
    /**
     * Filter category bits. A block is created as CATEGORY_DROPPING and switched to
     * CATEGORY_DROPPED after it lands; the ground uses CATEGORY_DROPPED from the start.
     */
    public static final short CATEGORY_DROPPING = 1;
    public static final short CATEGORY_DROPPED = 2;
    public static AssetManager assetManager;


    private GameStateManager gsm;
    private SpriteBatch batch;
    public static ActionResolver actionResolver;

    /**
     * Ad cadence counter, advanced and reset by GameOverState. It starts at 1, so the first game
     * over resets the closed flag.
     */
    public static int adCount;
    public static Preferences prefs;


    public Main(ActionResolver ar) {
        actionResolver = ar;
        adCount = 1;
    }

    @Override
    public void create() {

        prefs = Gdx.app.getPreferences("Game");

        // Defaults are written only when a key is missing, so the player's choices survive
        // restarts. The music default is flushed at once; highScore reaches disk at the next
        // flush.
        if (!prefs.contains("music")) {
            prefs.putBoolean("music", true);
            prefs.flush();
        }
        if (!prefs.contains("highScore"))
            prefs.putInteger("highScore", 0);
        batch = new SpriteBatch();
        gsm = new GameStateManager();
        // This must exist before MenuState is built, because its constructor reads textures and
        // music from it.
        assetManager = new AssetManager();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        gsm.push(new MenuState(gsm));
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gsm.update(Gdx.graphics.getDeltaTime());
        gsm.render(batch);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (assetManager.music.isPlaying())
            assetManager.music.dispose();

    }

}
