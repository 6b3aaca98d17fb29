package com.solvivo.memestower.utils;

/**
 * Interface for using native device capabilities in the game
 */
public interface ActionResolver {

    /**
     * Each method is implemented per platform so the game core can reach device features without
     * depending on them.
     */
    void showInterAds();
    void googlePlayView();
    void googlePlaySubmit(int score);
    boolean wasInterClosed();
    void resetInterClosed();
    int getBlockSpeed();
    int getInterAdFrequency();
    boolean isConnect();
    void connect(boolean value);
    void showAds(boolean show);
}
