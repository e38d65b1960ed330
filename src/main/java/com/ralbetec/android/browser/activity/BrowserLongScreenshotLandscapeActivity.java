package com.ralbetec.android.browser.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 横屏网页的截图分享页
 */
@Keep
public class BrowserLongScreenshotLandscapeActivity extends BrowserLongScreenshotBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
    }
}
