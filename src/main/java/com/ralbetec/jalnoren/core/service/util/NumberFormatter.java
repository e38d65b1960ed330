package com.ralbetec.jalnoren.core.service.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * Text number formatting for labels.
 */
public class NumberFormatter {

    /**
     * Shows the text with the characters from start to end (exclusive) underlined, the part a
     * reader taps (for example the group number of a "join us" label). A range past the end of
     * the text is cut to it.
     */
    public static void format(TextView view, String text, int start, int end) {
        SpannableString styled = new SpannableString(text);
        int last = Math.min(end, text.length());
        if (start < last) {
            styled.setSpan(new UnderlineSpan(), start, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(styled);
    }
}
