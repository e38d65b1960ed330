package com.ralbetec.android.browser.ifs;

import android.view.KeyEvent;

/**
 * Activity 把按键交给 Fragment 先处理
 */
public interface IFragmentKeyDown {

    /**
     * 返回 true 表示已处理
     */
    boolean handleKeyDown(int keyCode, KeyEvent event);
}
