/*
 * Holds one dialog button's text, click listener and dark or light style, with a matching
 * background drawable and text colour; CommonDialog reads these through IDialogButton to build its
 * buttons.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View.OnClickListener;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.config.library.interfaces.IDialogButton;
import com.ralbetec.jalnoren.base.R;

public class DialogButton implements IDialogButton {

    private int textColor;
    private String text;
    private Drawable background;
    private OnClickListener clickListener;
    private boolean dark;

    /**
     * Without the flag, the button is dark.
     */
    public DialogButton(Context context, String text) {
        initButton(context, text, true);
    }

    public DialogButton(Context context, String text, boolean dark) {
        initButton(context, text, dark);
    }

    private void initButton(Context context, String text, boolean dark) {
        this.text = text;
        this.dark = dark;
        //shape生成，配色，渲染方案
        if (dark) {
            // Dark buttons get opaque white text; light buttons get opaque gray text.
            this.background = ContextCompat.getDrawable(context, R.drawable.replaceable_drawable_dialog_tv_dark_bg);
            this.textColor = 0xFFFFFFFF;
        } else {
            this.background = ContextCompat.getDrawable(context, R.drawable.replaceable_drawable_dialog_tv_light_bg);
            this.textColor = 0xFF999999;
        }

    }

    @Override
    public int getButtonId() {
        // Returns the text colour, not an id; CommonDialog passes this value to setTextColor.
        return textColor;
    }

    @Override
    public String getButtonText() {
        return text;
    }

    @Override
    public OnClickListener getOnClickListener() {
        // Null until setOnClick is called.
        return clickListener;
    }

    public boolean isDark() {
        return dark;
    }


    @Override
    public void setOnClick(OnClickListener listener) {
        this.clickListener = listener;
    }
}
