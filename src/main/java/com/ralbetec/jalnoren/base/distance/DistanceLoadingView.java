/*
 * Shows a progress bar with a percentage label, inflated from a layout, and consumes every touch
 * while it is visible. Callers move it forward with updateProgress and return it to zero with
 * reset.
 */
package com.ralbetec.jalnoren.base.distance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.widget.CustomThumbProgressBar;

import java.util.Locale;

public class DistanceLoadingView extends ConstraintLayout {

    private CustomThumbProgressBar progressBar;
    private TextView progressHint;

    public DistanceLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public DistanceLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DistanceLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Attaches the inflated layout to this view. Either lookup is null if the layout lacks that
     * id, and the other methods check for that.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_distance_loading, this, true);
        progressBar = findViewById(R.id.progress_bar);
        progressHint = findViewById(R.id.tv_progress_hint);
    }

    public void reset() {
        if (progressBar != null) {
            progressBar.resetProgress();
        }
        if (progressHint != null) {
            // Builds the label in two passes: the number first, then a percent sign, since %% in
            // the second format gives a single %. For example, 0 gives "Loading function...：0%".
            String demotionFormat = String.format(Locale.CHINA, "Loading function...：%d", 0);
            progressHint.setText(String.format("%s%%", demotionFormat));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true marks every touch as handled, so taps don't reach the views underneath.
        return true;
    }

    public void updateProgress(long progress) {
        if (progressBar != null) {
            // The long is narrowed to int for the bar, while the label prints the full long. For
            // example, 45 shows "Loading function...：45%".
            progressBar.setProgress((int) progress);
        }
        if (progressHint != null) {
            String demotionFormat = String.format(Locale.CHINA, "Loading function...：%d", progress);
            progressHint.setText(String.format("%s%%", demotionFormat));
        }
    }
}
