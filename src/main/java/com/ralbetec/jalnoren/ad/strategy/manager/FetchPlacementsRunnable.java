/*
 * Second stage of a config load, posted by GetAdsRunnable through ThreadHelper.postUiThread along
 * with the fallback config that task found. A non-main process, or the absence of a network,
 * settles the result with the fallback or a failure and sends no request. Otherwise it logs the
 * request and calls NetManager.getAds with a PlacementsCallback, which later calls success or fail
 * here. Both success and fail log a source event and then post NotifyListenerRunnable to a worker
 * thread.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

class FetchPlacementsRunnable implements Runnable {
    private static final String TAG = "Config";

    final GetAdsRunnable getAdsTask;
    final AdAllPlacement oldStrategy;
    FetchPlacementsRunnable(GetAdsRunnable task, AdAllPlacement aoldStrategy){
        this.getAdsTask = task;
        this.oldStrategy = aoldStrategy;
    }

    /**
     * Maps status 1, 2 and 3 to the newest, last and local cache events; any other value, such as
     * FAILED_CACHE (-1), logs the no-cache event. It logs only in the main process and only with a
     * recorder.
     */
    private void analyzeCallback(int status){
        /**************配置来源埋点，状态位eEvent**************/
        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
            if (getAdsTask.recorder != null) {
                String eEvent = null;
                if(status == getAdsTask.SUCCESS_NEWEST_CACHE){
                    eEvent = "AD_NEWEST_CACHE_0B9302022AD";
                }else if(status == getAdsTask.SUCCESS_LAST_CACHE){
                    eEvent = "AD_LAST_CACHE_0B9302022AE";
                }else if(status == getAdsTask.SUCCESS_LOCAL_CACHE){
                    eEvent = "AD_LOCAL_CACHE_0B9302022AF";
                }else{//failCallback
                    eEvent = "AD_NONE_CACHE_0B9302022AG";
                }
                getAdsTask.recorder.logEvent(eEvent);
            }
        }
    }

    final void fail(){
        analyzeCallback(getAdsTask.FAILED_CACHE);
        // A null result makes NotifyListenerRunnable call listener.fail.
        processResult(null);
    }

    /**
     * The listener always runs on a worker thread, whichever thread called success or fail.
     */
    private void processResult(AdAllPlacement aresult){
        /**************切换到子线程回调结果**************/
        ThreadHelper.postWorkThread(new NotifyListenerRunnable(this,aresult));
    }

    final void success(AdAllPlacement aresult,int status){
        analyzeCallback(status);
        processResult(aresult);
    }

    /**************向服务器请求广告位置列表**************/
    @Override
    public void run() {
        // Reset so this fetch reports onSpUpdated only after NotifyListenerRunnable has delivered
        // a result again.
        getAdsTask.manager.hasReturnResult = false;
        if(!ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())){
            // Non-main processes never request the network and rely only on stored or bundled
            // config.
            if(oldStrategy != null){//非主进程不请求网络，直接使用已有配置
                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() success");
                success(oldStrategy,getAdsTask.status);
            }
            else{
                LogUtil.i(TAG, () -> "!ProcessUtils.isMainProcess() fail");
                fail();
            }
            return;
        }

        //无网络时使用已有配置
        if (!NetworkUtils.isNetActive()) {
            if(oldStrategy!=null){
                success(oldStrategy,getAdsTask.status);
            }else{
                fail();
            }
            return;
        }
        //请求服务器接口
        if(getAdsTask.recorder!=null){
            getAdsTask.recorder.logEvent("AD_REQUEST_0B9302022AA");
        }
        if (ProcessUtils.isMainProcess(BBAdPlatform.getInstance().getContext())) {
            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(0);
        }
        // PlacementsCallback continues the chain when the request succeeds or fails.
        NetManager.getInstance().getAds(getAdsTask.recorder, new PlacementsCallback(this));
    }
}
