package com.ralbetec.android.browser.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 主进程中的横屏浏览器页面
 */
@Keep
public class BrowserLandscapeMainProcessActivity extends BrowserBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
