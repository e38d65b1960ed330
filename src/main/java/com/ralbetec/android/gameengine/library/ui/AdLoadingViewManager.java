/*
 * Manages the loading ad shown in loading_ad_layout and relays its lifecycle to the host through
 * OnAdCallBack. The constructor first reports the ad as not shown. If the ads service has a
 * loading-ad controller and the callback allows ads, it then registers with EventBus, initializes
 * the controller on the container and watches for the container's first global layout. tryShowAd
 * only shows the ad once that layout has happened; an earlier call sets showPending, and the
 * layout listener replays it. LoadingAdStateEvent posts are handled on the main thread and mapped
 * to calls on the callback and its ILoadingViewManager.
 */
package com.ralbetec.android.gameengine.library.ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.ad.IAdvertisementService;
import com.ralbetec.android.gameengine.base.business.ifs.ILoadingViewManager;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.gameprotocol.param.LoadingAdStateEvent;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LoadingViewManager
 */
public class AdLoadingViewManager {


    /**
     * Set by the one-shot global layout listener; tryShowAd defers its work until this is true.
     */
    private boolean layoutReady = false;
    /**
     * Records a show request made before layout; cleared when the show is scheduled and by
     * onPause, so a paused screen gets no deferred show.
     */
    private boolean showPending = false;

    private IAdvertisementService.ILoadingAdController loadingController;
    private OnAdCallBack callBack;
    private Activity activity;



    public AdLoadingViewManager(Activity activity,OnAdCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;

        //默认未展示，初始化默认不显示
        if (this.callBack != null) {
            // Reported before any check, so the host starts from not-shown even when ads are
            // unavailable and nothing else runs.
            this.callBack.loadingAdShowed(false);
        }

        //判断加载开屏广告开关条件
        if (!isLoadingAdAvailable()) {
            // Returning here skips EventBus registration and leaves loadingController null, so
            // every control method below does nothing.
            return;
        }
        //监听EventBus事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始化开屏广告
        ViewGroup adContainer = activity.findViewById(R.id.loading_ad_layout);
        // showLoadingAd sets loadingController, which tryShowAd needs before it can act.
        showLoadingAd(adContainer);
        observeLayout(adContainer);

    }

    private void observeLayout(final ViewGroup container) {
        if (container == null) {
            return;
        }
        layoutReady = false;
        // The listener removes itself after its first callback, so only the first layout pass
        // counts.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutReady = true;
                // The activity is re-checked because layout can complete after it has finished.
                if (showPending && ActivityUtils.isActivityAlive(activity)) {
                    tryShowAd(false);
                }
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private boolean isLoadingAdAvailable() {
        boolean isSupportAds = callBack == null ? true : callBack.isSupported();
        return BBGameEngine.getInstance().getAdsService() != null
                && BBGameEngine.getInstance().getAdsService().getLoadingAdController() != null
                && isSupportAds;
    }


    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Nulling the controller makes a pending delayed show in tryShowAd find null and skip.
        if (loadingController == null) {
            return;
        }
        loadingController.destroy();
        loadingController = null;
    }

    public void onPause() {
        if (loadingController == null) {
            return;
        }
        // Clearing showPending drops a show that was still waiting for layout.
        loadingController.pause();
        showPending = false;
    }

    /**
     * Assumes the ads service and its loading controller are non-null, which the constructor
     * checks through isLoadingAdAvailable before calling it.
     */
    public void showLoadingAd(ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }
        boolean supported = callBack == null ? true : callBack.isSupported();
        loadingController = BBGameEngine.getInstance().getAdsService().getLoadingAdController();
        loadingController.init(activity,adContainer,supported);
    }

    public void hideLoadingAd() {
        if (loadingController == null) {
            return;
        }
        loadingController.hide();
    }

    public void closeLoadingAd() {
        if (loadingController == null) {
            return;
        }
        loadingController.close();
    }

    /**
     * 闪屏广告的展示
     */
    public void tryShowAd(boolean isFromBackground) {
        // A return from background never shows the ad; only a false argument proceeds.
        if (isFromBackground) {
            return;
        }
        if (loadingController == null) {
            return;
        }
        if (!layoutReady) {
            showPending = true;
            return;
        }
        showPending = false;
        // Shows the ad 500 ms later on the UI thread; the runnable re-reads loadingController, so
        // an onDestroy in between cancels the show.
        Utils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingController == null) {
                    return;
                }
                loadingController.show();
            }
        }, 500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(LoadingAdStateEvent event) {
        L.log("=====LayoutManager====eventbus接收到广告状态事件" + event);
        switch (event) {
            // LOAD calls resetLoadingView and FAILED calls hideLoadingView on the host's loading
            // view; in LoadingViewManager these hide and show the background image respectively.
            case LOADING_AD_LOAD:
                if (callBack != null && callBack.getLoadingViewManager() != null) {
                    callBack.getLoadingViewManager().resetLoadingView();
                }
                break;
            case LOADING_AD_FAILED:
                if (callBack != null && callBack.getLoadingViewManager() != null) {
                    callBack.getLoadingViewManager().hideLoadingView();
                }
                break;
            case LOADING_AD_SHOW:
                //广告展示成功
                if (callBack != null) {
                    callBack.loadingAdShowed(true);
                }
                break;
            // A click is reported to the host as shown, the same as LOADING_AD_SHOW.
            case LOADING_AD_CLICK:
                //广告点击
                if (callBack != null) {
                    callBack.loadingAdShowed(true);
                }
                break;
            case LOADING_AD_DISMISS:
                //广告关闭
                if (callBack != null) {
                    callBack.loadingAdDismissed();
                }
                break;
        }
    }


    /**
     * Implemented by the host; getLoadingViewManager may return null, and every use above checks
     * for that.
     */
    public interface OnAdCallBack {

        ILoadingViewManager getLoadingViewManager();

        boolean isSupported();

        void loadingAdShowed(boolean isShowed);

        void loadingAdDismissed();
    }


}
