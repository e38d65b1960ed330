/*
 * Fetches a video play address from one of two fixed hosts over Retrofit and turns unusable
 * replies into ResponseException errors. getVideoPlayUrlByLang picks the debug or release host
 * from the BBGamePresenter debug flag and posts a VideoUrlBody built from its arguments. It then
 * maps each reply through a check that lets the reply pass only when it reports success and
 * carries non-null data. The nested service interface declares the POST call, with the full URL
 * passed in on each request.
 */
package com.ralbetec.android.game.adapter.video.mvp;

import com.ralbetec.android.game.adapter.video.bean.VideoUrlBean;
import com.ralbetec.android.game.adapter.video.bean.VideoUrlBody;
import com.ralbetec.android.game.adapter.video.control.IUrlControl;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.BBNetwork;


import io.reactivex.functions.Function;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Describe: 视频地址网络工具类
 * 类名: OwnServerVideoModel
 **/

public class OwnServerVideoModel implements IUrlControl {


    public static final String VIDEO_RELEASE_URL = "http://api-mediadata.example/";
    public static final String VIDEO_DEBUG_URL = "http://mediadata.development.platform.example/";

    /**
     * Appended to either host; both hosts end in a slash, so the path carries no leading slash.
     */
    public static final String VIDEO_URL_PATH = "MediaInfo/GetPlayUrl";

    //返回失败状态码
    public static final int OWN_FAILURE_CODE = 4002;
    private static final String OWN_FAILURE_DESCRIBE = "自由服务器：返回失败";

    //返回数据分析错误
    public static final int OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_CODE = 4001;
    private static final String OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_DESCRIBE = "自有服务器：返回的数据解析错误,空的对象或值";


    /**
     * The Retrofit service is created once per model instance from the shared BBNetwork
     * Retrofit.
     */
    private OwnServerVideoModelService ownServerVideoModelService = BBNetwork.getRetrofit().create(OwnServerVideoModelService.class);


    @Override
    public Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrlByLang(String vid, int mediaType, int level, String lang) {
        // A vid that is null or not a decimal integer leaves the id at 0, and the request still
        // goes out; for example "12a" is sent as id 0.
        int id = 0;
        try {
            id = Integer.parseInt(vid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String dynamicBaseUrl ;
        // The host is chosen again on every call, so a change to the debug flag applies from the
        // next request on.
        if(BBGamePresenter.getDefault().isDebug()){
            dynamicBaseUrl = VIDEO_DEBUG_URL+ VIDEO_URL_PATH;
        }else{
            dynamicBaseUrl = VIDEO_RELEASE_URL + VIDEO_URL_PATH;
        }
        // The full URL goes through @Url, which replaces the Retrofit base URL for this one call.
        return ownServerVideoModelService.getVideoPlayUrl(dynamicBaseUrl, new VideoUrlBody(id, mediaType, level, lang))
                .map(new Function<BaseResponse<VideoUrlBean>, BaseResponse<VideoUrlBean>>() {
                    @Override
                    public BaseResponse<VideoUrlBean> apply(BaseResponse<VideoUrlBean> vedioUrlBeanCommonResp) throws Exception {
                        try {
                            // Status is checked before data, so a reply that both failed and has
                            // null data yields code 4002, not 4001.
                            if (!vedioUrlBeanCommonResp.isSuccess()) {
                                //服务器返回失败状态,自定义异常
                                throw new ResponseException(OWN_FAILURE_DESCRIBE+"(status:"+vedioUrlBeanCommonResp.code+")", OWN_FAILURE_CODE);
                            }
                            if (vedioUrlBeanCommonResp.data == null) {
                                //返回的数据空的对象或值,自定义异常
                                throw new ResponseException(OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_DESCRIBE+"(status:"+vedioUrlBeanCommonResp.code+")", OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_CODE);
                            }
                            // Only a successful reply with non-null data reaches subscribers, and
                            // it reaches them unchanged.
                            return vedioUrlBeanCommonResp;
                        } catch (NullPointerException e) {
                            //返回的数据空的对象或值,自定义异常
                            throw new ResponseException(OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_DESCRIBE+"(status:null)", OWN_VIDEO_URL_DATA_ANALYSIS_ERROR_CODE);
                        }
                    }
                });
    }


    public interface OwnServerVideoModelService {

        /**
         * Every request from this service carries this fixed header along with the JSON body.
         */
        @Headers("dynamic-header:com.ralbetec.android.game.adapter.network.header.FrameworkXXTeaHeader")
        @POST
        Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(@Url String url, @Body VideoUrlBody body);
    }
}
