package com.ralbetec.android.browser.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 浏览器独立进程中的横屏页面
 */
@Keep
public class BrowserLandscapeActivity extends BrowserBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
