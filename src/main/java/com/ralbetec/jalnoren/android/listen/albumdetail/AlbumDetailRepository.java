package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Fetches an audio album's detail (its audios and album fields) from the business API.
 */
public class AlbumDetailRepository {
    private final AlbumDetailService service = BBNetwork.getRetrofit().create(AlbumDetailService.class);

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed.
     */
    public Observable<BaseResponse<AlbumDetailServerBean>> getAlbumDetail(int albumId, String sourceArea) {
        return service.getAlbumDetail(new AlbumDetailBodyBean(albumId, sourceArea));
    }

    public interface AlbumDetailService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("AudioV3/GetAlbumDetail")
        Observable<BaseResponse<AlbumDetailServerBean>> getAlbumDetail(@Body AlbumDetailBodyBean body);
    }
}
