/*
 * Keeps one BannerLogic per activity in a concurrent map keyed by the activity's toString() value
 * and forwards lifecycle events to it. showBanner creates and initialises a logic once per
 * activity, but only after the place id passes BbAdShowManager's load check. onPause, onResume and
 * closeBanner reach pauseRequest, continueRequest and close only while the activity is neither
 * finishing nor destroyed. onDestroy handles any non-null activity: it destroys the logic and
 * drops the entry.
 */
package com.ralbetec.android.ad.ui.library.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.interfaces.IVipShowEntrance;
import com.ralbetec.android.base.util.L;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取一个banner代理对象
 * <p>
 */
public class BannerHelper implements IBannerHelper {
    /**
     * 管理多个页面的banner的逻辑，key=Activity.toString()  value=BannerLogic
     */
    private ConcurrentHashMap<String, BannerLogic> map = new ConcurrentHashMap<>();
    /**
     * Place id from the latest showBanner call that passed the load check. One value is shared by
     * every page in the map, and it is set even when that page already had a logic.
     */
    private int adPlaceType;
    /**
     * Static, so every helper instance posts onto the same main-looper Handler, and post and
     * postDelayed run their Runnables on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns null for an empty map or an empty key instead of doing the lookup.
     */
    private BannerLogic checkBannerItem(String key) {
        if (map == null || map.isEmpty() || TextUtils.isEmpty(key)) {
            return null;
        }
        return map.get(key);
    }

    public void closeBanner(Activity activity) {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            String key = activity.toString();
            BannerLogic bannerLogic = checkBannerItem(key);
            if (bannerLogic != null) {
                bannerLogic.close();
            }
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (null == activity) {
            return;
        }
        String key = activity.toString();
        BannerLogic bannerLogic = checkBannerItem(key);
        if (bannerLogic != null) {
            bannerLogic.destroy();
        }
        // Runs without the finishing/destroyed check used by the other lifecycle methods, so
        // cleanup still happens during teardown; the key is removed even when no logic was stored.
        map.remove(key);
    }

    @Override
    public void onPause(Activity activity) {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            String key = activity.toString();
            BannerLogic bannerLogic = checkBannerItem(key);
            if (bannerLogic != null) {
                bannerLogic.pauseRequest();
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            String key = activity.toString();
            BannerLogic bannerLogic = checkBannerItem(key);
            if (bannerLogic != null) {
                bannerLogic.continueRequest();
            }
        }
    }

    public void showBanner(Activity activity, ViewGroup containerView, int adPlaceId, int stickResId, IVipShowEntrance iVipShowEntrance) {
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {

            if (!isCanLoad(adPlaceId)) {
                if (BbAdShowManager.getInstance().isShowLog()) {
                    L.d("JalnoRenAd_BbAd_" + adPlaceId, "不需要加载banner");
                }
                return;
            }
            this.adPlaceType = adPlaceId;
            //一个页面的逻辑对应一个特定的container视图和广告位id
            String key = activity.toString();
            BannerLogic bannerLogic = map.get(key);
            // A later call for an activity that already has a logic returns here, so its
            // containerView, stickResId and entrance are ignored.
            if (bannerLogic != null) {
                return;
            }
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_" + adPlaceId, key + "页面调用banner初始化");
            }
            bannerLogic = new BannerLogic();
            // The helper passes itself into the logic as the IBannerHelper host.
            bannerLogic.init(activity, containerView, stickResId, this, iVipShowEntrance);
            map.put(key, bannerLogic);
        } else {
            if (BbAdShowManager.getInstance().isShowLog()) {
                L.d("JalnoRenAd_BbAd_" + adPlaceId, "activity error");
            }
        }
    }

    private boolean isCanLoad(int placeId) {
        if (!BbAdShowManager.getInstance().isADCanLoad(placeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int getAdPlaceType() {
        return adPlaceType;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
