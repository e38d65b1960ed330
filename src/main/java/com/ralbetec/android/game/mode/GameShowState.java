package com.ralbetec.android.game.mode;

/**
 * What a game page shows: loading, the game, or the failure page. A loading that has not started
 * (the game was ready while the page was in the background) counts as a failure to retry.
 */
public class GameShowState {
    private static final int LOADING = 0;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private int state = LOADING;
    private boolean unloaded;

    public void setLoading() {
        setLoading(false);
    }

    /**
     * @param unloaded true when the load has yet to be started
     */
    public void setLoading(boolean unloaded) {
        state = LOADING;
        this.unloaded = unloaded;
    }

    public void setSuccess() {
        state = SUCCESS;
        unloaded = false;
    }

    public void setFailure() {
        state = FAILURE;
        unloaded = false;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isFailure() {
        return state == FAILURE;
    }

    /**
     * @param withUnloaded also true for a loading that has yet to be started
     */
    public boolean isFailure(boolean withUnloaded) {
        return isFailure() || (withUnloaded && state == LOADING && unloaded);
    }
}
