/*
 * Plays SVGA animations loaded from an http(s) URL or an asset name, with XML attributes for
 * RecyclerView use and a selectable foreground. Every load goes through loadImageBy, which tags
 * the view with the requested source, rejects empty or non-.svga sources and passes decoding to
 * SVGAParser. A ParseCompletion applies a decoded result only if the view's tag still holds that
 * same source, so the latest load wins. For remote URLs, a "size" query parameter such as
 * "300x200" can resize the layout params. The original params are kept in view tags so that
 * repeated loads start from them and failed loads can restore them. Config sets SVGA logging and a
 * process-wide HTTP response cache.
 */
package com.ralbetec.android.ad.ui.library.utils.magiciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import com.ralbetec.android.ad.ui.library.R;
import com.ralbetec.android.ad.ui.library.utils.magiciv.callback.LoadCallback;
import com.ralbetec.android.base.BBModuleManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class MagicImageView extends SVGAImageView implements IImageView {
    private final static String TAG = "MagicImageView";

    /// 只用在 RecyclerView 中的 View 停止动画时会清空记录的动画数据
    /// 清空的动画的数据将需要重新解析
    private boolean isUsedInRecyclerView = false;
    /// 加载时占位图
    private int placeholderResId = 0;
    /// 加载失败时占位图
    private int errorPlaceholderResId = 0;
    /// 是否使用控件的选择特效
    private boolean isUseSelectableEffect = false;
    /// 从 Form 中断开后，是否应该保持动画
    private boolean wasAnimatingWhenDetached = true;

    /**
     * Used as Config.use(context).setup(debug); setup toggles SVGA logging and installs a response
     * cache for HttpURLConnection under <cacheDir>/http, capped at 128 MiB.
     */
    public static class Config {
        private Context context;

        private Config(Context context) {
            this.context = context;
        }

        public static Config use(Context context) {
            return new Config(context);
        }

        /**
         * @param isDebug true if debug
         */
        public void setup(boolean isDebug) {
            SVGALogger.INSTANCE.setLogEnabled(isDebug);

            File cacheDir = new File(context.getCacheDir(), "http");

            try {
                HttpResponseCache.install(cacheDir, 1024 * 1024 * 128 /* 128MB */);
            } catch (IOException ex) {
                // Only logged; HTTP loads still work, just without the cache.
                ex.printStackTrace();
            }
        }
    }


    public MagicImageView(@NonNull Context context) {
        super(context);
        // With null attrs no styled attribute has a value, so init leaves every field at its
        // default.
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

    ////////////////////////////////////////////////////////////////////////////////
    /**
     * 动态设置 View 的大小
     */
    private void dynamicSetViewSize(String url) {
        // Runs posted from loadImageBy for http(s) sources only. The "size" value splits on a
        // case-insensitive "x" into exactly two integers; anything else, such as "300x200x1", a
        // non-number or a non-positive side, leaves the layout untouched.
        Uri uri = Uri.parse(url);
        String sizeString = uri.getQueryParameter("size");

        int urlWidth = 0;
        int urlHeight = 0;
        if (!TextUtils.isEmpty(sizeString)) {
            String[] parts = sizeString.toLowerCase().split("x");
            if (parts.length == 2) {
                try {
                    urlWidth = Integer.parseInt(parts[0]);
                    urlHeight = Integer.parseInt(parts[1]);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    urlWidth = 0;
                    urlHeight = 0;
                }
            }
        }

        if (urlWidth > 0 && urlHeight > 0) {

            // Requires the view to already have layout params; they are changed in place, not
            // replaced.
            ViewGroup.LayoutParams params = getLayoutParams();
            int layout_width = params.width;
            int layout_height = params.height;

            /// 因为重复解析，需要检查下之前是否被修改
            int baseWidth = R.id.tag_miv_layout_w;
            // The first call saves the original width and height in tags, and later calls start
            // from those originals instead of the sizes an earlier call wrote, so repeated loads
            // do not compound.
            if (getTag(baseWidth) != null) {
                layout_width = (Integer) getTag(baseWidth);
                layout_height = (Integer) getTag(R.id.tag_miv_layout_h);
            } else {
                setTag(baseWidth, layout_width);
                setTag(R.id.tag_miv_layout_h, layout_height);
            }

            /// onWidth 和 onHeight 都是 wrap_content 时，采用原始相等的尺寸
            ///      同时，不能超过屏幕的宽高
            if (layout_width == ViewGroup.LayoutParams.WRAP_CONTENT && /// onWidth
                        layout_height == ViewGroup.LayoutParams.WRAP_CONTENT /// onHeight
                ) {
                // The source size is used as is if it fits the screen; otherwise it is scaled to
                // the screen width, then to the height if still too tall. Example: 500x5000 on a
                // 1080x2340 screen gives 1080x10800, which is too tall, so it becomes 234x2340.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager)getContext()
                         .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);

                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                if (urlWidth <= widthPixels && urlHeight <= heightPixels) {
                    layout_width = urlWidth;
                    layout_height = urlHeight;
                } else {
                    layout_width = urlWidth * widthPixels / urlWidth;
                    layout_height = urlHeight * widthPixels / urlWidth;
                    if (layout_height > heightPixels) {
                        layout_width = urlWidth * heightPixels / urlHeight;
                        layout_height = urlHeight * heightPixels / urlHeight;
                    }
                }
            } else if (layout_width == ViewGroup.LayoutParams.WRAP_CONTENT) {/// 宽度是 wrap_content
                // Width follows the aspect ratio of the measured height: source 300x200 at height
                // 100 gives a width of 150.
                int height = getMeasuredHeight();
                layout_width = urlWidth * height / urlHeight;
                layout_height = urlHeight * height / urlHeight;
            } else if (layout_height == ViewGroup.LayoutParams.WRAP_CONTENT) {/// 高度是 wrap_content
                // Height follows the aspect ratio of the measured width: source 300x200 at width
                // 150 gives a height of 100; an unmeasured width of 0 gives 0x0.
                int width = getMeasuredWidth();
                layout_width = urlWidth * width / urlWidth;
                layout_height = urlHeight * width / urlWidth;
            } else { /// 宽和高都是准确的
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // When only one side has been measured, the other is derived from the source
                // aspect ratio as in the wrap_content cases.
                if (width > 0 && height > 0) {
                    layout_width = width;
                    layout_height = height;
                } else if (width <= 0) {
                    layout_width = urlWidth * height / urlHeight;
                    layout_height = urlHeight * height / urlHeight;
                } else {
                    layout_width = urlWidth * width / urlWidth;
                    layout_height = urlHeight * width / urlWidth;
                }
            }

            params.width = layout_width;
            params.height = layout_height;

            // The params object was changed in place, so switching through GONE makes the view
            // request a new layout that uses them.
            setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }

    }

    private void init(@Nullable AttributeSet attrs) {
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.MagicImageView);
        // Only applied when the attribute is present; otherwise the parent's clear-after-stop and
        // clear-after-detach settings stay as they are.
        if (typedArray.hasValue(R.styleable.MagicImageView_inRecyclerView)) {
            isUsedInRecyclerView =
                    typedArray.getBoolean(R.styleable.MagicImageView_inRecyclerView, false);
            setClearsAfterStop(!isUsedInRecyclerView);
            setClearsAfterDetached(!isUsedInRecyclerView);
        }

        if (typedArray.hasValue(R.styleable.MagicImageView_placeholder)) {
            placeholderResId = typedArray.getResourceId(R.styleable.MagicImageView_placeholder, 0);
        }

        if (typedArray.hasValue(R.styleable.MagicImageView_errorPlaceholder)) {
            errorPlaceholderResId = typedArray.getResourceId(R.styleable.MagicImageView_errorPlaceholder, 0);
        }

        if (typedArray.hasValue(R.styleable.MagicImageView_useSelectableEffect)) {
            isUseSelectableEffect = typedArray.getBoolean(R.styleable.MagicImageView_useSelectableEffect, false);
            if (isUseSelectableEffect) {
                TypedValue typedValue = new TypedValue();
                // Resolves the theme's selectableItemBackground to a resource id, then loads that
                // drawable and sets it as the foreground above the image.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                int[] attributes = new int[] { android.R.attr.selectableItemBackground };
                TypedArray ta = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attributes);
                Drawable selectableItemBackground = ta.getDrawable(0);
                ta.recycle();
                setForeground(selectableItemBackground);
            }
        }

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }

    private static class ParseCompletion implements SVGAParser.ParseCompletion {
        /// 弱引用以便资源能及时回收
        private WeakReference<MagicImageView> weakRef;
        /**
         * The source this decode was started for, compared against the view's tag when the result
         * arrives.
         */
        private String filePath;
        /// 回调函数
        private LoadCallback loadCallback;

        ParseCompletion(MagicImageView view, String filePath, LoadCallback loadCallback) {
            this.weakRef = new WeakReference<>(view);
            this.filePath = filePath;
            this.loadCallback = loadCallback;
        }

        /**
         * Returns null once the view has been garbage-collected, in which case results are
         * dropped.
         */
        private SVGAImageView getRef() {
            if (weakRef == null) {
                return null;
            }
            return weakRef.get();
        }

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
            if (getRef() != null) {
                // Example: load("a.svga") and then load("b.svga"); if "a" finishes last, the tag
                // already holds "b.svga", so its result is discarded. A success does not notify
                // loadCallback.
                String targetFilePath = (String)getRef().getTag(-671018015);
                if (filePath.equals(targetFilePath)) {
                    SVGADrawable drawable = new SVGADrawable(videoEntity);
                    // The runtime type is MagicImageView, so its setImageDrawable override stops
                    // the previous animation first.
                    getRef().setImageDrawable(drawable);
                    getRef().startAnimation();
                }
            }
        }

        @Override
        public void onError() {
            // Failures are reported only for the source that is still current; a failure of a
            // superseded load stays silent.
            if (getRef() != null && getRef().getTag(-671018015) != null) {
                String targetFilePath = (String)getRef().getTag(-671018015);
                if (filePath.equals(targetFilePath)) {
                    if (loadCallback != null) {
                        loadCallback.onFail(filePath);
                    }
                }
            }
        }
    } // class ParseCompletion

    /**
     * @return 当返回是 true 时，处理流程已经处理过了
     */
    private boolean loadImageBy(String url, LoadCallback loadCallback, SVGAParser.PlayCallback playCallback) {
        // Binds the callback to this url so that late results can be matched against the view's
        // tag.
        SVGAParser.ParseCompletion parserCompletion = new ParseCompletion(MagicImageView.this, url, loadCallback);
        return loadImageBy(url, parserCompletion, playCallback);
    }

    private boolean loadImageBy(String url, SVGAParser.ParseCompletion parseCompletion, SVGAParser.PlayCallback playCallback) {
        // The tag is set before validation, so even a rejected source supersedes any decode still
        // pending for an earlier one.
        setTag(-671018015, url);

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The match is a case-insensitive substring anywhere in the string, so "x.svga?size=1x1"
        // passes.
        if (!url.toLowerCase().contains(".svga")) {
            return false;
        }

        SVGAParser parser = new SVGAParser(BBModuleManager.getContext());
        if (url.startsWith("http://") || url.startsWith("https://")) {
            URL targetUrl = null;
            try {
                post(() -> MagicImageView.this.dynamicSetViewSize(url));
                targetUrl = new URL(url);
                parser.decodeFromURL(targetUrl, parseCompletion, playCallback);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                return false;
            }
        } else {
            parser.decodeFromAssets(url, parseCompletion, playCallback);
        }

        // True means decoding was started; its outcome arrives later through parseCompletion, not
        // through this return value.
        return true;
    }

    /**
     * Undoes dynamicSetViewSize using the saved tags; it does nothing if the view was never
     * resized.
     */
    private void revertOriginLayoutParams() {
        int baseWidth = R.id.tag_miv_layout_w;
        if (getTag(baseWidth) == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (Integer)getTag(baseWidth);
        params.height = (Integer)getTag(R.id.tag_miv_layout_h);

        setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    ///////////////////////////////////////////////////////////////////////////
    /*                             Public APIs                               */

    @Override
    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        // Same mapping as the inRecyclerView attribute in init, applied at runtime: true turns off
        // clearing after both stop and detach.
        isUsedInRecyclerView = usedInRecyclerView;

        boolean clearsAfterStop = !isUsedInRecyclerView;
        setClearsAfterStop(clearsAfterStop);
        setClearsAfterDetached(!isUsedInRecyclerView);
    }

    /**
     * 加载中时占用图片
     */
    @Override
    public void setPlaceholder(@DrawableRes int resId) {
        placeholderResId = resId;
    }

    /**
     * 加载错误时的占用图片
     */
    @Override
    public void setErrorPlaceholder(@DrawableRes int resId) {
        this.errorPlaceholderResId = resId;
    }

    @Override
    public void load(String source) {
        // Without a callback, failures are silent.
        load(source, null);
    }

    @Override
    public void load(String source, LoadCallback callback) {
        // A false result is handled here at once: the layout is restored and onFail is called
        // synchronously. Later decode errors reach the callback only through
        // ParseCompletion.onError.
        boolean result  = loadImageBy(source, callback, null);
        if (!result) {
            revertOriginLayoutParams();
            if (callback != null) {
                callback.onFail(source);
            }
        }
    }

    @Override
    public void load(String source, LoadCallback callback, SVGAParser.PlayCallback playCallback) {
        // Same as the two-argument load, but the play callback is also passed to the parser.
        boolean result = loadImageBy(source, callback, playCallback);

        if (!result) {
            revertOriginLayoutParams();
            if (callback != null) {
                callback.onFail(source);
            }
        }
    }

    @Override
    public void loadOriginSvgaMethod(String url,
                              SVGAParser.ParseCompletion parseCompletion,
                              SVGAParser.PlayCallback playCallback) {
        // The caller's own completion receives results without the source-tag check, and a
        // rejected source only restores the layout, with no failure callback.
        boolean result = loadImageBy(url, parseCompletion, playCallback);

        if (!result) {
            revertOriginLayoutParams();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // stopAnimation(true) stops and clears any running SVGA animation before a new image is
        // shown, so the old animation does not keep drawing; the bitmap and resource setters below
        // do the same.
        stopAnimation(true);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        stopAnimation(true);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        stopAnimation(true);
        super.setImageResource(resId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts playback whenever the view is attached again, for example when a RecyclerView
        // reattaches an item whose clear-after-detach was turned off.
        startAnimation();
    }
}
