/*
 * Implements the game engine's loading-view interface by inflating a fixed layout into the given
 * container and showing progress by sliding an image along a bar. setProgress turns a 0–100 value
 * into a start margin in proportion to the bar's width. That width is measured once, then kept in
 * a static field and in SpUtil under "progress_layout_width", so it can be reused on later
 * launches. clearLoadingView removes nothing: it steps progress up by one every 400 ms until 99.
 * The show, dismiss, hide and reset methods only toggle the visibility of the container or the
 * background view.
 */
package com.ralbetec.jalnoren.base.packagegame.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.jalnoren.base.R;

public class CustomLoadingViewManager implements ILoadingViewManager {
    private Context context;
    private ViewGroup container;
    private View rootView;
    private ImageView progressImageView;
    private LinearLayout progressLayout;
    private View bgView;
    /**
     * Shared by every instance and read once when the class is loaded. 0 means no width has been
     * measured yet, so setProgress keeps trying to measure it.
     */
    public static int progressLayoutWidth = SpUtil.getInstance().getInt("progress_layout_width", 0);
    private int progress = 0;

    /**
     * Views are built at once, which puts the bar at 90 before the container is made visible.
     */
    public CustomLoadingViewManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        initViews(container);
        container.setVisibility(View.VISIBLE);
    }

    private void initViews(ViewGroup container) {
        // Clears earlier children so that building again on the same container does not stack a
        // second copy of the layout.
        removeViews(container);
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the children just added.
        rootView = LayoutInflater.from(context).inflate(R.layout.package_game_custom_loading_view_manager, container, true);
        progressImageView = rootView.findViewById(R.id.loading_progress_imageview);
        bgView = rootView.findViewById(R.id.view_bg);
        progressLayout = rootView.findViewById(R.id.loading_progress_layout);
        // The layout has usually not been measured yet at this point. Unless a cached width
        // exists, the image stays at margin 0 until a later call.
        setProgress(90);
    }

    private void removeViews(ViewGroup container) {
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        progressImageView = null;
        progressLayout = null;
        rootView = null;
    }

    @Override
    public void clearLoadingView() {
        // Each run posts the next step, so the chain schedules itself until progress reaches 99.
        // For example, from 90 it takes nine steps, about 3.6 s.
        if (progress < 99) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress++;
                    // Caps progress in case setProgress raised it past 98 while this step was
                    // waiting.
                    if (progress > 99) {
                        progress = 99;
                    }
                    setProgress(progress);
                    clearLoadingView();
                }
            }, 400);
        }
    }

    @Override
    public void dismissLoadingView() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingView() {
        // Makes the background view visible; resetLoadingView hides it again.
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetLoadingView() {
        if (bgView != null) {
            bgView.setVisibility(View.GONE);
        }
    }

    /**
     * This loading view has fixed art and no text line, so the engine's loading text and
     * background picture are not shown.
     */
    @Override
    public void setLoadingText(String message) {
    }

    @Override
    public void setLoadingBackground(String path) {
    }

    @Override
    public void showLoadingView() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProgress(int i) {
        progress = i;
        // getWidth returns 0 before layout, so the cache fills on the first call made after the
        // bar has been laid out. After that the stored width is used even if the bar later changes
        // size.
        if (progressLayoutWidth == 0) {
            int progressViewLayoutWidth = progressLayout.getWidth();
            if (progressViewLayoutWidth != 0) {
                progressLayoutWidth = progressViewLayoutWidth;
                SpUtil.getInstance().putInt("progress_layout_width", progressViewLayoutWidth);
            }
        }
        // Multiplying before dividing keeps integer division from cutting small values to 0. For
        // example, width 600 and i = 90 give 600 * 90 / 100 = 540 px.
        int progressMarginStart = progressLayoutWidth * i / 100;
        if (progressImageView.getLayoutParams() != null) {
            // The cast expects the image's parent to give it margin-capable layout params.
            ViewGroup.MarginLayoutParams progressViewLayoutParams = (ViewGroup.MarginLayoutParams) progressImageView.getLayoutParams();
            progressViewLayoutParams.setMarginStart(progressMarginStart);
            // Setting the params again requests a layout pass, so the new margin shows on screen.
            progressImageView.setLayoutParams(progressViewLayoutParams);
        }
    }
}
