/*
 * Fetches CDN, play and download URLs for a media item from the app's own server through a
 * Retrofit service, and turns each response into either a value for the subscriber or a
 * VideoException. Each working public method builds a request body, calls one POST endpoint and
 * maps the result. CDN lookups emit the bare URL string, while play and download lookups pass the
 * whole BaseResponse on after checking it. Code 4002 marks a response the server reported as
 * failed, and 4001 marks an empty or unreadable one. The play-URL path also reports each outcome
 * to RequestReportMonitor, tagged with the channel id.
 */
package com.ralbetec.jalnoren.base.video.mvp;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IUrlControl;
import com.ralbetec.android.business1.playmodepolicy.mvp.body.VideoCdnUrlBody;
import com.ralbetec.android.business1.playmodepolicy.mvp.body.VideoDownloadBody;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.jalnoren.base.network.report.RequestReportMonitor;
import com.ralbetec.jalnoren.base.network.report.RequestType;
import com.ralbetec.jalnoren.base.video.bean.VideoUrlBody;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class OwnServerVideoModel implements IUrlControl {

    /**
     * Built once per model from the shared BBNetwork Retrofit, so every call on this instance goes
     * through the same service proxy.
     */
    private OwnServerVideoModelService videoService = BBNetwork.getRetrofit()
            .create(OwnServerVideoModelService.class);

    @Override
    public Observable getVideoPlayUrl(int appId, int channelId, int mediaId, int mediaType, int videoType) {
        return null;
    }

    @Override
    public Observable getVideoUrl(int appId, int channelId, String mediaType, String mediaId, String token) {
        // Integer.parseInt runs before any Observable exists, so a token or mediaType that is not
        // a decimal integer throws NumberFormatException to the caller rather than to a
        // subscriber. The values fill getCdnVideoUrl's parameters by position: channelId fills its
        // appId, the parsed token its channelId, the parsed mediaType its mediaId, and 0 its
        // mediaType.
        return getCdnVideoUrl(channelId, Integer.parseInt(token), Integer.parseInt(mediaType), 0);
    }

    @Override
    public Observable getVideoDownUrl(int appId, int channelId, int mediaId, int mediaType, String token, String resolution, String subProductIds, String clientType) {
        // appId and clientType are not sent, and the body gets a fixed 0 in its sixth slot.
        VideoDownloadBody params = new VideoDownloadBody(channelId,mediaId,mediaType,token,resolution,0,subProductIds);
        return videoService.downloadUrl(params).map(
                new Function<BaseResponse<VideoDownloadBean>, BaseResponse<VideoDownloadBean>>() {
                    @Override
                    public BaseResponse<VideoDownloadBean> apply(BaseResponse<VideoDownloadBean> response) {
                        // A response that is not a success becomes VideoException 4002, and a
                        // NullPointerException raised while checking it becomes 4001; either one,
                        // thrown inside map, ends the stream through onError.
                        try {
                            if (response.isSuccess()) {
                                //解析成功
                                return response;
                            }
                            throw new VideoException("自由服务器：返回失败", 4002);
                        } catch (NullPointerException ex) {
                            //其他情况,空指针等
                            throw new VideoException("自有服务器：返回的数据解析错误,空的对象或值", 4001);
                        }
                    }
                });
    }

    @Override
    public Observable getVideoPlayUrl(int appId, int channelId, int mediaId, int mediaType, int videoType, String token) {
        return null;
    }

    @Override
    public Observable getVideoUrl(int appId, int channelId, String mediaType, String mediaId, String token, int attachType) {
        // Same as the five-argument form, except that attachType goes into the slot that form
        // fills with 0.
        return getCdnVideoUrl(channelId, Integer.parseInt(token), Integer.parseInt(mediaType), attachType);
    }

    @Override
    public Observable getVideoPlayUrl(int appId, int channelId, int mediaId, int mediaType, int videoType, String token, int ptoId, String subProductIds, String clientType,String policy) {
        return null;
    }

    @Override
    public Observable getVideoPlayUrl(int appId, int channelId, int mediaId, int mediaType, int videoType, String token, String resolution, String clientType, String subProductIds, String mediaDuration,String policy) {
        // mediaDuration and policy are not passed on to requestPlayUrl.
        return requestPlayUrl(appId,channelId,mediaId,mediaType,videoType,token,resolution,clientType,subProductIds);
    }

    /**
     * Emits only the URL string, not the BaseResponse. Example: code "__Cache__" with data "a"
     * emits "a" even when isSuccess is false; a success with data "" throws 4001; null data makes
     * isEmpty throw a NullPointerException, which the catch also turns into 4001.
     */
    private Observable getCdnVideoUrl(int appId, int channelId, int mediaId, int mediaType) {
        // The channel and media ids are sent as strings, so 12 becomes "12".
        VideoCdnUrlBody params = new VideoCdnUrlBody(appId, channelId + "", mediaId + "", mediaType);
        return videoService
                .cdnUrl(params)
                .map(
                        new Function<BaseResponse<String>, String>() {
                            @Override
                            public String apply(BaseResponse<String> response) {
                                try {
                                    if (response.isSuccess() || "__Cache__".equals(response.getCode())) {
                                        //解析成功
                                        //处理返回值为空的情况
                                        if (response.data.isEmpty()) {
                                            throw new VideoException(
                                                    "自有服务器：返回的数据解析错误,空的对象或值",
                                                    4001);
                                        }
                                        return response.data;
                                    }
                                    throw new VideoException("自由服务器：返回失败", 4002);
                                } catch (NullPointerException ex) {
                                    //其他情况,空指针等
                                    throw new VideoException(
                                            "自有服务器：返回的数据解析错误,空的对象或值",
                                            4001);
                                }
                            }
                        });
    }

    public Observable requestPlayUrl(int appId, int channelId, int mediaId, int mediaType, int videoType, String token,String resolution,String clientType,String subProductIds) {
        // Taken when the chain is built, not when it is subscribed, so the reported duration also
        // counts any delay before subscription.
        long timeMillis = System.currentTimeMillis();
        try {
            VideoUrlBody params = new VideoUrlBody("https://api.example/Oversea/MediaV2/PlayUrl", appId, channelId, mediaId, mediaType, videoType,token,resolution,"",subProductIds);
            return videoService
                    .playUrl(params)
                    .map(
                            new Function<BaseResponse<VideoUrlBean>, BaseResponse<VideoUrlBean>>() {
                                @Override
                                public BaseResponse<VideoUrlBean> apply(BaseResponse<VideoUrlBean> response) {
                                    // Reporting runs before validation, so a success with null
                                    // data is first reported as a success and then fails with
                                    // 4001. A cached success goes to reportFail with an empty
                                    // message and the response code, which keeps it out of
                                    // reportSuccess timings.
                                    if (response.isSuccess()) {
                                        if (response.isCache()) {
                                            RequestReportMonitor.Companion.reportFail(new RequestType.VideoInfoApi("https://api.example/Oversea/MediaV2/PlayUrl", String.valueOf(channelId)), "", response.getCode());
                                        } else {
                                            long time = System.currentTimeMillis() - timeMillis;
                                            RequestReportMonitor.Companion.reportSuccess(new RequestType.VideoInfoApi("https://api.example/Oversea/MediaV2/PlayUrl", String.valueOf(channelId)), time);
                                        }
                                    } else {
                                        RequestReportMonitor.Companion.reportFail(new RequestType.VideoInfoApi("https://api.example/Oversea/MediaV2/PlayUrl", String.valueOf(channelId)), response.message, response.getCode());
                                    }
                                    // A rejected response is not reported again by
                                    // onErrorResumeNext below, but still reaches the subscriber
                                    // as an error.
                                    return validateResponse(response);
                                }
                            })
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends BaseResponse<VideoUrlBean>>>() {
                        @Override
                        public ObservableSource<? extends BaseResponse<VideoUrlBean>> apply(Throwable throwable) {
                            // Errors that are not VideoException, such as a failed request or an
                            // unreadable body, never went through map, so this is their only
                            // report; their code is empty because there is no response.
                            // Observable.error re-emits the same throwable, so this step reports
                            // and does not recover.
                            if (!(throwable instanceof VideoException)) {
                                RequestReportMonitor.Companion.reportFail(new RequestType.VideoInfoApi("https://api.example/Oversea/MediaV2/PlayUrl", String.valueOf(channelId)), throwable.getMessage(), "");
                            }
                            return Observable.error(throwable);
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while the body and chain are built. The fallback
            // emits one empty BaseResponse instead of an error, so a subscriber can receive a
            // response with no data.
            e.printStackTrace();
            //出错时返回空的响应
            RequestReportMonitor.Companion.reportFail(new RequestType.VideoInfoApi("https://api.example/Oversea/MediaV2/PlayUrl", String.valueOf(channelId)), e.getMessage(), "");
            return Observable.just(new BaseResponse());
        }
    }

    /**
     * Checks play-URL responses. A success with non-null data passes through unchanged, a success
     * with null data throws 4001, anything else throws 4002, and a NullPointerException raised
     * while checking becomes 4001.
     */
    private static BaseResponse validateResponse(BaseResponse response) {
        try {
            if (response.isSuccess()) {
                //解析成功
                //处理返回值为null的情况
                if (response.data == null) {
                    throw new VideoException("自有服务器：返回的数据解析错误,空的对象或值", 4001);
                }
                return response;
            }
            throw new VideoException("自由服务器：返回失败", 4002);
        } catch (NullPointerException ex) {
            //其他情况,空指针等
            throw new VideoException("自有服务器：返回的数据解析错误,空的对象或值", 4001);
        }
    }


    /**
     * Retrofit endpoints for the three lookups. Each sends the same dynamic-header header, whose
     * value names a header class, and posts its body object as the request body.
     */
    public interface OwnServerVideoModelService {

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST("/Oversea/MediaV2/PlayUrl")
        Observable<BaseResponse<VideoUrlBean>> playUrl(@Body VideoUrlBody body);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST("/IndexV3/CdnUrlV3")
        Observable<BaseResponse<String>> cdnUrl(@Body VideoCdnUrlBody body);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST("/Oversea/MediaV2/DownloadUrl")
        Observable<BaseResponse<VideoDownloadBean>> downloadUrl(@Body VideoDownloadBody body);
    }
}
