package com.ralbetec.android.business1.liteapp.base.listener;

/**
 * An own lite app reports the result of its feedback form. The game id is the game's name, or ""
 * when the game gave none.
 */
public interface FeedbackCallback {
    void onResult(String gameId, String result);
}
