package com.ralbetec.android.browser.activity;

import androidx.annotation.Keep;

/**
 * 浏览器独立进程中的竖屏页面
 */
@Keep
public class BrowserActivity extends BrowserBaseActivity {
}
