package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class PayCommonModel extends BaseModel {
    private PayCommonService payCommonService = BBNetwork.getRetrofit().create(PayCommonService.class);

    /**
     * 获取支付渠道
     *
     * @param orderSource 订单来源，决定服务端返回哪些渠道
     */
    public Observable<BaseResponse<PayChannelBean>> getPayChannels(int orderSource) {
        String baseUrl = BBAccountCenter.getInstance().getPayHost() + "PayApi/GetPayChannelList";
        return payCommonService.requestPayChannels(baseUrl, orderSource);
    }

    public interface PayCommonService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<PayChannelBean>> requestPayChannels(@Url String url, @Query("orderSource") int orderSource);
    }
}
