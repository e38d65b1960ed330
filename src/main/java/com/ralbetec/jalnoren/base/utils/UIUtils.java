/*
 * Helpers for views. They match two views' widths, and for TextViews their text sizes, after
 * layout. They also parse colors with a fallback, read dimension pixels through the module
 * context, pick a resource by RTL layout, test on-screen visibility, and load images with Glide.
 */
package com.ralbetec.jalnoren.base.utils;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;
import com.ralbetec.jalnoren.base.constants.C_DEBUG;

public class UIUtils {

    /**
     * 同步两个View的宽度为最大宽度
     */
    public static void syncViewWidths(final View view1, final View view2, final int maxWidth) {
        if (view1 == null || view2 == null) {
            return;
        }

        // Posting defers the work to a later UI-thread message, so the measured widths are read
        // after layout rather than now, when they may still be 0; both views are read and changed
        // inside view1's post.
        view1.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params1 = view1.getLayoutParams();
                ViewGroup.LayoutParams params2 = view2.getLayoutParams();

                int width1 = view1.getMeasuredWidth();
                int width2 = view2.getMeasuredWidth();
                int maxWidthValue = Math.max(width1, width2);

                // Both widths at 0 means neither view has been measured, so nothing is changed.
                if (maxWidthValue <= 0) {
                    return;
                }
                // A positive maxWidth caps the shared width: widths 120 and 80 with maxWidth 100
                // give both views 100, while a maxWidth of 0 or less means no cap.
                if (maxWidth > 0) {
                    maxWidthValue = Math.min(maxWidth, maxWidthValue);
                }
                params1.width = maxWidthValue;
                params2.width = maxWidthValue;

                view1.setLayoutParams(params1);
                view2.setLayoutParams(params2);
            }
        });
    }

    public static void syncTextViewWidths(final TextView textView1, final TextView textView2) {
        // A maxWidth of 0 disables the cap.
        syncTextViewWidthsAndSize(textView1, textView2, 0);
    }

    /**
     * 在View post后，同时调整宽度和文字大小
     */
    public static void syncTextViewWidthsAndSize(final TextView textView1, final TextView textView2, final int maxWidth) {
        if (textView1 == null || textView2 == null) {
            return;
        }

        textView1.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params1 = textView1.getLayoutParams();
                ViewGroup.LayoutParams params2 = textView2.getLayoutParams();

                int width1 = textView1.getMeasuredWidth();
                int width2 = textView2.getMeasuredWidth();
                int maxWidthValue = Math.max(width1, width2);

                if (maxWidthValue <= 0) {
                    return;
                }

                if (maxWidth > 0) {
                    maxWidthValue = Math.min(maxWidth, maxWidthValue);
                }

                float textSize1 = textView1.getTextSize();
                float textSize2 = textView2.getTextSize();
                // The smaller of the two current sizes in pixels becomes the common size; 42px and
                // 36px leave both at 36px.
                float minTextSize = Math.min(textSize1, textSize2);

                params1.width = maxWidthValue;
                params2.width = maxWidthValue;

                textView1.setLayoutParams(params1);
                textView2.setLayoutParams(params2);

                // 只对Android 8.0及以上的版本处理文字大小
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Autosizing is switched off first so it does not replace the fixed pixel size
                    // set next; only the view with the larger text is changed.
                    if (textSize1 > minTextSize) {
                        textView1.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                    }

                    if (textSize2 > minTextSize) {
                        textView2.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                    }
                }
            }
        });
    }

    public static int parseColorOrDefault(String strColor, int defaultColor) {
        try {
            // Any exception from Color.parseColor, such as an unknown color name or a malformed
            // hex string, returns defaultColor instead.
            return Color.parseColor(strColor);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultColor;
        }
    }

    public static int getDimenPixel(int resId) {
        // getDimensionPixelOffset truncates the fractional pixel value to an int and uses the
        // module's global context rather than a view's.
        return BBModuleManager.getContext().getResources().getDimensionPixelOffset(resId);
    }

    /**
     * 根据{@link com.ralbetec.jalnoren.android.main.util.AppLanguageUtil} 选择正确的图片
     */

    public static int pickByLanguage(int defaultDirection, int secondDirection) {
        // Returns secondDirection when the app layout is right-to-left, otherwise
        // defaultDirection.
        return AppLanguageUtil.INSTANCE.isRtlLayout() ? secondDirection : defaultDirection;
    }

    public static boolean isViewVisible(View view) {
        if (view == null) return false;
        // isShown is false when the view or any ancestor is not visible or the view is detached;
        // getGlobalVisibleRect then reports whether any part of the view is left unclipped.
        if (!view.isShown()) return false;
        Rect actualPosition = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(actualPosition);
        return isVisible;
    }

    /**
     * 传入option加载图片
     */
    public static void loadImage(ImageView view, String url, RequestOptions options) {
        // Returns early when the view's context is no longer a live activity, so no Glide request
        // is started for it.
        if (view == null || !ActivityUtils.isActivityAlive(view.getContext())) {
            return;
        }
        // When C_DEBUG reports debug mode, the given URL is replaced by an empty string and is not
        // loaded.
        url = C_DEBUG.INSTANCE.getDebug() ? "" : url;
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(url);
        // Without options, the request is made with Glide's defaults.
        if (options != null) {
            builder.apply(options).into(view);
        } else {
            builder.into(view);
        }
    }

}
