package com.ralbetec.android.ad.ui.library.interfaces;

public interface IBannerCloseCallback {
    void onClose();
}
