package com.ralbetec.android.game.interfaces;

public interface INotifyEventListener {

    void notify(boolean isSupportNotify);
}
