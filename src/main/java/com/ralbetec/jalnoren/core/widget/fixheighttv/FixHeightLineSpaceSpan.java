/*
 * Forces each line it covers to a set pixel height by rewriting the font metrics the layout passes
 * in.
 */
package com.ralbetec.jalnoren.core.widget.fixheighttv;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * 行高设定 Span
 */

public class FixHeightLineSpaceSpan implements LineHeightSpan {

    /**
     * Stays 0 until setLineHeight receives a positive value.
     */
    private int lineHeight = 0;

    public void setLineHeight(int lineHeight) {
        if (lineHeight > 0) {
            this.lineHeight = lineHeight;
        }
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {

        if (fm != null) {
            int originHeight = fm.descent - fm.ascent;
            if (originHeight > 0) {
                // Half the difference is added above the text and the rest below, keeping it
                // centred; ascent -30 and descent 10 (height 40) with lineHeight 50 give spaceAdd
                // 5, ascent -35, descent 15.
                int spaceAdd = Math.round((this.lineHeight - originHeight) / 2f);
                fm.ascent -= spaceAdd;
                fm.descent = fm.ascent + this.lineHeight;
            }

        }

    }
}
