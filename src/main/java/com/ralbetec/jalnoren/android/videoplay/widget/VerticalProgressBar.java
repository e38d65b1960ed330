/*
 * Draws a rounded, semi-opaque dark rectangle over the whole view and erases a strip from its top.
 * The strip's height is proportional to progress over max. setProgress stores the value and
 * requests a redraw. onDraw recomputes both rectangles from the current size on each pass, so the
 * drawing follows both progress and layout changes.
 */
package com.ralbetec.jalnoren.android.videoplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.android.videoplay.R;

import com.ralbetec.android.util.DensityUtils;

public class VerticalProgressBar extends View {
    /**
     * Progress scale; onDraw divides by this value to get the strip height.
     */
    private int max = 100;
    private int progress = 0;
    private Paint paint = new Paint();
    /**
     * Corner radius in pixels, converted from 16dp once when the view is created.
     */
    private float cornerRadius = DensityUtils.dp2px(16f);
    private int saveLayerId;

    private RectF backgroundRect;
    private RectF progressRect;
    private int backgroundColor;
    private PorterDuffXfermode xfermode;
    private int progressHeight;

    public VerticalProgressBar(Context context, AttributeSet attrs ) {
        super(context, attrs);
        backgroundColor = ContextCompat.getColor(context, R.color.common_black50);
        // The view has no size yet in the constructor, so this rectangle starts empty. onDraw
        // resets it to the real bounds on each pass.
        backgroundRect = new RectF(0,0,getWidth(),getHeight());
        progressRect = new RectF();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        // Uses integer arithmetic. With a height of 200, progress 30 and max 100, 200 * 30 / 100
        // gives a 60-pixel strip.
        progressHeight = getHeight() * progress / max;

        //新建Layer
        saveLayerId = canvas.saveLayer(0, 0, getWidth() * 1f, getHeight() * 1f, null);
        // Drawing into the offscreen layer saved just before confines the later DST_OUT erase to
        // this view's own pixels. Without the layer, the erase would cut through whatever lies
        // beneath the view.
        paint.setXfermode(null);
        //绘制背景
        if(backgroundRect==null){
            backgroundRect = new RectF(0,0,getWidth(),getHeight());
        }else{
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = getWidth();
            backgroundRect.bottom = getHeight();
        }
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        //设置擦除属性,
        paint.setColor(Color.WHITE);
        // DST_OUT clears the destination wherever the source is drawn, so the white colour itself
        // never shows; only the area it covers matters.
        paint.setXfermode(xfermode);
        //擦除原本背景

        if(progressRect==null){
            progressRect = new RectF(0,0,getWidth(),progressHeight);
        }else{
            progressRect.left = 0;
            progressRect.top = 0;
            progressRect.right = getWidth();
            progressRect.bottom = progressHeight;
        }
        // The strip runs from the top edge down to progressHeight, so larger progress removes more
        // of the dark overlay from the top.
        canvas.drawRect(progressRect, paint);
        // Restoring composites the layer, with the strip already erased, onto the canvas.
        canvas.restoreToCount(saveLayerId);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The new scale takes effect on the next redraw.
     */
    public void setMax(int max) {
        this.max = max;
    }
}
