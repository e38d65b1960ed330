package com.ralbetec.android.game.adapter.video.control;

/**
 * Outcome of a parent check.
 */
public interface IParentCheckResult {

    void onResult(boolean success);
}
