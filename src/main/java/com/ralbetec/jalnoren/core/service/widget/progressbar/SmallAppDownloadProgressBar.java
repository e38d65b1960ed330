/*
 * Draws a compact download-state control: a progress bar with a state icon over it and a centred,
 * coloured label. setShowData maps a DownloadStatus code to an icon drawable, a colour resource
 * and a label, and sets progress for codes 1 to 4; it only stores these choices and calls
 * invalidate. onDraw loads the icon from iconRes on every pass, turns it into a bitmap and draws
 * it at the top-left padding. It then sets the Paint colour from colorRes and centres the label. A
 * single Paint is shared by the icon and the label.
 */
package com.ralbetec.jalnoren.core.service.widget.progressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadProgressView;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadStatus;

public class SmallAppDownloadProgressBar extends ProgressBar implements DownloadProgressView {
    private Paint paint;
    private String text = "下载";
    private Context context;
    Rect textBounds = new Rect();
    /**
     * The icon and colour used until the first setShowData call. Both are resource ids that are
     * read again on each onDraw.
     */
    private int iconRes = R.drawable.common_iv_state_download_ing;
    private int colorRes = R.color.common_app_download_color_download;

    public SmallAppDownloadProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    public SmallAppDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public SmallAppDownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    /**
     * Common setup for every constructor: anti-aliased, dithered, bitmap-filtered 11sp text in the
     * default colour.
     */
    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(context.getResources().getColor(colorRes));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Renders a GradientDrawable, which holds no bitmap of its own, into a new ARGB_8888 bitmap of
     * the given size by stretching its bounds over the whole canvas. Width and height must be
     * positive, or Bitmap.createBitmap throws.
     */
    public Bitmap drawableToBitmap(GradientDrawable gradientDrawable, int width, int height) {
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        gradientDrawable.setBounds(0, 0, mCanvas.getWidth(), mCanvas.getHeight());
        gradientDrawable.draw(mCanvas);
        return mBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is looked up anew on every draw, so changing iconRes and invalidating is enough
        // to swap it.
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        Bitmap bitmap;
        try {
            // A GradientDrawable is rendered at the view's measured size. Any other drawable is
            // cast to BitmapDrawable, so a drawable of another type, or a null one, throws inside
            // this try.
            if (drawable instanceof GradientDrawable) {
                bitmap = drawableToBitmap((GradientDrawable) drawable, getMeasuredWidth(), getMeasuredHeight());
            } else {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            // The icon is drawn with the shared paint before its colour is refreshed for the
            // label.
            canvas.drawBitmap(bitmap, getPaddingLeft(), getPaddingTop(), paint);
        } catch (Exception e) {
            // Any failure while making or drawing the icon is printed and skipped, so the label
            // below is still drawn.
            e.printStackTrace();
        }
        // The colour is re-read from colorRes here, because setShowData only stores the resource
        // id.
        paint.setColor(context.getResources().getColor(colorRes));
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // The centre of the label's bounds is moved to the view centre, with y used as the
            // baseline. Example: width 120, height 30, bounds left 0, right 20, top -8, bottom 0
            // give x = 60 - 10 = 50 and y = 15 + 4 = 19.
            int x = getWidth() / 2 - textBounds.centerX();
            int y = getHeight() / 2 - textBounds.centerY();
            canvas.drawText(this.text, x, y, paint);
        }
    }

    @Override
    public void setShowData(DownloadStatus mDownloadStatus) {
        // Cleared first so that codes 0, 5, 6, 7 and unknown codes show an empty bar; codes 1 to 4
        // set it again below.
        setProgress(0);
        int status = mDownloadStatus.getStatus();
        switch (status) {
            case 0:
                iconRes = R.drawable.common_iv_state_download;
                colorRes = R.color.common_app_download_color_download;
                text = context.getResources().getString(R.string.common_download_text_state_download);
                break;
            case 2:
                iconRes = R.drawable.common_iv_state_download_ing;
                colorRes = R.color.common_app_download_color_download_start;
                // The label is the raw progress number with a percent sign; for example, progress
                // 45 gives "45%".
                text = mDownloadStatus.getProgress() + "%";
                setProgress(mDownloadStatus.getProgress());
                break;
            case 1:
                colorRes = R.color.common_app_download_color_download;
                iconRes = R.drawable.common_iv_state_download_wait;
                text = context.getResources().getString(R.string.common_download_text_state_wait);
                setProgress(mDownloadStatus.getProgress());
                break;
            case 3:
                colorRes = R.color.common_app_download_color_download_start;
                iconRes = R.drawable.common_iv_state_download_ing;
                text = context.getResources().getString(R.string.common_download_text_state_go_ahead);
                setProgress(mDownloadStatus.getProgress());
                break;
            case 4:
                colorRes = R.color.common_app_download_color_err;
                iconRes = R.drawable.common_iv_state_download_err;
                text = context.getResources().getString(R.string.common_download_text_state_error);
                setProgress(mDownloadStatus.getProgress());
                break;
            case 5:
                colorRes = R.color.common_app_download_color_open;
                iconRes = R.drawable.common_iv_state_download_open;
                text = context.getResources().getString(R.string.common_download_text_state_installation);
                break;
            case 6:
                colorRes = R.color.common_app_download_color_open;
                iconRes = R.drawable.common_iv_state_download_open;
                text = context.getResources().getString(R.string.common_download_text_state_open);
                break;
            case 7:
                colorRes = R.color.common_app_download_color_download;
                iconRes = R.drawable.common_iv_state_download;
                text = context.getResources().getString(R.string.common_download_text_state_update);
                break;
            // Unknown codes are drawn like code 0.
            default:
                colorRes = R.color.common_app_download_color_download;
                iconRes = R.drawable.common_iv_state_download;
                text = context.getResources().getString(R.string.common_download_text_state_download);
                break;
        }
        // Only requests a redraw; the new icon, colour and text take effect in onDraw.
        invalidate();
    }
}
