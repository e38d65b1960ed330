/*
 * An AppCompatTextView whose constructors each create a FixHeightHelper, turn off font padding,
 * and then read the optional fixLineHeight and fixContent XML attributes. The height is applied
 * before the text, so the text is laid out with it. The two public methods forward to the helper.
 */
package com.ralbetec.jalnoren.core.widget.fixheighttv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralbetec.android.business1.compoent.classbase.R;

/**
 * 可设置固定行高的TextView
 */
public class FixHeightTextView
        extends AppCompatTextView {

    public FixHeightTextView(Context context) {
        super(context);
        // Each constructor calls initHelper, so helper is non-null before any forwarding method
        // can run.
        initHelper(context, null, 0);
    }

    public FixHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs, 0);
    }

    public FixHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper(context, attrs, defStyle);
    }

    private FixHeightHelper helper;

    private void initHelper(Context ctx, AttributeSet attrs, int defStyle) {

        helper = new FixHeightHelper(this);
        // 要关闭此宿主TextView的上下额外空白区域
        setIncludeFontPadding(false);

        if (attrs != null){
            TypedArray tintTypedArray = ctx.obtainStyledAttributes(attrs, R.styleable.FixHeightTextView, 0, 0);

            // 在xml中设置的固定行高
            int xmlSetLineHeight = tintTypedArray.getDimensionPixelSize(R.styleable.FixHeightTextView_fixLineHeight, -1);
            // -1 marks a missing attribute; an explicit 0 gets past this check but is then ignored
            // by the helper.
            if (xmlSetLineHeight != -1) {
                setFixLineHeight(xmlSetLineHeight);
            }
            CharSequence xmlWrappedText;
            xmlWrappedText = tintTypedArray.getText(R.styleable.FixHeightTextView_fixContent);

            // Applied after the fixed height so the helper uses that height rather than one
            // derived from the text size.
            if (xmlWrappedText != null) {
                this.setFixHeightText(xmlWrappedText);
            }

            // Recycled only after both attributes are read, since the array cannot be used
            // afterwards.
            tintTypedArray.recycle();

        }
    }

    /**
     * 代理方法，将设置Text的方法吊起
     */
    public void setFixHeightText(CharSequence text) {
        helper.setFixHeightText(text);
    }

    /**
     * 代理方法，可以设置精确的行高
     */
    public void setFixLineHeight(int printedFixLineHeight) {
        helper.setFixLineHeight(printedFixLineHeight);
    }

}
