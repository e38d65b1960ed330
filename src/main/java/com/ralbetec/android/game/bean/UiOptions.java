package com.ralbetec.android.game.bean;

/**
 * How the host wants the loading page of a game to look.
 */
public class UiOptions {
    private int loadingResourceId;
    private String[] loadingSlogans;
    private boolean mingleServiceLoadingSlogans;

    /**
     * @param loadingResourceId            drawable shown while loading, 0 for the game's own start-up image
     * @param loadingSlogans               slogans shown under the progress
     * @param mingleServiceLoadingSlogans  whether the game's own slogans are shown when it has some
     */
    public UiOptions(int loadingResourceId, String[] loadingSlogans, boolean mingleServiceLoadingSlogans) {
        this.loadingResourceId = loadingResourceId;
        this.loadingSlogans = loadingSlogans;
        this.mingleServiceLoadingSlogans = mingleServiceLoadingSlogans;
    }

    public int getLoadingResourceId() {
        return loadingResourceId;
    }

    public String[] getLoadingSlogans() {
        return loadingSlogans;
    }

    public boolean isMingleServiceLoadingSlogans() {
        return mingleServiceLoadingSlogans;
    }
}
