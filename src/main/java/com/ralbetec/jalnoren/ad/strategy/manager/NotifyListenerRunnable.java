/*
 * Final stage of a config load, run on a worker thread: it drops every queued observer without
 * running it, then passes a non-null result to listener.success after setting hasReturnResult, or
 * calls listener.fail with error code "400". With no listener, only the observers are cleared.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

class NotifyListenerRunnable implements Runnable {
    final FetchPlacementsRunnable fetchTask;
    final AdAllPlacement result;

    NotifyListenerRunnable(FetchPlacementsRunnable task,AdAllPlacement aresult){
        this.fetchTask = task;
        this.result = aresult;
    }

    @Override
    public void run() {
        fetchTask.getAdsTask.manager.cleanObserver();
        if (fetchTask.getAdsTask.listener != null) {
            if(result!=null){
                //有可用配置，回调成功
                fetchTask.getAdsTask.manager.hasReturnResult = true;
                fetchTask.getAdsTask.listener.success(result);
            }
            else{
                //没有可用配置，回调失败
                fetchTask.getAdsTask.listener.fail(ErrorCode.getErrorCode("400"));
            }
        }
    }
}
