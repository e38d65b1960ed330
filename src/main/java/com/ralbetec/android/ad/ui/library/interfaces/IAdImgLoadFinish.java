package com.ralbetec.android.ad.ui.library.interfaces;

public interface IAdImgLoadFinish {
    void onAdImgLoaded();
}
