package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class VipModel extends BaseModel {
    private VipService vipService = BBNetwork.getRetrofit().create(VipService.class);

    /**
     * 创建会员订单
     *
     * @param vipId        套餐 id
     * @param payChannelId 支付渠道 id
     */
    public Observable<BaseResponse<OrderBean>> createVipOrder(int vipId, int payChannelId) {
        JsonObject params = new JsonObject();
        params.addProperty("packageID", vipId);
        params.addProperty("channelID", payChannelId);
        String baseUrl = BBAccountCenter.getInstance().getPayHost() + "PayApi/CreateVipOrder";
        return vipService.requestCreateOrder(baseUrl, params);
    }

    /**
     * 查询会员订单状态
     */
    public Observable<BaseResponse<OrderStatusBean>> searchVipOrderStatus(String tradeNo, String merchantNo) {
        JsonObject params = new JsonObject();
        params.addProperty("tradeNo", tradeNo);
        params.addProperty("merchantNo", merchantNo);
        String baseUrl = BBAccountCenter.getInstance().getPayHost() + "PayApi/QueryOrderStatus";
        return vipService.requestOrderStatus(baseUrl, params);
    }

    public interface VipService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderBean>> requestCreateOrder(@Url String url, @Body JsonObject params);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderStatusBean>> requestOrderStatus(@Url String url, @Body JsonObject params);
    }
}
