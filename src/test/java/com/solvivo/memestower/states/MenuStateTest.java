/*
 * Checks the menu on launch: music and banner, the Play, sound and leaderboard buttons, and that
 * the sound setting survives a relaunch.
 */
package com.solvivo.memestower.states;

import com.solvivo.memestower.Main;
import com.solvivo.memestower.utils.Button;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class MenuStateTest extends HeadlessGame {

    @Test
    public void startShowsMenuLoopsMusicAndBanner() {
        // Two frames let the menu come up before its music and banner calls are checked.
        frames(2);
        assertTrue(current() instanceof MenuState);
        verify(music).setLooping(true);
        verify(music).play();
        verify(resolver).showAds(true);

        // Music is reported as playing before dispose, then the mock must be released.
        when(music.isPlaying()).thenReturn(true);
        main.dispose();
        verify(music).dispose();
    }

    @Test
    public void playButtonStartsGameAndHidesBanner() {
        tap(240, 490);
        assertTrue(current() instanceof PlayState);
        verify(resolver).showAds(false);
    }

    @Test
    public void soundButtonTurnsMusicOffAndOnAndTheSettingHolds() {
        when(music.isPlaying()).thenReturn(true);
        // The sound button sits at (120, 630); tapping it while music plays pauses it and stores
        // false.
        tap(120, 630);
        verify(music).pause();
        assertFalse(Main.prefs.getBoolean("music"));
        assertSame(Main.assetManager.soundOffButtonTexture, ((Button) field(current(), "soundButton")).getTexture());

        when(music.isPlaying()).thenReturn(false);
        // The music mock is shared across relaunches, so play staying at one call shows the saved
        // off setting kept the new launch silent.
        start();
        verify(music, times(1)).play();
        assertSame(Main.assetManager.soundOffButtonTexture, ((Button) field(current(), "soundButton")).getTexture());

        tap(120, 630);
        // A second play call, now coming from the button rather than from launch.
        verify(music, times(2)).play();
        assertTrue(Main.prefs.getBoolean("music"));
        assertSame(Main.assetManager.soundOnButtonTexture, ((Button) field(current(), "soundButton")).getTexture());
    }

    @Test
    public void leaderBoardButtonSignsInAndSubmitsBestScore() {
        Main.prefs.putInteger("highScore", 7);
        // The leaderboard button at (360, 630) signs in and submits the stored best, 7.
        tap(360, 630);
        assertTrue(resolver.isConnect());
        verify(resolver).googlePlaySubmit(7);

        // Already signed in, a second tap submits the best score again, giving two submits.
        tap(360, 630);
        verify(resolver, times(2)).googlePlaySubmit(7);
    }
}
