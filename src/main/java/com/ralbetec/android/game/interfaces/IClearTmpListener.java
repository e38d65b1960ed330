package com.ralbetec.android.game.interfaces;

public interface IClearTmpListener {

    void clearComplete(boolean success);
}
