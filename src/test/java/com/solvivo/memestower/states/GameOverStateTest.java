/*
 * Drives the game-over screen's buttons and its interstitial schedule through the headless game.
 */
package com.solvivo.memestower.states;

import com.solvivo.memestower.Main;
import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

public class GameOverStateTest extends HeadlessGame {

    @Test
    public void buttonsRestartGoToMenuAndSubmitBestScore() {
        tap(240, 490);
        loseGame();
        tap(240, 590);
        assertTrue(current() instanceof PlayState);
        // Two hides: one from the first tap on Play and one from the restart.
        verify(resolver, times(2)).showAds(false);

        loseGame();
        tap(120, 720);
        assertTrue(current() instanceof MenuState);

        tap(240, 490);
        loseGame();
        tap(360, 720);
        assertTrue(resolver.isConnect());
        verify(resolver).googlePlaySubmit(Main.prefs.getInteger("highScore"));
    }

    @Test
    public void interstitialComesOnTheFirstGameOverThenOnceEveryFrequency() {
        for (int i = 0; i < 7; i++) {
            new GameOverState(new GameStateManager(), 0);
        }
        // With frequency 3 from the resolver, the interstitial comes on the first, fourth and
        // seventh game over, which makes three.
        verify(resolver, times(3)).showInterAds();
    }
}
