/*
 * Fetches a video album's topic detail by posting a request body to a Retrofit service and
 * returning the response as an RxJava Observable.
 */
package com.ralbetec.jalnoren.android.videoplay.mvp;

import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;
import com.ralbetec.jalnoren.base.video.bean.VideoPlayBody;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class VideoModel {

    /**
     * Built from the shared Retrofit instance when the model is created. Each call returns an
     * Observable that does nothing until subscribed.
     */
    private VideoModelService service = BBNetwork.getRetrofit().create(VideoModelService.class);

    public Observable<BaseResponse<VideoAlbumDetailBean>> requestTopicDetail(VideoPlayBody videoPlayBody) {
        return service.getTopicDetail(videoPlayBody);
    }

    /**
     * Http请求服务
     */
    public interface VideoModelService {

        /**
         * Adds a dynamic-header entry whose value is a class name to every getTopicDetail request.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST("Oversea/MediaV2/GetTopicDetail")
        Observable<BaseResponse<VideoAlbumDetailBean>> getTopicDetail(@Body VideoPlayBody videoPlayBody);

    }
}
