package com.ralbetec.android.pay.library.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 把应用内购买凭据上报给支付服务校验
 */
public class ReportInAppOrderModel {

    public Observable<BaseResponse<JsonObject>> reportInAppOrder(boolean isSubscribe, String tradeNo, String merchantNo,
                                                                 String receiptData, String packageName, String productPID,
                                                                 int productType, int channelID, String sign) {
        JsonObject params = new JsonObject();
        params.addProperty("isSubscribe", isSubscribe);
        params.addProperty("tradeNo", tradeNo);
        params.addProperty("merchantNo", merchantNo);
        params.addProperty("receiptData", receiptData);
        params.addProperty("packageName", packageName);
        params.addProperty("productPID", productPID);
        params.addProperty("productType", productType);
        params.addProperty("channelID", channelID);
        params.addProperty("sign", sign);
        String url = BBAccountCenter.getInstance().getPayHost() + "PayApi/ReportInAppOrder";
        return BBNetwork.getRetrofit().create(Service.class).report(url, params);
    }

    public interface Service {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<JsonObject>> report(@Url String url, @Body JsonObject params);
    }
}
