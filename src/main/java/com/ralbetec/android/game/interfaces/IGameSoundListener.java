package com.ralbetec.android.game.interfaces;

public interface IGameSoundListener {

    boolean isSoundOpen();
}
