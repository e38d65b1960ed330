/*
 * Shows a download state as a progress bar with a centred text label. A caller passes a
 * DownloadStatus to setShowData, which picks the background drawable, label and text colour
 * resource for its status code, then sets the bar's progress and requests a redraw. onDraw paints
 * the bar and then draws the label on top with the shared Paint. Progress is kept only for status
 * codes 2 and 3 and is reset to 0 for every other code.
 */
package com.ralbetec.jalnoren.core.service.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadProgressView;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadStatus;

public class AppDownloadProgressBar extends ProgressBar implements DownloadProgressView {
    /**
     * Resource id of the label colour. It becomes the Paint colour only in initPaint and at the
     * end of setShowData, so changing this field alone has no visible effect.
     */
    private int textColorRes;
    private Paint paint;
    /**
     * Default label shown until setShowData replaces it.
     */
    private String text = "下载";
    /**
     * Kept for the resource lookups in setShowData.
     */
    private Context context;
    /**
     * Reused by every onDraw call to measure the label instead of allocating a new Rect per frame.
     */
    Rect textBounds = new Rect();

    public AppDownloadProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    public AppDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public AppDownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Shared by all three constructors. It sets up white, anti-aliased 15sp text, converting sp to
     * pixels with the display metrics so the size follows the device's density and font scale.
     */
    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        textColorRes = android.R.color.white;
        paint.setColor(context.getResources().getColor(textColorRes));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar and background are painted first so that the label lands on top of them.
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Centres the label. x is shifted by the bounds' centre; y is the baseline, and
            // centerY is usually negative because glyphs sit above it, so subtracting it puts the
            // text's middle at the view's middle. Example: width 200, height 40, bounds left 1,
            // right 61, top -12, bottom 0 give x = 100 - 31 = 69 and y = 20 + 6 = 26.
            int x = getWidth() / 2 - textBounds.centerX();
            int y = getHeight() / 2 - textBounds.centerY();
            canvas.drawText(this.text, x, y, paint);
        }
    }

    @Override
    public void setShowData(DownloadStatus mDownloadStatus) {
        int status = mDownloadStatus.getStatus();
        // Stays 0 unless the status is 2 or 3, so switching to any other state empties the bar.
        int progress = 0;
        switch (status) {
            case 0:
                textColorRes = android.R.color.white;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_blue);
                text = context.getResources().getString(R.string.common_download_text_state_download);
                break;
            case 2:
                textColorRes = R.color.common_app_download_color_progress_text;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_gray);
                // A null or empty progress text falls back to the pause string; otherwise the
                // caller's text is shown as given.
                if (mDownloadStatus.getProgressText() == null || TextUtils.isEmpty(mDownloadStatus.getProgressText())) {
                    text = context.getResources().getString(R.string.common_download_text_state_pause);
                } else {
                    text = mDownloadStatus.getProgressText();
                }
                progress = mDownloadStatus.getProgress();
                break;
            case 1:
                text = context.getResources().getString(R.string.common_download_text_state_wait);
                textColorRes = R.color.common_app_download_color_progress_text;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_gray);
                break;
            case 3:
                text = context.getResources().getString(R.string.common_download_text_state_go_ahead);
                textColorRes = R.color.common_app_download_color_progress_text;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_gray);
                progress = mDownloadStatus.getProgress();
                break;
            case 4:
                textColorRes = android.R.color.white;
                text = context.getResources().getString(R.string.common_download_text_state_error_long);
                setBackgroundResource(R.drawable.common_appdetail_detail_download_red);
                break;
            case 5:
                text = context.getResources().getString(R.string.common_download_text_state_installation);
                textColorRes = android.R.color.white;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_green);
                break;
            case 6:
                text = context.getResources().getString(R.string.common_download_text_state_open);
                textColorRes = android.R.color.white;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_green);
                break;
            case 7:
                text = context.getResources().getString(R.string.common_download_text_state_update);
                textColorRes = android.R.color.white;
                setBackgroundResource(R.drawable.common_appdetail_detail_download_blue);
                break;
            // Unknown status codes look the same as status 0.
            default:
                setBackgroundResource(R.drawable.common_appdetail_detail_download_blue);
                textColorRes = android.R.color.white;
                text = context.getResources().getString(R.string.common_download_text_state_download);
                break;
        }
        // The colour resource chosen by the switch is resolved here, once. setProgress and
        // invalidate then redraw with the new progress and label.
        paint.setColor(context.getResources().getColor(textColorRes));
        setProgress(progress);
        invalidate();
    }
}
