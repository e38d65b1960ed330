/*
 * Fills the view with a rounded dark track, then erases a band from the top whose height is
 * progress/maxProgress of the view's height. The visible track therefore shrinks from the top as
 * progress rises, from full at 0 to nothing at the maximum. Drawing happens in an offscreen layer,
 * so the DST_OUT erase removes only the track and not what lies under the view. setProgress
 * redraws at once; setMax does not.
 */
package com.ralbetec.jalnoren.base.widget;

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

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.android.util.DensityUtils;

public class VerticalProgressBar extends View {
    //进度条最大值
    private int maxProgress = 100;
    //当前进度
    private int progress = 0;
    /**
     * A fixed 16 dp radius for the track's corners.
     */
    private float cornerRadius;

    private Paint paint;
    private int trackColor;
    private RectF backgroundRect;
    private RectF progressRect;
    private PorterDuffXfermode clearXfermode;
    private int layerId;
    private  int progressHeight;

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerRadius = DensityUtils.dp2px(16f);
        paint = new Paint();
        trackColor = ContextCompat.getColor(context, R.color.common_black50);
        // Width and height are still 0 in the constructor, so this rect is empty until onDraw
        // resizes it.
        backgroundRect = new RectF(0, 0, getWidth(), getHeight());
        progressRect = new RectF();
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(trackColor);
        // The multiplication happens before the integer division: a height of 200 with progress 30
        // of 100 erases 60 px. A maximum of 0 throws ArithmeticException here.
        progressHeight = getHeight() * progress / maxProgress;


        /*创建新图层*/
        layerId = canvas.saveLayer(0, 0, getWidth() * 1.0f, getHeight() * 1.0f, null);
        // The previous frame left DST_OUT on the shared paint, so it is cleared before the track
        // is drawn normally into the layer.
        paint.setXfermode(null);  // 清除绘图规则
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, getWidth(), getHeight());
        } else {
            backgroundRect.left = 0;
            backgroundRect.top = 0;
            backgroundRect.right = getWidth();
            backgroundRect.bottom = getHeight();
        }
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint); // 圆角矩形
        paint.setColor(Color.WHITE); // 凿出东西一定要是不透明的
        // DST_OUT keeps the destination only where the source is transparent, so the white rect
        // removes the track pixels it covers.
        paint.setXfermode(clearXfermode);

        if (progressRect == null) {
            progressRect = new RectF(0, 0, getWidth(), progressHeight);
        } else {
            progressRect.left = 0;
            progressRect.top = 0;
            progressRect.right = getWidth();
            progressRect.bottom = progressHeight;
        }
        canvas.drawRect(progressRect, paint);

        // Restoring to the saved count composites the layer, with its erased band, onto the view.
        canvas.restoreToCount(layerId);


    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int maxProgress) {
        // No invalidate is called, so a new maximum shows only on the next redraw.
        this.maxProgress = maxProgress;
    }
}
