package com.ralbetec.android.game.interfaces;

public interface INavOperateListener {

    void exit();
}
