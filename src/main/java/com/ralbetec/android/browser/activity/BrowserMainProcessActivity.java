package com.ralbetec.android.browser.activity;

import androidx.annotation.Keep;

/**
 * 主进程中的竖屏浏览器页面
 */
@Keep
public class BrowserMainProcessActivity extends BrowserBaseActivity {
}
