/*
 * Shared base for the video page popups. Every constructor stores its extra arguments and then
 * runs init, which saves the config and the host window and then builds the content view and the
 * PopupWindow through the subclass overrides. Album data callbacks, lifecycle changes and pause do
 * nothing here. Resume refreshes the popup through PopupUtils, release dismisses it, and
 * updateSize resizes it in place. The content height is read straight from the config.
 */
package com.ralbetec.jalnoren.android.videoplay.popup;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.jalnoren.android.videoplay.ad.VideoAdManager;
import com.ralbetec.jalnoren.android.videoplay.interfaces.IPopupWindow;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;

import popupparam.PopupConfig;

import popuputil.PopupUtils;

public abstract class AbstractPopupWindow implements IPopupWindow {
    protected VideoAlbumDetailBean albumDetail;
    protected PopupConfig config;
    protected Window window;
    protected PopupListener listener;
    protected VideoAdManager adArea;
    protected String sourceName;
    protected View contentView;
    protected PopupWindow popupWindow;

    public AbstractPopupWindow(PopupConfig popupConfig) {
        init(popupConfig);
    }

    /**
     * Runs inside the constructor, so the subclass's createContentView and createPopupWindow
     * execute before the subclass's own field initializers. The content view is built first
     * because createPopupWindow wraps it.
     */
    private void init(PopupConfig popupConfig) {
        this.config = popupConfig;
        this.window = popupConfig.window;
        this.contentView = createContentView();
        this.popupWindow = createPopupWindow();
    }

    @Override
    public void release() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void updateSize(int width, int height) {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.update(width, height);
        }
    }

    /**
     * The ad manager is assigned before init so that the subclass builders can already read it.
     */
    public AbstractPopupWindow(PopupConfig popupConfig, VideoAdManager adController) {
        this.adArea = adController;
        init(popupConfig);
    }

    /**
     * albumDetail and sourceName are assigned before init so that createContentView can read them
     * while it builds the views.
     */
    public AbstractPopupWindow(PopupConfig popupConfig, VideoAlbumDetailBean videoAlbumDetailBean, String sourceName) {
        this.albumDetail = videoAlbumDetailBean;
        this.sourceName = sourceName;
        init(popupConfig);
    }

    @Override
    public void setListener(PopupListener popupListener) {
        this.listener = popupListener;
    }

    @Override
    public void onRefreshData(VideoAlbumDetailBean videoAlbumDetailBean, int position) {
    }

    @Override
    public void onLoadState(int state, VideoAlbumDetailBean videoAlbumDetailBean, int position) {
    }

    @Override
    public void onLoadMoreData(VideoAlbumDetailBean videoAlbumDetailBean, int position) {
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        PopupUtils.refresh(this.popupWindow);
    }

    @Override
    public int getContentHeight() {
        return this.config.contentHeight;
    }
}
