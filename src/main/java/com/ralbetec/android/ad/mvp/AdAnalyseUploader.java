package com.ralbetec.android.ad.mvp;

import com.google.gson.JsonObject;
import com.ralbetec.android.ad.BuildConfig;
import com.ralbetec.android.ad.base.AdConstant;
import com.ralbetec.android.ad.bean.AdAnalyseBean;
import com.ralbetec.android.ad.bean.AdConfigBean;
import com.ralbetec.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.android.ad.bean.AdVisitInfoBean;
import com.ralbetec.android.ad.converter.AdGsonConverterFactory;
import com.ralbetec.android.ad.header.HeaderConstant;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Requests of the ad server: the place config, the analysis and count uploads (bodies and answers
 * go through the XXTea converter of AdXXTeaHeader), and plain report urls of the ad platforms.
 */
public class AdAnalyseUploader {

    private final AdService service;

    public AdAnalyseUploader() {
        BBNetwork.getInstance().addConverterFactory(AdGsonConverterFactory.create());
        service = BBNetwork.getInstance().create(AdService.class);
    }

    /**
     * 获取广告位配置
     *
     * @param placeIds the place ids, comma separated
     */
    public Observable<AdConfigBean<AdPlaceConfigBean>> getAdConfigByPlaceIds(String placeIds) {
        JsonObject body = new JsonObject();
        body.addProperty("PlaceIDs", placeIds);
        return service.getPlaceConfig(BuildConfig.BASE_URL + AdConstant.AD_CONFIG_PLACE, body);
    }

    public Observable<AdConfigBean<AdPlaceConfigBean>> requestAdConfig(String placeIds) {
        return getAdConfigByPlaceIds(placeIds);
    }

    /**
     * 上传广告分析数据
     */
    public Observable<AdConfigBean> upload(List<AdAnalyseBean> list) {
        return service.uploadAnalyse(BuildConfig.BASE_URL + AdConstant.AD_ANALYSE, list);
    }

    /**
     * 上传广告统计数据
     */
    public Observable<AdConfigBean> uploadAdCount(List<AdVisitInfoBean> list) {
        return service.uploadCount(BuildConfig.BASE_URL + AdConstant.AD_COUNT, list);
    }

    /**
     * Calls a platform's report url; the answer text is passed on.
     */
    public Observable<String> report(String url) {
        return service.report(url).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody body) throws Exception {
                try {
                    return body.string();
                } finally {
                    body.close();
                }
            }
        });
    }

    interface AdService {
        @Headers(HeaderConstant.XXTEA_HEAD_STR)
        @POST
        Observable<AdConfigBean<AdPlaceConfigBean>> getPlaceConfig(@Url String url, @Body JsonObject body);

        @Headers(HeaderConstant.XXTEA_HEAD_STR)
        @POST
        Observable<AdConfigBean> uploadAnalyse(@Url String url, @Body List<AdAnalyseBean> list);

        @Headers(HeaderConstant.XXTEA_HEAD_STR)
        @POST
        Observable<AdConfigBean> uploadCount(@Url String url, @Body List<AdVisitInfoBean> list);

        @GET
        Observable<ResponseBody> report(@Url String url);
    }
}
