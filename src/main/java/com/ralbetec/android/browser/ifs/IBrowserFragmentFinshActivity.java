package com.ralbetec.android.browser.ifs;

/**
 * 标记承载 WebViewFragment 的页面：关闭网页时结束整个 Activity，而不是弹出 Fragment
 */
public interface IBrowserFragmentFinshActivity {
}
