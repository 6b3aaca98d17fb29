/*
 * Records sign-in state, the best submitted score and whether an interstitial was shown, and
 * answers block speed 2 and interstitial frequency 3.
 */
package com.solvivo.memestower.desktop;

import com.solvivo.memestower.utils.ActionResolver;

/**
 * Stand-in for the phone's ad network (banner and interstitial ads), Google Play Games
 * (sign-in and leaderboard) and remote settings: it prints what they would do
 */
public class DesktopActionResolver implements ActionResolver {

    private boolean interClosed;
    private boolean connected;
    private int bestScore;

    @Override
    public void showInterAds() {
        System.out.println("Interstitial ad shown");
        interClosed = true;
    }

    @Override
    public void googlePlayView() {
        System.out.println("Leaderboard best score: " + bestScore);
    }

    @Override
    public void googlePlaySubmit(int score) {
        bestScore = Math.max(bestScore, score);
        System.out.println("Leaderboard score submitted: " + score + ", best score: " + bestScore);
    }

    @Override
    public boolean wasInterClosed() {
        return interClosed;
    }

    @Override
    public void resetInterClosed() {
        interClosed = false;
    }

    @Override
    public int getBlockSpeed() {
        return 2;
    }

    @Override
    public int getInterAdFrequency() {
        return 3;
    }

    @Override
    public boolean isConnect() {
        return connected;
    }

    @Override
    public void connect(boolean value) {
        connected = value;
        System.out.println(value ? "Signed in to Google Play Games" : "Signed out of Google Play Games");
    }

    @Override
    public void showAds(boolean show) {
        System.out.println(show ? "Banner ad shown" : "Banner ad hidden");
    }
}
