package com.ralbetec.android.ad.ui.library.interfaces;

public interface IFloatBannerStatusCallback {
    void onFloatBannerShowCallback();

    void onFloatBannerCloseCallback();
}
