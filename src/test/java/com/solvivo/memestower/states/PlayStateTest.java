/*
 * Plays the game headlessly to check stacking, scoring, camera, block speed, game over with
 * best-score saving, and which textures a finished game frees. Private fields of the play state
 * are read by reflection after each landing.
 */
package com.solvivo.memestower.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.solvivo.memestower.Main;
import com.solvivo.memestower.sprites.Block;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class PlayStateTest extends HeadlessGame {

    @Test
    public void tapsDropBlocksThatStackScoreAndMoveTheCamera() {
        tap(240, 490);
        State play = current();
        // The live list is kept, so later reads see blocks added and removed by the game.
        List<?> blocks = (List<?>) field(play, "blocks");

        for (int landed = 1; landed <= 6; landed++) {
            // A tap anywhere drops the sliding block; (0, 0) is used throughout.
            tap(0, 0);
            land(play, landed);
            assertEquals(landed, field(play, "score"));
            // The second-to-last entry is the block that just landed and the last is the next one,
            // which must appear about 300 pixels above it, within 10.
            Block top = (Block) blocks.get(blocks.size() - 2);
            Block next = (Block) blocks.get(blocks.size() - 1);
            assertEquals(top.getSprite().getY() + 300, next.getSprite().getY(), 10);
        }
        assertTrue(current() == play);
        Block sliding = (Block) blocks.get(blocks.size() - 1);
        float start = sliding.getSprite().getX();
        frames(10);
        // Ten frames of 1/60 s at getBlockSpeed, converted with Main.PIXELS_TO_METERS, give the
        // expected horizontal travel, within 4 pixels.
        assertEquals(10 * resolver.getBlockSpeed() * Main.PIXELS_TO_METERS / 60, sliding.getSprite().getX() - start, 4);
        // Only five entries remain even though six blocks landed and a seventh is sliding, so
        // older blocks are removed from the list.
        assertEquals(5, blocks.size());
        assertEquals(BodyDef.BodyType.StaticBody, ((Body) field(blocks.get(0), "body")).getType());
        // After six landings the camera must sit more than 200 pixels above its starting height.
        assertTrue(play.cam.position.y > Main.HEIGHT / 2 + 200);
        String text = ((Label) field(play, "scoreLabel")).getText().toString();
        // The label reads a caption from the captions list, two spaces, then the score 6.
        assertTrue(text.endsWith("  6") && ((List<?>) field(play, "captions")).contains(text.substring(0, text.length() - 3)));
    }

    @Test
    public void blockBesideTheTowerEndsTheGameAndSavesTheBestScore() {
        tap(240, 490);
        loseGame();
        State over = current();
        assertTrue(over instanceof GameOverState);
        Table table = (Table) ((Stage) field(over, "stage")).getActors().first();
        // The table's first label holds the score and the second holds the best score.
        assertEquals("Score: 2", ((Label) table.getChildren().get(0)).getText().toString());
        assertEquals("Best Score: 2", ((Label) table.getChildren().get(1)).getText().toString());
        assertEquals(2, Main.prefs.getInteger("highScore"));
        // Two banners: one from the menu at launch and one on game over.
        verify(resolver, times(2)).showAds(true);
        verify(resolver).showInterAds();

        // A stored best of 5 beats the next game's 2, so it must stay unchanged.
        Main.prefs.putInteger("highScore", 5);
        tap(240, 590);
        loseGame();
        assertEquals(5, Main.prefs.getInteger("highScore"));
    }

    @Test
    public void blocksSlideFasterPastFifteenAndTheNextGameStartsAtTheBaseSpeed() {
        tap(240, 490);
        State play = current();
        List<?> blocks = (List<?>) field(play, "blocks");
        for (int landed = 1; landed <= 15; landed++) {
            tap(0, 0);
            land(play, landed);
        }
        // After fifteen landings the sixteenth block slides at base speed plus one, 3 with the
        // resolver's 2.
        Body sixteenth = (Body) field(blocks.get(blocks.size() - 1), "body");
        assertEquals(resolver.getBlockSpeed() + 1, Math.abs(sixteenth.getLinearVelocity().x), 0.01);

        frames(30);
        // Dropping without aiming, then 150 frames, ends this game.
        tap(0, 0);
        frames(150);
        assertTrue(current() instanceof GameOverState);
        tap(240, 590);
        Body first = (Body) field(((List<?>) field(current(), "blocks")).get(0), "body");
        // A restart must bring the first block back to the base speed.
        assertEquals(resolver.getBlockSpeed(), Math.abs(first.getLinearVelocity().x), 0.01);
    }

    @Test
    public void disposingAGameFreesItsFontAndLeavesTheSharedArtToTheNextGame() {
        tap(240, 490);
        State play = current();
        // The font texture is captured before dispose, since dispose releases it.
        Texture font = ((Label) field(play, "scoreLabel")).getStyle().font.getRegion().getTexture();
        loseGame();
        play.dispose();
        // A handle of 0 means the GL texture was deleted.
        assertEquals(0, font.getTextureObjectHandle());

        tap(240, 590);
        assertTrue(current() instanceof PlayState);
        // Background, ground and block textures are shared through Main.assetManager, so they must
        // still hold live handles in the next game.
        assertNotEquals(0, Main.assetManager.gameBackgroundTexture.getTextureObjectHandle());
        assertNotEquals(0, Main.assetManager.groundTexture.getTextureObjectHandle());
        for (Texture block : Main.assetManager.blocksTexture) {
            assertNotEquals(0, block.getTextureObjectHandle());
        }
    }
}
