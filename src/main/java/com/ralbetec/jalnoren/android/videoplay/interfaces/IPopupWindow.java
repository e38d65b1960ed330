/*
 * Contract for the video page's popup panels. Each implementation builds its PopupWindow and
 * content view, is shown with ShowParams, and reports user actions through PopupListener. Each
 * also receives album load callbacks as an AlbumDataManager.Callback. As a LifecycleObserver
 * registered on an owner, an implementation has its annotated methods called on pause, on resume,
 * on destroy and on every event.
 */
package com.ralbetec.jalnoren.android.videoplay.interfaces;

import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;

import albumdata.AlbumDataManager;

import popupparam.ShowParams;

public interface IPopupWindow extends LifecycleObserver, AlbumDataManager.Callback {

    interface PopupListener {
        boolean canShow(VideoDetailBean videoDetailBean);

        void onDismiss(PopupWindow popupWindow);

        void onFinish();

        void onLoadMore();

        void onRefresh();

        void onShow();
    }

    PopupWindow createPopupWindow();

    View createContentView();

    int getContentHeight();

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    /**
     * release is bound to ON_DESTROY, so a registered popup is torn down together with its owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void release();

    void setListener(PopupListener popupListener);

    void show(ShowParams showParams, boolean z, boolean z2);

    void updateSize(int width, int height);
}
