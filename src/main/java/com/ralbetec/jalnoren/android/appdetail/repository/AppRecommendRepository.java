package com.ralbetec.jalnoren.android.appdetail.repository;

import com.ralbetec.jalnoren.core.service.apk.appinfo.AppInfoBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Fetches the list of apps the detail page recommends from (AppInfo/GetAppList) from the business API.
 */
public class AppRecommendRepository {

    private final AppListService service = BBNetwork.getRetrofit().create(AppListService.class);

    /** A cold Observable: nothing is sent until it is subscribed. */
    public Observable<BaseResponse<List<AppInfoBean>>> getAppList() {
        return service.getAppList();
    }

    public interface AppListService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("AppInfo/GetAppList")
        Observable<BaseResponse<List<AppInfoBean>>> getAppList();
    }
}
