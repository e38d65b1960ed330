package com.ralbetec.jalnoren.android.appdetail.repository;

import com.ralbetec.jalnoren.android.appdetail.bean.AppDetailBean;
import com.ralbetec.jalnoren.android.appdetail.mvp.AppDetailBody;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Fetches one app's detail (AppInfo/GetAppDetail) from the business API by its app key.
 */
public class AppDetailRepository {

    private final AppDetailService service = BBNetwork.getRetrofit().create(AppDetailService.class);

    /** A cold Observable: nothing is sent until it is subscribed. */
    public Observable<BaseResponse<AppDetailBean>> getAppDetail(String appKey) {
        return service.getAppDetail(new AppDetailBody(appKey));
    }

    public interface AppDetailService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("AppInfo/GetAppDetail")
        Observable<BaseResponse<AppDetailBean>> getAppDetail(@Body AppDetailBody body);
    }
}
