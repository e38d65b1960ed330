package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Fetches the latest audio area (AudioV3/LastestArea) from the business API.
 */
public class RecentModel {
    private final RecentService service = BBNetwork.getRetrofit().create(RecentService.class);

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed.
     */
    public Observable<BaseResponse<List<RecentServerBean>>> getRecentList() {
        return service.getRecentList();
    }

    public interface RecentService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("AudioV3/LastestArea")
        Observable<BaseResponse<List<RecentServerBean>>> getRecentList();
    }
}
