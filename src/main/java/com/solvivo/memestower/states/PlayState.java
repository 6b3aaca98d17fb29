/*
 * One round of stacking. It owns a physics world, the ground, and a list of blocks whose last
 * entry is the sliding active block. update checks for game over, drops the active block on a tap,
 * and on each landing reported by the contact listener spawns the next block, raises the camera,
 * trims the list and bumps the score. render steps the physics and keeps sprites on bodies. After
 * game over it waits over one second of frame time, then pushes GameOverState.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.solvivo.memestower.Main;
import com.solvivo.memestower.sprites.Block;
import com.solvivo.memestower.sprites.Ground;
import com.solvivo.memestower.utils.WorldContactListener;

import java.util.ArrayList;

class PlayState extends State {

    private World world;
    private Ground ground;
    private Sprite bg1, bgBottom, bg2;
    private ArrayList<Block> blocks;
    private WorldContactListener worldContactListener;
    private float timer;
    private int score;
    private GameState state;
    private Stage stage;
    private Label scoreLabel;
    private int captionIndex;
    private ArrayList<String> captions;
    private BitmapFont font;

    PlayState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, Main.WIDTH, Main.HEIGHT);
        // Gravity is -50 units per second squared, which is 5000 pixels per second squared at the
        // 100:1 scale.
        world = new World(new Vector2(0, -50), true);
        captions = new ArrayList<>();
        captions.add("tell me more");
        captions.add("take my money");
        captions.add("Believe Me");
        captions.add("who cares");
        captions.add("how about no");
        captions.add("me gustas");
        captions.add("here we go");
        captions.add("watching you");
        captions.add("can't do ");
        captions.add("problem");
        captions.add("so close");
        captions.add("not bad");
        captions.add("really");
        captions.add("i'm shocked");
        captions.add("impossibru");
        captions.add("incoming");
        captions.add("that's nice");
        ground = new Ground(world, 0, 0);
        bg1 = new Sprite(Main.assetManager.gameBackgroundTexture);
        // The camera starts centred at y=400, so these sprites sit at y=0. bg2 is placed one
        // texture height above bg1 so the two copies tile upward.
        bg1.setPosition(0, cam.position.y - cam.viewportHeight / 2);
        bgBottom = new Sprite(Main.assetManager.gameBackgroundTexture2);
        bgBottom.setPosition(0, cam.position.y - cam.viewportHeight / 2);

        bg2 = new Sprite(Main.assetManager.gameBackgroundTexture);
        bg2.setPosition(0, cam.position.y - cam.viewportHeight / 2 + Main.assetManager.gameBackgroundTexture.getHeight());

        blocks = new ArrayList<Block>();
        // The static counter is reset so every round starts at the slowest speed tier; the first
        // block below raises it to 1.
        Block.totalSprite = 0;
        blocks.add(new Block(world, 200, 400));
        worldContactListener = new WorldContactListener();
        world.setContactListener(worldContactListener);

        timer = 0;
        score = 0;
        state = GameState.Play;

        stage = new Stage();
        Table table = new Table();
        table.top();
        table.setFillParent(true);
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Main.assetManager.fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.size = 80;
        font = fontGenerator.generateFont(fontParameter);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.BLACK);
        scoreLabel = new Label("" + score, style);
        table.add(scoreLabel).expandX().padTop(65 * (Gdx.graphics.getHeight() / cam.viewportHeight));
        table.row();
        stage.addActor(table);

    }

    @Override
    public void update(float dt) {
        if (state == GameState.Play) {
            // Game over is checked before input and landings. On the frame it is detected, the
            // landing branch below is skipped by its state check.
            if (isGameOver())
                state = GameState.GameOver;
            handleInput();
            updateBackground();


            // The contact listener sets this flag and it is cleared here, so each landing is
            // handled only once.
            if (worldContactListener.collided && state == GameState.Play) {
                worldContactListener.collided = false;
                // The last block is the one that just landed. It is switched to the dropped
                // category before the next block is appended.
                blocks.get(blocks.size() - 1).changeFilter();
                // The new block spawns 300 pixels above the landed block's lower edge; a landing
                // at y=150 spawns the next block at y=450.
                blocks.add(new Block(world, 200, blocks.get(blocks.size() - 1).getSprite().getY() + 300));
                if (blocks.size() > 3) {
                    // From four blocks on, the camera centre is placed 210 pixels above the lower
                    // edge of the block that just landed. At exactly three blocks it moves up by
                    // half the newest block's height.
                    cam.position.y = (blocks.get(blocks.size() - 2).getSprite().getY() + 210);
                } else if (blocks.size() == 3) {
                    cam.position.y += blocks.get(blocks.size() - 1).getSprite().getHeight() / 2;
                }
                // When the list reaches six, the block at index 1 is frozen as static and index 0
                // is dropped from the list. The list goes back to five, and the oldest block is no
                // longer updated or drawn.
                if (blocks.size() == 6) {
                    blocks.get(1).changeBodyType();
                    blocks.remove(0);
                }
                score++;
                // A random caption index in 0 to size-1 is prefixed to the new score.
                captionIndex = (int) (Math.random() * captions.size());
                scoreLabel.setText(captions.get(captionIndex) + "  " + score);
            }
        } else {
            // dt piles up after game over, and the GameOverState push happens on the first frame
            // where the total passes one second.
            timer += dt;
            if (timer > 1)
                gsm.push(new GameOverState(gsm, score));
        }
        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // Physics advances a fixed 1/60 s per drawn frame, with 6 velocity and 2 position
        // iterations. Blocks update after the step so sprites match the new body positions.
        world.step(1 / 60f, 6, 2);
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        bg1.draw(sb);
        bgBottom.draw(sb);
        bg2.draw(sb);

        ground.getSprite().draw(sb);
        for (Block b : blocks) {
            b.update();
            b.getSprite().draw(sb);
        }

        sb.end();
        stage.draw();
    }

    @Override
    protected void handleInput() {
        if (Gdx.input.justTouched()) {
            blocks.get(blocks.size() - 1).drop();
        }
    }

    private void updateBackground() {
        // Each background copy leapfrogs: once the bottom of the view passes its top, it moves up
        // two texture heights so it sits above the other copy.
        if (cam.position.y - cam.viewportHeight / 2 > bg1.getY() + Main.assetManager.gameBackgroundTexture.getHeight())
            bg1.setPosition(0, bg1.getY() + Main.assetManager.gameBackgroundTexture.getHeight() * 2);

        if (cam.position.y - cam.viewportHeight / 2 > bg2.getY() + Main.assetManager.gameBackgroundTexture.getHeight())
            bg2.setPosition(0, bg2.getY() + Main.assetManager.gameBackgroundTexture.getHeight() * 2);
    }

    private boolean isGameOver() {
        // Every block except the active one must rest near its stacked height: the ground height
        // plus i times the first block texture's height, with 40 pixels of slack. With a 100-pixel
        // ground and 80-pixel blocks, the block at i=2 ends the game if its y drops below 220.
        for (int i = 0; i < blocks.size() - 1; i++) {
            if (blocks.get(i).getSprite().getY() + 40 < Main.assetManager.groundTexture.getHeight() + Main.assetManager.blocksTexture.get(0).getHeight() * i)
                return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        font.dispose();
        world.dispose();
    }

    private enum GameState {
        Play, GameOver
    }
}
