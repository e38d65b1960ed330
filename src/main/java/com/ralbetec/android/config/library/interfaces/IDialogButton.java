/*
 * Contract for one dialog button: an integer id, its label, and a click listener that can be read
 * or replaced.
 */
package com.ralbetec.android.config.library.interfaces;

import android.view.View;

/**
 * Dialog每个按钮实现该接口，表明自己的tag（类型）,点击事件，以及显示的文字
 */
public interface IDialogButton {
    /**
     * 按钮类型
     */
    int getButtonId();

    String getButtonText();

    View.OnClickListener getOnClickListener();

    void setOnClick(View.OnClickListener listener);
}
