/*
 * Gives a TextView a fixed line height by wrapping its text in a SpannableStringBuilder that
 * carries one reused FixHeightLineSpaceSpan. A height set through setFixLineHeight is kept and
 * wins over everything else; without one, setFixHeightText derives a height from the view's
 * current text size. setTextWithLineHeight first strips this helper's own span from spannable
 * input, then re-applies it with the new height over the whole text and hands the result to the
 * view.
 */
package com.ralbetec.jalnoren.core.widget.fixheighttv;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 为TextView设置固定行高的辅助类
 */
public class FixHeightHelper {

    private int fixLineHeight = 0;
    private int defaultLineHeight = 0;

    private TextView textView;
    /**
     * One span instance per helper, so the helper can find and remove exactly its own span from
     * text that already carries it.
     */
    private final FixHeightLineSpaceSpan lineSpaceSpan = new FixHeightLineSpaceSpan();

    public FixHeightHelper(TextView textView) {

        this.textView = textView;
    }

    /**
     * 根据字体大小，计算行高
     *
     * @param textSize 字体大小
     * @return 行高
     */
    private int calculateLineHeight(float textSize, Resources res) {
        // Converts the px text size back to dp and rounds it, takes 1.4 times that as the line
        // height in dp, then converts back to px; at density 2.0 a 28px text size gives 14dp, 19.6
        // rounds to 20dp, so 40px.
        int desTextSize = Math.round(textSize / res.getDisplayMetrics().density);
        return FixHeightUIUtils.dpToPx(Math.round(desTextSize * 1.4f), res);
    }


    public void setFixHeightText(CharSequence text) {
        if (fixLineHeight > 0) {
            setTextWithLineHeight(text, fixLineHeight);
        } else {
            // Recomputed on every call while no fixed height is set, so a text size change is
            // picked up on the next setFixHeightText.
            defaultLineHeight = calculateLineHeight(textView.getTextSize(), textView.getResources());
            setTextWithLineHeight(text, defaultLineHeight);
        }
    }

    public void setTextWithLineHeight(CharSequence text, int lineHeight) {

        // Null or empty text is set as is, with no span attached.
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
            return;
        }

        // 先检查是否包还有加入的LineSpaceSpan
        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;
            FixHeightLineSpaceSpan[] spans = spannable.getSpans(0, text.length(), FixHeightLineSpaceSpan.class);
            if (spans != null && spans.length > 0) {
                for (FixHeightLineSpaceSpan temp : spans) {
                    // The span class does not override equals, so this matches only this helper's
                    // instance; spans from other helpers stay in place.
                    if (temp.equals(lineSpaceSpan)) {
                        spannable.removeSpan(lineSpaceSpan);
                    }
                }
            }
        }

        lineSpaceSpan.setLineHeight(lineHeight);

        SpannableStringBuilder ssb;

        // A SpannableStringBuilder passed in is changed in place rather than copied.
        if (text instanceof SpannableStringBuilder) {
            ssb = (SpannableStringBuilder) text;
            ssb.setSpan(lineSpaceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(text);
            ssb.setSpan(lineSpaceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(ssb);

    }

    public void setFixLineHeight(int printedFixLineHeight) {
        // Zero or negative values are ignored and the previous height stays; a valid one is stored
        // and re-applied at once to the text already shown.
        if (printedFixLineHeight > 0) {
            this.fixLineHeight = printedFixLineHeight;
            setTextWithLineHeight(textView.getText(), printedFixLineHeight);
        }
    }

}
