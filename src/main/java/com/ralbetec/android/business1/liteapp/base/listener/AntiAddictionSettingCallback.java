package com.ralbetec.android.business1.liteapp.base.listener;

/**
 * An own lite app reports its anti-addiction setting. The game id is the game's name, or "" when
 * the game gave none.
 */
public interface AntiAddictionSettingCallback {
    void onResult(String gameId, String config);
}
