/*
 * Handles NetManager's answer to the placement request. A response that carries data becomes the
 * newest config: it is processed, cached in memory, handed to observers and saved to shared
 * preferences, and status is raised to 1 before FetchPlacementsRunnable.success. A failure or an
 * empty response falls back to the stored or bundled config with its earlier status, or to fail
 * when there is none.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

class PlacementsCallback implements NetManager.IGetPlacesCallback {
    private static final String TAG = "Config";

    final FetchPlacementsRunnable fetchTask;

    PlacementsCallback(FetchPlacementsRunnable task){
        this.fetchTask = task;
    }

    @Override
    public void onFail(String result) {
        LogUtil.i(TAG, () -> "getAds onFail" + result);
        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(2);
        }
        if(fetchTask.getAdsTask.recorder!=null){
            fetchTask.getAdsTask.recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
        }
        // 使用旧配置
        AdAllPlacement oldStrategy = fetchTask.oldStrategy;
        if(oldStrategy!=null){
            fetchTask.success(oldStrategy,fetchTask.getAdsTask.status);
        }else{
            fetchTask.fail();
        }
    }

    @Override
    public void onSuccess(AdPlacementResponse aPlacementResponse) {
        LogUtil.i(TAG, () -> "getAds onSuccess");
        AdAllPlacement result = null;
        // A null response or null data is logged as a request failure and takes the same fallback
        // path as onFail.
        if(aPlacementResponse == null || aPlacementResponse.getData() == null){
            //接口没有返回数据，尝试使用旧配置
            if(fetchTask.getAdsTask.recorder!=null){
                fetchTask.getAdsTask.recorder.logEvent("AD_REQUEST_FAIL_0B9302022AC");
            }
        }else{
            if(fetchTask.getAdsTask.recorder!=null){
                fetchTask.getAdsTask.recorder.logEvent("AD_REQUEST_SUCCESS_0B9302022AB");
            }
            //接口返回数据，作为最新的配置
            fetchTask.getAdsTask.status = fetchTask.getAdsTask.SUCCESS_NEWEST_CACHE;
            if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
                AdStatManager.getInstance().addAdTrackingInfoFromGetAds(1);
            }
            result = aPlacementResponse.getData();

            // 处理adAllPlacements
            fetchTask.getAdsTask.manager.handleAllPlacement(result);

            //保存到内存
            fetchTask.getAdsTask.manager.saveAllPlacemenToMemroy(result);
            //通知等待配置的回调
            fetchTask.getAdsTask.manager.notifyObservers();
            //新数据存储到SP中
            fetchTask.getAdsTask.manager.saveAllPlacementToSP(fetchTask.getAdsTask.manager.mContext,result);
            //已返回过结果时，通知SP已更新
            if(fetchTask.getAdsTask.manager.hasReturnResult && fetchTask.getAdsTask.listener != null){
                fetchTask.getAdsTask.listener.onSpUpdated();
            }
        }
        if(result!=null){
            fetchTask.success(result, fetchTask.getAdsTask.status);
        }else {
            // 使用旧配置
            AdAllPlacement oldStrategy = fetchTask.oldStrategy;
            if(oldStrategy!=null){
                fetchTask.success(oldStrategy,fetchTask.getAdsTask.status);
            }else{
                fetchTask.fail();
            }
        }
    }
}
