package com.ralbetec.jalnoren.ad.strategy.server;

import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * 请求广告投放配置（广告位列表）。结果在工作线程回调，且只回调一次。
 */
public class NetManager {

    private static final String TAG = "Config";
    static final String GET_PLACES_URL = "https://showapi.adservice.example/ad/GetPlace";

    public interface IGetPlacesCallback {
        void onSuccess(AdPlacementResponse response);

        void onFail(String result);
    }

    interface AdService {
        @POST
        @Headers(AdHeader.AD_HEAD_STR)
        Observable<AdPlacementResponse> getPlaces(@Url String url);
    }

    private static class Holder {
        private static final NetManager INSTANCE = new NetManager();
    }

    public static NetManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A response that is not valid JSON fails like a network error.
     */
    public void getAds(IThirdAnalyticsEventRecorder recorder, IGetPlacesCallback callback) {
        AdService service;
        try {
            service = BBNetwork.getInstance().create(AdService.class);
        } catch (Exception e) {
            LogUtil.e(TAG, () -> "getAds create service: " + e);
            callback.onFail(String.valueOf(e.getMessage()));
            return;
        }
        service.getPlaces(GET_PLACES_URL)
                .subscribeOn(Schedulers.io())
                .subscribe(callback::onSuccess, throwable -> callback.onFail(String.valueOf(throwable.getMessage())));
    }
}
