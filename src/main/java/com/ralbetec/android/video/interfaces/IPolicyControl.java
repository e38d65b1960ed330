package com.ralbetec.android.video.interfaces;

/**
 * 按模式登记的内核控制器
 */
public interface IPolicyControl {

    int getCurrentMode();

    IVideoCoreControl getControl(int mode);

    boolean selectMode(int mode);

    IVideoCoreControl getCurrentControl();

    void setControl(int mode, IVideoCoreControl control);

    void releasePlayer();
}
