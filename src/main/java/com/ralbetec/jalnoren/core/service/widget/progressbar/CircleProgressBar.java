/*
 * Custom view that draws a ring: a full background circle, plus an arc covering a percentage of
 * the circle. The constructor reads styled attributes into two round-capped stroke paints and an
 * optional pair of gradient colours. onMeasure fits a centred square for the arc inside the
 * padding and shrinks it by the wider stroke, and it reapplies the gradient at the new size.
 * onDraw depends on that square, so measuring must happen before drawing. Setters change the
 * paints or the progress and then request a redraw.
 */
package com.ralbetec.jalnoren.core.service.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.base.R;

/**
 * 环形进度条
 */
public class CircleProgressBar extends View {

    /**
     * backPaint strokes the full ring and progPaint strokes the progress arc.
     */
    private Paint backPaint, progPaint;
    /**
     * Created only in onMeasure, so it is null until the first measure pass.
     */
    private RectF arcBounds;
    /**
     * Resolved colour ints, not resource ids; null means progPaint draws its solid colour.
     */
    private int[] gradientColors;
    /**
     * A percentage where 100 sweeps a full circle; values are not clamped, so values above 100
     * sweep more than 360 degrees.
     */
    private int progress = 0;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setStrokeWidth(array.getDimension(R.styleable.CircleProgressBar_backWidth, DensityUtils.dp2px(context, 2)));
        backPaint.setColor(array.getColor(R.styleable.CircleProgressBar_backColor, getResources().getColor(R.color.common_audio_progress_bg)));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setStrokeWidth(array.getDimension(R.styleable.CircleProgressBar_progWidth, DensityUtils.dp2px(context, 2)));
        progPaint.setColor(array.getColor(R.styleable.CircleProgressBar_progColor, getResources().getColor(R.color.common_audio_progress)));

        // -1 is the "not set" sentinel, so an attribute that really is opaque white (0xFFFFFFFF)
        // counts as missing; both colours must be present to get a gradient.
        int colorId1 = array.getColor(R.styleable.CircleProgressBar_progStartColor, -1);
        int colorId2 = array.getColor(R.styleable.CircleProgressBar_progFirstColor, -1);
        if (colorId1 != -1 && colorId2 != -1) {
            gradientColors = new int[]{colorId1, colorId2};
        } else {
            gradientColors = null;
        }

        progress = array.getInteger(R.styleable.CircleProgressBar_progress, 0);

        // The TypedArray must be recycled after the last read.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Despite the names, these are the content width and height left inside the padding.
        final int paddingHorizontal = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int paddingVertical = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        final int minSize = paddingHorizontal > paddingVertical ? paddingVertical : paddingHorizontal;
        final Paint pMax = backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint : progPaint;
        // The stroke is centred on the path, so subtracting one full stroke width leaves half a
        // stroke free on each side. For example, content 100x80 with strokes 6 and 4 gives minSize
        // 80, finalSize 74, left = paddingLeft + 13 and top = paddingTop + 3.
        final int finalSize = (int) (minSize - pMax.getStrokeWidth());

        final int left = getPaddingLeft() + (paddingHorizontal - finalSize) / 2;
        final int top = getPaddingTop() + (paddingVertical - finalSize) / 2;

        arcBounds = new RectF(left, top, left + finalSize, top + finalSize);

        if (gradientColors != null && gradientColors.length > 1) {
            // The shader depends on the view size, so it is rebuilt on every measure.
            Shader shader = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
            progPaint.setShader(shader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(arcBounds, 0, 360, false, backPaint);
        // Angles run clockwise from three o'clock, so 275 starts just past the top. Integer
        // division truncates the sweep: progress 33 gives 11880 / 100 = 118 degrees.
        canvas.drawArc(arcBounds, 275, 360 * progress / 100, false, progPaint);
    }

    public void setBackColor(@ColorRes int colorId) {
        backPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        invalidate();
    }

    public void setBackWidth(int width) {
        // Only a redraw is requested, so arcBounds keeps its old inset until the next measure.
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgColor(@ColorRes int colorId) {

        progPaint.setColor(ContextCompat.getColor(getContext(), colorId));
        // A shader overrides the paint colour, so it must be cleared for the solid colour to show.
        progPaint.setShader(null);
        gradientColors = null;
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colorIds) {
        // Fewer than two ids are ignored and leave the current colouring unchanged.
        if (colorIds == null || colorIds.length < 2) {
            return;
        }

        gradientColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        // Uses the current measured width; because gradientColors is kept, the next onMeasure
        // rebuilds the shader at the real size.
        Shader shader = new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null, Shader.TileMode.MIRROR);
        progPaint.setShader(shader);
        invalidate();
    }


    public void setProgWidth(int width) {
        progPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    // 只更新进度值，不触发重绘
    static void assignProgress(CircleProgressBar progressBar, int progress) {
        progressBar.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
