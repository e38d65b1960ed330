/*
 * Image view built on the SVGA player view. It reads its options from XML attributes, restarts
 * animation each time it is attached to a window, and stops any running animation before a bitmap,
 * drawable or resource replaces it. The nested ParseCompletion links a parse result back to a view
 * through a weak reference and the tag stored under MagicImageViewTag_usingSvgaUrl. A result is
 * shown only if the view still exists and still carries the expected tag, so a stale load cannot
 * replace a newer one.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.android.bs1.uiwidgets.magicimgview.R;
import com.ralbetec.android.bs1.uiwidgets.magiciv.callback.LoadCallback;

import java.lang.ref.WeakReference;

/**
 * Magic ImageView,
 * <p>
 * 支持SVGA动画的ImageView
 */
public class MagicImageView extends SVGAImageView implements IImageView {
    private static final String TAG = MagicImageView.class.getSimpleName();

    /**
     * When true, clearing after stop and after detach is switched off; init and
     * setUsedInRecyclerView keep both settings the inverse of this flag.
     */
    private boolean usedInRecyclerView = false;

    /***
     * 错误占位图
     */
    private int errorPlaceholderRes = 0;

    public static class Config {

    }

    /**
     * 是否可选
     */
    private boolean useSelectableEffect = false;

    /**
     * 是否自动播放动画
     */
    private boolean autoStart = true;


    public MagicImageView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // attrs is null from the one-argument constructor; each option is applied only when its
        // attribute is present, otherwise the field defaults stay.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MagicImageView);

        int inRecyclerViewIndex = R.styleable.MagicImageView_inRecyclerView;
        if (typedArray.hasValue(inRecyclerViewIndex)) {
            usedInRecyclerView = typedArray.getBoolean(inRecyclerViewIndex, false);
            setClearsAfterStop(!usedInRecyclerView);
            setClearsAfterDetached(!usedInRecyclerView);
        }

        int placeholderIndex = R.styleable.MagicImageView_placeholder;
        if (typedArray.hasValue(placeholderIndex)) {
            placeholderRes = typedArray.getResourceId(placeholderIndex, 0);
        }

        int errorPlaceholderIndex = R.styleable.MagicImageView_errorPlaceholder;
        if (typedArray.hasValue(errorPlaceholderIndex)) {
            errorPlaceholderRes = typedArray.getResourceId(errorPlaceholderIndex, 0);
        }

        int useSelectableEffectIndex = R.styleable.MagicImageView_useSelectableEffect;
        if (typedArray.hasValue(useSelectableEffectIndex)) {
            useSelectableEffect = typedArray.getBoolean(useSelectableEffectIndex, false);

            if (useSelectableEffect) {
                TypedValue typedValue = new TypedValue();
                // The theme's selectableItemBackground is resolved and loaded as a drawable, then
                // set as the foreground so it draws over the image rather than behind it.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

                int[] attribute = new int[]{android.R.attr.selectableItemBackground};
                TypedArray arr = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);

                Drawable selectableItemBackground = arr.getDrawable(0);
                // The inner TypedArray is recycled as soon as the drawable is read; the outer one
                // is recycled at the end of init.
                arr.recycle();

                setForeground(selectableItemBackground);
            }
        }

        typedArray.recycle();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Animation restarts on every attach, so a view that is detached and reattached plays
        // again.
        startAnimation();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Any SVGA animation is stopped with clearing first, so it cannot keep drawing over the
        // new content; the other two setters do the same.
        stopAnimation(true);
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        stopAnimation(true);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        stopAnimation(true);
        super.setImageResource(resId);
    }

    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        this.usedInRecyclerView = usedInRecyclerView;
        setClearsAfterStop(!usedInRecyclerView);
        setClearsAfterDetached(!this.usedInRecyclerView);
    }

    public void setErrorPlaceholder(@DrawableRes int errorPlaceholderRes) {
        this.errorPlaceholderRes = errorPlaceholderRes;
    }

    /***
     * 占位图资源
     */
    private int placeholderRes = 0;

    public void setPlaceholder(@DrawableRes int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Holds the view weakly so that a pending parse does not keep the view reachable.
     */
    private static class ParseCompletion implements SVGAParser.ParseCompletion {

        @Nullable
        private WeakReference<MagicImageView> imageViewRef;

        private String expectedTag;

        @Nullable
        private LoadCallback loadCallback;

        @Nullable
        private SVGAImageView getImageView() {
            return imageViewRef == null ? null : imageViewRef.get();
        }

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
            // If the view has been collected, the parsed result is dropped.
            if (getImageView() == null) {
                return;
            }

            String tag = (String) getImageView().getTag(R.id.MagicImageViewTag_usingSvgaUrl);
            // The tag comparison discards a result from an earlier URL once the view has moved on
            // to another one.
            if (!expectedTag.equals(tag)) {
                return;
            }

            SVGADrawable drawable = new SVGADrawable(videoItem);

            // setImageDrawable first stops any current animation through the override above, then
            // the new drawable's animation is started.
            getImageView().setImageDrawable(drawable);
            getImageView().startAnimation();
        }

        @Override
        public void onError() {
            // With no view or no tag, the error is ignored; a matching tag reports the failure
            // only if a loadCallback is set.
            if (getImageView() == null || getImageView().getTag(R.id.MagicImageViewTag_usingSvgaUrl) == null) {
                return;
            }

            String tag = (String) getImageView().getTag(R.id.MagicImageViewTag_usingSvgaUrl);
            if (!expectedTag.equals(tag)) {
                return;
            }

            if (loadCallback != null) {
                loadCallback.onFail(expectedTag);
            }
        }
    }
}
