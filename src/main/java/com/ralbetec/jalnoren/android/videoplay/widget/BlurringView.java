package com.ralbetec.jalnoren.android.videoplay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 把目标 View 的画面缩小再放大画出, 得到模糊的背景
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurTarget;
    private Bitmap small;
    private boolean drawing;
    private int backgroundColor;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** backgroundColor fills what the target leaves transparent. */
    public void setBlurTarget(View blurTarget, int backgroundColor) {
        this.blurTarget = blurTarget;
        this.backgroundColor = backgroundColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurTarget == null || drawing || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        if (small == null || small.getWidth() != w || small.getHeight() != h) {
            small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        int[] target = new int[2];
        int[] self = new int[2];
        blurTarget.getLocationOnScreen(target);
        getLocationOnScreen(self);
        small.eraseColor(backgroundColor);
        Canvas c = new Canvas(small);
        c.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        c.translate(target[0] - self[0], target[1] - self[1]);
        // The target may contain this view: skip our own draw while it renders.
        drawing = true;
        try {
            blurTarget.draw(c);
        } finally {
            drawing = false;
        }
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
    }
}
