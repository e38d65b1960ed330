/*
 * Because it finishes inside onCreate, the activity never shows a layout of its own. Its three
 * public string constants are not read anywhere in this class.
 */
package com.ralbetec.jalnoren.base.browser.share;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 创建后立即关闭的空Activity
 */
public class ShareActivity extends Activity {
    public static final String TAG = "ShareActivity";

    public static final String SCREENSHOT = "screenshot";
    public static final String SHARE = "share";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
