package com.ralbetec.android.ad.ui.library.interfaces;

public interface IAdInitFinishCallback {
    void initFinish();
}
