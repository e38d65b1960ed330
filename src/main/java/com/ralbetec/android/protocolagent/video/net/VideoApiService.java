package com.ralbetec.android.protocolagent.video.net;

import com.ralbetec.android.protocolagent.video.net.bean.MaterialsData;
import com.ralbetec.android.protocolagent.video.net.bean.VideoBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 素材与播放地址接口
 */
public interface VideoApiService {

    @GET
    Observable<BaseResponse<MaterialsData>> getMaterials(@Url String url,
                                                        @Query("appKey") String appKey,
                                                        @Query("category") String category,
                                                        @Query("lang") String lang,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize);

    @GET
    Observable<BaseResponse<VideoBean>> getPlayUrls(@Url String url,
                                                   @Query("mediaId") int mediaId,
                                                   @Query("count") int count,
                                                   @Query("start") int start,
                                                   @Query("lang") String lang);
}
