package com.ralbetec.android.browser.activity;

import androidx.annotation.Keep;

/**
 * 竖屏网页的截图分享页
 */
@Keep
public class BrowserLongScreenshotActivity extends BrowserLongScreenshotBaseActivity {
}
