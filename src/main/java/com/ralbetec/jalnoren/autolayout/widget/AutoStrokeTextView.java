/*
 * Draws outlined text by keeping a second AutoTextView, built from the same attributes, and
 * painting it in fill-and-stroke style under this view's own text. onMeasure copies the text and
 * measure specs to the inner view, and onLayout copies its bounds. onDraw restyles the inner
 * view's paint and draws it before the normal text, so the plain glyphs sit on top of the wider
 * outlined ones.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 模拟描边TextView：内部用另一个TextView以填充加描边的方式绘制文字，再在其上绘制本身的文字。
 */
public class AutoStrokeTextView extends AutoTextView {

    /**
     * Outline width applied to the inner paint on every draw. The XML value is multiplied by
     * AutoLayout's scale, but setStrokeWidth stores its argument as given.
     */
    private float strokeWidth;
    /**
     * Inner view that renders only the outline; its text color is the stroke color.
     */
    private final AutoTextView strokeTextView;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int strokeColor;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        // A missing stroke_width gives 0, and a missing stroke_color falls back to white.
        strokeWidth = a.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0) * AutoLayout.getScale();
        strokeColor = a.getColor(R.styleable.AutoStrokeTextView_stroke_color, Color.WHITE);
        a.recycle();

        // Built from the same attrs and style so its XML text attributes match this view.
        strokeTextView = new AutoTextView(context, attrs, defStyle);
        strokeTextView.setTextColor(strokeColor);
        strokeTextView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        strokeTextView.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fake bold and gravity are read again from this view on each draw, so later changes to
        // them also reach the outline.
        Paint paint = strokeTextView.getPaint();
        //当前描边宽度
        paint.setStrokeWidth(strokeWidth);
        //描边文字粗体与内层文字一致
        paint.setFakeBoldText(getPaint().isFakeBoldText());
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        //描边文字对齐方式与字体一致
        strokeTextView.setGravity(getGravity());
        //绘制描边
        strokeTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //描边文字位置与字体位置一致
        strokeTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //描边文字内容与字体内容一致
        CharSequence strokeText = strokeTextView.getText();
        CharSequence text = getText();
        if (strokeText == null || !TextUtils.equals(strokeText, text)) {
            strokeTextView.setText(text);
            // postInvalidate asks for a redraw so the outline shows the new text.
            postInvalidate();
        }
        strokeTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        //参数一致
        strokeTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * 设置描边大小
     *
     * @param width 描边宽度
     */
    public void setStrokeWidth(float width) {
        // Takes effect at the next onDraw.
        strokeWidth = width;
    }

    /**
     * 设置描边颜色
     *
     * @param color 描边颜色
     */
    public void setStrokeColor(int color) {
        strokeTextView.setTextColor(color);
    }

    public void setStrokeText(CharSequence text) {
        setText(text);
        strokeTextView.setText(text);
    }

    public void setStrokeText(int strId) {
        setText(strId);
        strokeTextView.setText(strId);
    }

    public void setStrokeText(String text) {
        setText(text);
        strokeTextView.setText(text);
    }

    public void setTextUnitSize(int size) {
        // Both views get the same size so the outline and fill glyphs line up.
        LayoutUtil.setTextSize(strokeTextView, size);
        LayoutUtil.setTextSize(this, size);
    }

}
