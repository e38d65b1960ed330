package com.ralbetec.android.browser.core;

/**
 * 跟随宿主 Fragment 生命周期
 */
public interface ILifeCircle {

    void onResume();

    void onPause();

    void onDestroy();
}
