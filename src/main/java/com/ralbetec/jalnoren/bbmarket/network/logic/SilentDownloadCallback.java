package com.ralbetec.jalnoren.bbmarket.network.logic;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;

import com.ralbetec.jalnoren.bbmarket.network.DownloadCallback2;
import com.ralbetec.jalnoren.bbmarket.network.base.ResponseCallback;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.bbmarket.network.bean.SilentDownloadData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.DownloadState2;

import retrofit2.Response;

/**
 * 静默请求回调
 */
public final class SilentDownloadCallback extends ResponseCallback<RequestSilentDownloadResultBean> {

    public final DownloadCallback2 callback;
    public final DownloadState2 status;

    public SilentDownloadCallback(JumpRequest callback) {
        this.status = DownloadState2.instance;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Response response) {
        // An HTTP error, an empty body or a business failure is passed to onFail and no market is
        // opened.
        if (!response.isSuccessful() || response.body() == null) {
            String errorMsg = response.code() + "_" + GsonUtils.toJson(response.body());
            ((JumpRequest) callback).onFail(errorMsg);
        } else if (!((RequestSilentDownloadResultBean) response.body()).isSuccess()) {
            String errorMsg = ((RequestSilentDownloadResultBean) response.body()).getResultCode() + "_" + ((RequestSilentDownloadResultBean) response.body()).getResultMessage();
            ((JumpRequest) callback).onFail(errorMsg);
        } else {
            RequestSilentDownloadResultBean resultBean = (RequestSilentDownloadResultBean) response.body();
            SilentDownloadData silentDownloadData = resultBean.getData();
            String appUrl = silentDownloadData == null ? null : silentDownloadData.getAppUrl();
            BBMLogger.log("i", "BBM_请求", "请求成功:" + GsonUtils.toJson(appUrl));
            JumpRequest request = (JumpRequest) callback;
            request.jumper.logMessage(appUrl);
            boolean launched = false;
            if (TextUtils.isEmpty(appUrl)) {
                request.jumper.logMessage("link为空使用默认跳转");
            } else {
                request.jumper.logMessage("获取deeplink");
                try {
                    // A non-empty appUrl is opened as a deeplink. FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work from a context that is not an Activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(appUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BBMCoreUtil.getContext().startActivity(intent);
                    launched = true;
                } catch (Exception e) {
                    // Any failure to start the deeplink, such as no handler for the URL, falls
                    // through to the default market jump.
                    e.printStackTrace();
                }
            }
            // 没有可用的deeplink时走默认跳转
            if (!launched) {
                MarketJumper jumper = request.jumper;
                jumper.launchMarket(request.callerPkgName, request.installPkgName, jumper.getPackageName());
            }
        }
        // Set on every success path so the next jump can start and a pending timeout task does
        // nothing.
        status.status = 2;
    }

    @Override
    public final void onError(String errorMsg, int errorCode) {
        String errorMessage = errorCode + "_" + errorMsg;
        ((JumpRequest) callback).onFail(errorMessage);
        BBMLogger.log("i", "BBM_请求", "onFail:" + errorCode + "_" + errorMsg);
        // Also set on error, so a failed request does not keep later jumps blocked as busy.
        status.status = 2;
    }
}
