/*
 * Shows SVGA animations in an SVGAImageView held through a SoftReference and reports to
 * MagicImageCallback listeners. ParseCompletion receives the parser output: it binds the video to
 * its weakly held view, steps to frame 0 and plays when MagicImgInfo asks for auto play, and then
 * signals success; on a parse error it reports the URL. SvgaAnimationCallback relays player
 * events. applySizeFromUrl, run through SvgaImgViewFactory$1, resizes the view from a size query
 * parameter.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.android.bs1.uiwidgets.magiciv.callback.MagicImageCallback;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class SvgaImgViewFactory extends AbsImgViewFactory {

    /**
     * A soft reference, so the factory does not keep the view alive; getView returns null before
     * it is set or once it is cleared.
     */
    private SoftReference<SVGAImageView> viewRef;


    private boolean sizeAdaptive = true;


    /**
     * Maps onFinished to onComplete and passes step, repeat and pause straight through;
     * SVGACallback gives no start or cancel hook here, so onStart and onCancel are not called from
     * this class.
     */
    private static class SvgaAnimationCallback implements SVGACallback {

        private MagicImageCallback.AnimCallback callback;

        @Override
        public void onStep(int frame, double percentage) {
            if (null != callback) {
                callback.onStep(frame, percentage);
            }
        }

        @Override
        public void onFinished() {
            if (null != callback) {
                callback.onComplete();
            }
        }

        @Override
        public void onRepeat() {
            if (null != callback) {
                callback.onRepeat();
            }
        }

        @Override
        public void onPause() {
            if (null != callback) {
                callback.onPause();
            }
        }

    }

    /**
     * Holds the view weakly, so a parse still in progress does not keep the view reachable.
     */
    private static class ParseCompletion implements SVGAParser.ParseCompletion {

        private WeakReference<SVGAImageView> viewRef;

        private MagicImgInfo info;

        private MagicImageCallback.LoadCallback callback;

        private SVGAImageView getView() {
            return null == viewRef ? null : viewRef.get();
        }

        @Override
        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
            // A cleared view or missing info ends the call silently, so neither onSuccess nor
            // onFail reaches the callback.
            if (null == getView()) {
                return;
            }
            if (null == info) {
                return;
            }

            getView().setVideoItem(videoItem);
            // Resets to frame 0; the second argument starts playback when autoPlay is true, and
            // otherwise the view stays on the first frame.
            getView().stepToFrame(0, info.getAutoPlay());
            if (null != callback) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError() {
            // The failure message is the source URL, or empty when no info was set.
            String msg = "";
            if (null != info) {

                msg = info.getUrl();
            }
            if (null != callback) {
                callback.onFail(msg);
            }
        }
    }


    private SVGAImageView getView() {
        return null == viewRef ? null : viewRef.get();
    }

    /**
     * Reads size=WxH from the URL query, for example ?size=640x360, with the x in either case, and
     * resizes only when both parts are positive. A value that does not split into exactly two
     * parts is ignored, but a non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    final void applySizeFromUrl(String url) {
        if (null == getView()) {
            return;
        }
        SVGAImageView view = getView();
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("size");
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(param)) {
            String[] arr = param.toLowerCase().split("x");
            if (2 == arr.length) {
                width = Integer.parseInt(arr[0]);
                height = Integer.parseInt(arr[1]);
            }
        }

        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int layoutWidth = layoutParams.width;
            int layoutHeight = layoutParams.height;

            // When both dimensions are wrap_content, the declared size is fitted to the screen
            // size in pixels and used unchanged if it already fits.
            if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutWidth && ViewGroup.LayoutParams.WRAP_CONTENT == layoutHeight) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(dm);
                int newWidth;
                int newHeight;
                int widthMax = dm.widthPixels;
                int heightMax = dm.heightPixels;
                if (width <= widthMax && height <= heightMax) {
                    newWidth = width;
                    newHeight = height;
                } else {
                    newWidth = widthMax * width / width;
                    newHeight = widthMax * height / width;
                    if (newHeight > heightMax) {
                        newWidth = heightMax * width / height;
                        newHeight = heightMax * height / height;
                    }
                }
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
            } else {
                int newWidth;
                int newHeight;
                int oldWidth = view.getMeasuredWidth();
                int oldHeight = view.getMeasuredHeight();
                if (oldWidth > 0 && oldHeight > 0) {
                    newWidth = oldWidth;
                    newHeight = oldHeight;
                } else if (oldWidth > 0) {
                    newWidth = oldWidth * width / width;
                    newHeight = oldWidth * height / width;
                } else {
                    newWidth = oldHeight * width / height;
                    newHeight = oldHeight * height / height;
                }
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
            }
            // The layout params were edited in place without setLayoutParams, so switching to GONE
            // and back requests a new layout that applies the size.
            view.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
    }
}
