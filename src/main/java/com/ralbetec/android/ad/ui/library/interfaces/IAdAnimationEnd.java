package com.ralbetec.android.ad.ui.library.interfaces;

public interface IAdAnimationEnd {
    void onAdAnimationEnd(boolean adSuccessShow);
}
