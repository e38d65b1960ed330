package com.ralbetec.jalnoren.bbmarket.network.logic;

import com.ralbetec.jalnoren.bbmarket.network.DownloadCallback2;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.DownloadState2;

import retrofit2.Call;

/**
 * 请求超时任务
 */
public final class RequestTimeoutTask implements Runnable {

    public final DownloadCallback2 callback;
    public final DownloadState2 status = DownloadState2.instance;
    /**
     * 本次请求的call, 创建后由 MarketJumper 设置
     */
    public volatile Call<?> call;

    public RequestTimeoutTask(JumpRequest callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // Cancels only while the request is open (status not 2), the shared call is still this
            // task's own call (not a later jump's) and is not already cancelled, then marks it finished.
            if (status.status != 2) {
                if (call != null && status.call == call) {
                    if (!status.call.isCanceled()) {
                        status.call.cancel();
                        status.call = null;
                        status.status = 2;
                        BBMLogger.log("i", "BBM_请求", "请求超过1s，关闭请求");
                    }
                }
            }
        } catch (Exception exception) {
            // If cancelling throws, the state is still marked finished and the jump request
            // receives a failure.
            exception.printStackTrace();
            status.status = 2;
            ((JumpRequest) callback).onFail("关闭请求失败");
        }
    }
}
