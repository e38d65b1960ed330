/*
 * First stage of a config load, run on a worker thread: it picks a fallback config from shared
 * preferences, or failing that from the bundled file, and posts FetchPlacementsRunnable with it.
 * status holds where the reported config came from. It is set here to 2 for stored config, or left
 * at 3. PlacementsCallback raises it to 1 on a network success, and FetchPlacementsRunnable reads
 * it for analytics.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class GetAdsRunnable implements Runnable {
    /**
     * Mutable and written from two threads: here, and later in PlacementsCallback.
     */
    int status;
    final int SUCCESS_NEWEST_CACHE;
    final int SUCCESS_LAST_CACHE;
    final int SUCCESS_LOCAL_CACHE;
    final int FAILED_CACHE;
    final IThirdAnalyticsEventRecorder recorder;
    final AdPlacementRequestManager.GetAdsStrategy getAdsStrategy;
    final AdPlacementRequestManager manager;
    final AdPlacementRequestManager.PlacementLoadListener listener;

    GetAdsRunnable(AdPlacementRequestManager manager,AdPlacementRequestManager.GetAdsStrategy strategy, IThirdAnalyticsEventRecorder recorder, AdPlacementRequestManager.PlacementLoadListener listener){
        this.manager = manager;
        this.getAdsStrategy = strategy;
        this.recorder = recorder;
        this.listener = listener;
        this.SUCCESS_NEWEST_CACHE = 1;
        this.SUCCESS_LAST_CACHE = 2;
        this.SUCCESS_LOCAL_CACHE = 3;
        this.FAILED_CACHE = -1;
        // Starts at SUCCESS_LOCAL_CACHE; a failed load is reported with FAILED_CACHE explicitly,
        // not through this field.
        this.status = SUCCESS_LOCAL_CACHE;
    }

    @Override
    public void run() {
        /**************子线程从SP中读取最近一次配置成功的广告位置列表，优先读取**************/
        AdAllPlacement oldStrategy = AdPlacementRequestManager.getInstance(manager.mContext).getAdAllPlacementFromSP();
        // Waits only when all three hold: nothing stored, not the main process, and the WAIT
        // strategy. The sleep blocks this worker thread for 5000 ms before the single re-read.
        if(oldStrategy == null && !ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())
                && getAdsStrategy == AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT){
            try {
                // 非主进程，未获取到配置。可能是首次启动，与主进程同时启动造成，线程延迟5秒后再次读取
                LogUtil.e(()->"非主进程，未获取到配置。可能是首次启动，与主进程同时启动造成，线程延迟5秒后再次读取");
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short, and the re-read below still happens
                // immediately.
                e.printStackTrace();
            }
            oldStrategy = AdPlacementRequestManager.getInstance(manager.mContext).getAdAllPlacementFromSP();
        }
        //SP没有拿到有效值
        if(oldStrategy == null){
            /**************尝试读取assets内置配置文件中的广告位置列表**************/
            oldStrategy = AdPlacementRequestManager.getInstance(manager.mContext).getAdAllPlacementFromAssets();
            if(oldStrategy!=null && !TextUtils.isEmpty(oldStrategy.getTrafficPlatFormID()))
                status = SUCCESS_LOCAL_CACHE;
        }else{
            // A stored config is reported as the last cache unless a network result replaces it.
            status = SUCCESS_LAST_CACHE;
        }

        /**************通知UI线程处理网络请求**************/
        ThreadHelper.postUiThread(new FetchPlacementsRunnable(this,oldStrategy));
    }
}
