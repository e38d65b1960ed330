package com.ralbetec.jalnoren.base.weaknet;

import android.os.Handler;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.base.weaknet.itfs.IWeakNetDataProxy;
import com.ralbetec.jalnoren.core.service.network.BaseNetObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

/**
 * 弱网 Observer
 */
public class WeakNetObserverJava<T> extends BaseNetObserver<T> {

    protected WeakNetObserverJava() {
        super(null, null);
    }

    public WeakNetObserverJava(String tag, String cacheKey, IWeakNetDataProxy<T> dataProxy) {
        super(tag, cacheKey);
        this.dataProxy = dataProxy;
        TimeoutHandler timeoutHandler = new TimeoutHandler();
        timeoutHandler.owner = this;
        handler = timeoutHandler;
    }

    /**
     * Set on the first report, so timeout is reported at most once per subscription.
     */
    private boolean timeoutReported;//是否已上报了超时
    private long requestStartTime;//接口请求开始时间
    private IWeakNetDataProxy<T> dataProxy;
    private BaseResponse<T> lastResponse;
    /**
     * Must be non-null before subscribing, because onSubscribe uses it without a check.
     */
    private Handler handler;

    private void dispatchData(BaseResponse<T> baseResponse) {
        if (dataProxy != null) dataProxy.onData(baseResponse);
    }

    private void dispatchSuccess(BaseResponse<T> baseResponse) {
        if (dataProxy != null) dataProxy.onSuccess(baseResponse);
    }

    private void removeTimeoutMessage(int option) {
        if (handler == null) return;
        handler.removeMessages(option);
    }

    private void dispatchTimeout(boolean isCorrectAlbumCode) {
        if (dataProxy != null) dataProxy.onTimeout(isCorrectAlbumCode);
    }

    private void reportTimeout() {
        if (timeoutReported) return;
        timeoutReported = true;
        if (dataProxy != null) dataProxy.onWeakNet();
    }

    private void resetTimeoutFlag() {
        timeoutReported = false;
    }

    @Override
    public void onData(BaseResponse<T> tBaseResponse) {
        lastResponse = tBaseResponse;
        dispatchData(tBaseResponse);
        // Seconds are truncated, so 4999 ms counts as 4 and is still normal. At 10 s or more
        // neither branch runs, and the data is only passed to dispatchData.
        long diff = System.currentTimeMillis() - requestStartTime;
        int sencond = (int) (diff / 1000);
        L.debug("[WeakNet]", "接口返回 用时  diff: " + diff + ",取整：" + sencond);
        if (sencond < 5) {
            L.debug("[WeakNet]", "< 5 秒 正常返回");
            dispatchSuccess(tBaseResponse);
            // A normal return cancels both the 5 s and the 10 s checks.
            removeTimeoutMessage(0);
            removeTimeoutMessage(1);

        } else if (sencond < 10) {
            //展示超时提示
            L.debug("[WeakNet]", "5 ~ 10 秒 超时上报");
            // From 5 to 9 s the 5 s check has already fired. Only the 10 s check is cancelled.
            dispatchTimeout(false);
            removeTimeoutMessage(1);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        // An error cancels both pending checks.
        removeTimeoutMessage(0);
        removeTimeoutMessage(1);
        if (dataProxy != null) dataProxy.onError(errorEntity);
    }

    /**
     * A released request (its page is gone) reports neither a weak network nor a timeout.
     */
    @Override
    public void release() {
        super.release();
        removeTimeoutMessage(0);
        removeTimeoutMessage(1);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);

        // Reset the flag, last response and start time before scheduling, so both checks belong to this request.
        resetTimeoutFlag();
        lastResponse = null;
        requestStartTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(0, 5000);//开启 上报检测
        handler.sendEmptyMessageDelayed(1, 10000);//开启 超时检测
    }

    // 供 TimeoutHandler 调用
    static BaseResponse getLastResponse(WeakNetObserverJava observer) {
        return observer.lastResponse;
    }

    static void callDispatchTimeout(WeakNetObserverJava observer, boolean isCorrectAlbumCode) {
        observer.dispatchTimeout(isCorrectAlbumCode);
    }

    static void callReportTimeout(WeakNetObserverJava observer) {
        observer.reportTimeout();
    }

    @Override
    public void onAfter() {
    }
}
