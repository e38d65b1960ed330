/*
 * Holds one pending SyncResult for a page and hands it to two kinds of listener. One is a one-shot
 * loadListener set by getDataAfterLogin; the other is the constructor's defaultListener, called at
 * most once per reset. The constructor registers the instance with UserDataSyncManager and adds
 * both it and a CourseDataSyncManagerInPage to the given lifecycle, so both receive ON_DESTROY.
 * reset clears the pending result and rearms the default listener, and onResume refreshes
 * fromCache on a successful result before delivering it.
 */
package com.ralbetec.jalnoren.base.userdatasync;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.jalnoren.account.AccountCentre;

import com.ralbetec.android.base.util.L;
import mediapay.MediaPayCallback;
import paystatus.PayStatusManager;

/**
 * 提供付费结果监听支持页面
 * 1、提供默认多种场景结果刷新支持
 * 2、提供临时刷新回调
 * 3、提供手动拉取数据
 */
public class DefaultMediaPayResult implements
        MediaPayCallback, LifecycleObserver {

    private static final String TAG = "UserDataSyncManager " + DefaultMediaPayResult.class.getSimpleName();
    private final FragmentActivity activity;
    private final int pageId;
    private final ResultListener defaultListener;
    /**
     * Set on ON_RESUME and cleared on ON_PAUSE.
     */
    private boolean resumed;
    /**
     * 拉取服务端接口的最终结果，未视情况回调
     */
    private SyncResult pendingResult;
    private final CourseDataSyncManagerInPage inPageSync;
    /**
     * 后续默认重置监听都需要有效
     */
    private boolean defaultPending;
    /**
     * 临时监听，只执行一次
     */
    private ResultListener loadListener;

    public DefaultMediaPayResult(int pageId,
                                 FragmentActivity activity,
                                 Lifecycle lifecycle,
                                 ResultListener resultListener) {
        UserDataSyncManager.getInstance().register(this);
        this.pageId = pageId;
        this.activity = activity;
        this.defaultListener = resultListener;
        lifecycle.addObserver(this);
        inPageSync = new CourseDataSyncManagerInPage();
        lifecycle.addObserver(inPageSync);
    }

    /**
     * Rearming with no result means the default listener waits until a new result is pending.
     */
    private void resetPending() {
        pendingResult = null;
        defaultPending = true;
    }

    private void notifyFinish() {
        if (pendingResult == null) {
            return;
        }
        // The one-shot listener is cleared after use, so a later delivery needs a new
        // getDataAfterLogin call.
        if (loadListener != null) {
            loadListener.onResult(pendingResult);
            loadListener = null;
            L.i(TAG + hashCode() + "  ",
                    "UserDataSyncManager notifyFinishListener by loadData");
        }
        if (defaultListener != null && defaultPending) {
            defaultListener.onResult(pendingResult);
            defaultPending = false;
            L.i(TAG + hashCode() + "  ",
                    "UserDataSyncManager notifyFinishListener by defaultListener");
        }
    }

    public void getDataAfterLogin(ResultListener listener) {
        // Without a login the listener gets SyncResult(false, false) at once, and loadListener is
        // left unchanged.
        if (!AccountCentre.h().isLogin()) {
            L.w(TAG + hashCode() + "  ", "调用 getDataAfterLogin 之前请先登录");
            listener.onResult(new SyncResult(false,false));
            return;
        }
        loadListener = listener;
        L.i(TAG + hashCode() + "  ", "1、直接获取");
        // If no result is pending this does nothing, and the stored listener waits for a later
        // notifyFinish, such as the one in onResume.
        notifyFinish();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Balances the register call made in the constructor.
        UserDataSyncManager.getInstance().unregister(this);
        activity.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumed = true;
        if (pendingResult == null) {
            return;
        }
        if (pendingResult.success) {
            // fromCache is recomputed from PayStatusManager for this pageId on each resume; a
            // failed result keeps its value.
            pendingResult.fromCache = PayStatusManager.getInstance().isCached(pageId);
            L.i(TAG + hashCode() + "  ", "2-2、返回");
        }
        notifyFinish();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        resumed = false;
    }

    @Override
    public void reset() {
        resetPending();
    }

    public void getDataForce(ResultListener callback) {
        // pageId is passed as the type argument of loadData.
        inPageSync.loadData(pageId, new CourseDataSyncManagerInPage.SyncListener() {
        });
    }

    public interface ResultListener {
        void onResult(SyncResult result);
    }

    public static class SyncResult {

        public boolean success;
        /**
         * 是否来自缓存
         */
        public boolean fromCache;

        public SyncResult(boolean success, boolean fromCache) {
            this.success = success;
            this.fromCache = fromCache;
        }
    }

}
