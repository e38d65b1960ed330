/*
 * Resolves a playable video address from a file id and a resolution by chaining three Retrofit
 * requests into one RxJava stream. An access token is read from the SpUtil cache under the key
 * "access_token". If none is cached, a token is requested with clientId and clientSecret and then
 * cached. The token and file id fetch a list of virtual addresses, and the resolution picks one.
 * That address is fetched to read the real address from its wrapped JSON. Server error codes and
 * missing fields become a VideoException whose message and numeric code come from toErrorMessage
 * and toErrorCode, and only the two getVideoUrl overloads use this chain.
 */
package com.ralbetec.jalnoren.base.video.mvp;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDownloadBean;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoUrlBean;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IUrlControl;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.jalnoren.core.service.video.IQIYiAccessTokenBean;
import com.ralbetec.jalnoren.core.service.video.IQIYiRealUrlBean;
import com.ralbetec.jalnoren.core.service.video.IQIYiVirtualUrlListBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 通过服务器获取播放爱奇艺的视频逻辑
 */

public class IQiYiServerVideoModel implements IUrlControl {
    /**
     * Retrofit client that issues the authorize, address-list and real-address requests.
     */
    private IQiYiServerVideoModelService service;
    /**
     * Sent to authorize only when no token is cached.
     */
    private String clientId, clientSecret;//和服务端接口对接有关的


    /**
     * 根据资源id、清晰度，获取视频播放地址
     *
     * @param fileID
     * @param resolution
     * @param clientId
     * @param clientSecret
     */
    private Observable<String> fetchVideoUrl(final String fileID, final int resolution, String clientId, String clientSecret) {
        //流程：1.(读缓存或实时获取）先获取访问token，2.再获取该资源的地址信息，3.根据资源id和获取的访问token，获取该资源的虚拟id列表，4.拿到虚拟id后，再次获取该资源的真实播放地址
        return Observable.concat(
                getCachedAccessToken(),
                requestAccessToken(clientId, clientSecret)
        )
                .firstElement().toObservable()
                .flatMap(new Function<String, Observable<IQIYiVirtualUrlListBean>>() {
                    @Override
                    public Observable<IQIYiVirtualUrlListBean> apply(String accessToken) throws Exception {
                        // The token, cached or fresh, and the file id request the virtual address
                        // list.
                        return service.getVirtualUrlList(accessToken, fileID);
                    }
                })
                .flatMap(new Function<IQIYiVirtualUrlListBean, Observable<Response<ResponseBody>>>() {
                    @Override
                    public Observable<Response<ResponseBody>> apply(IQIYiVirtualUrlListBean iqiYiVirtualUrlListBean) throws Exception {
                        // A null code, data or mp4 object surfaces as NullPointerException and is
                        // reported as IRES00002, which toErrorCode turns into 3006.
                        try {
                            String code = iqiYiVirtualUrlListBean.getCode();
                            // Only A00000 continues: resolution 270 picks the first mp4 entry and
                            // 360 the second, so s = "360" passed to getVideoUrl selects get_$2,
                            // and any other resolution fails with IRES00002.
                            if (code.equals("A00000")) {
                                if (resolution == 270) {
                                    return service.getRealUrl(iqiYiVirtualUrlListBean.getData().getMp4().get_$1());
                                } else if (resolution == 360) {
                                    return service.getRealUrl(iqiYiVirtualUrlListBean.getData().getMp4().get_$2());
                                } else {
                                    throw new VideoException(toErrorMessage("IRES00002"), toErrorCode("IRES00002"));
                                }
                            } else if (code.equals("A21327") || code.equals("A21332")) {
                                // Writing the sentinel value empties the token cache, so the next
                                // call skips the cached token and authorizes again, while this
                                // call still fails.
                                SpUtil.getInstance().putString("access_token", "access_token_default");
                                throw new VideoException(toErrorMessage(code), toErrorCode(code));
                            } else {
                                throw new VideoException(toErrorMessage(code), toErrorCode(code));
                            }
                        } catch (NullPointerException e) {
                            throw new VideoException(toErrorMessage("IRES00002"), toErrorCode("IRES00002"));
                        }
                    }
                })
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        try {
                            // A null body gives NullPointerException and thus IRES00003, but an
                            // IOException from reading the body is not caught here and passes down
                            // the stream as is.
                            String resultStr = responseBodyResponse.body().string();
                            // A body with no "{" holds no JSON object and is rejected before
                            // substring is tried.
                            if (resultStr.indexOf("{") < 0) {
                                throw new VideoException(toErrorMessage("IRES00003"), toErrorCode("IRES00003"));
                            }
                            // The JSON is parsed from the text left after the first 13 characters
                            // and the last character are dropped, without checking what those
                            // characters are.
                            IQIYiRealUrlBean urlBean = GsonUtils.fromJson(resultStr.substring(13, resultStr.length() - 1), IQIYiRealUrlBean.class);

                            String code = urlBean.getCode();
                            if (!code.equals("A00000")) {
                                throw new VideoException(toErrorMessage(code), toErrorCode(code));
                            }
                            // A success code with an empty or null address still fails with
                            // IRES00003, so the stream emits only a non-empty string.
                            if (TextUtils.isEmpty(urlBean.getData().getL())) {
                                throw new VideoException(toErrorMessage("IRES00003"), toErrorCode("IRES00003"));
                            }
                            return urlBean.getData().getL();
                        } catch (NullPointerException e) {
                            throw new VideoException(toErrorMessage("IRES00003"), toErrorCode("IRES00003"));
                        }
                    }
                });
    }

    /**
     * 读取缓存的访问token，没有缓存时直接结束
     *
     * @return
     */
    private Observable<String> getCachedAccessToken() {
        // Emits the cached token without completing, so concat and firstElement take that item and
        // never subscribe to requestAccessToken. On the sentinel default the observable only
        // completes, which makes concat move on to a fresh request.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String access_token = SpUtil.getInstance().getString("access_token", "access_token_default");
                if (access_token.equals("access_token_default")) {
                    e.onComplete();
                } else {
                    e.onNext(access_token);
                }
            }
        });
    }

    /**
     * 根据授权client_id和client_secret，来获取访问token并缓存
     *
     * @param clientId
     * @param clientSecret
     * @return
     */
    private Observable<String> requestAccessToken(String clientId, String clientSecret) {
        return service.authorize(clientId, clientSecret)
                .map(new Function<IQIYiAccessTokenBean, String>() {
                    @Override
                    public String apply(IQIYiAccessTokenBean iqiYiAccessTokenBean) throws Exception {
                        try {
                            // Only a response with code A00000 yields a token, and the token is
                            // stored under "access_token" before it is emitted so later calls
                            // reuse it. Any other code throws a VideoException built from that
                            // code, and a null code or data maps to IRES00001, which is 3005.
                            if (!iqiYiAccessTokenBean.getCode().equals("A00000")) {
                                throw new VideoException(toErrorMessage(iqiYiAccessTokenBean.getCode()), toErrorCode(iqiYiAccessTokenBean.getCode()));
                            } else {
                                SpUtil.getInstance().putString("access_token", iqiYiAccessTokenBean.getData().getAccess_token());
                                return iqiYiAccessTokenBean.getData().getAccess_token();
                            }
                        } catch (NullPointerException e) {
                            throw new VideoException(toErrorMessage("IRES00001"), toErrorCode("IRES00001"));
                        }
                    }
                });
    }

    @Override
    public Observable<String> getVideoUrl(int id, int id1, String s, @Nullable String s1, @Nullable String s2) {
        // Only s and s1 are used: s is parsed as the resolution and s1 is the file id. If s is
        // null or not a number, parseInt throws NumberFormatException here, before any Observable
        // is returned.
        return fetchVideoUrl(s1, Integer.parseInt(s), clientId, clientSecret);
    }

    @Override
    public Observable<String> getVideoUrl(int id, int id1, String s, @Nullable String s1, @Nullable String s2, int id2) {
        // Same as the five-argument overload, and id2 is ignored.
        return fetchVideoUrl(s1, Integer.parseInt(s), clientId, clientSecret);
    }

    @Override
    public Observable getVideoDownUrl(int id, int id1, int id2, int id3, String s, String s1, String s2, int id4) {
        // Delegates to the default implementation in IUrlControl.
        return IUrlControl.super.getVideoDownUrl(id, id1, id2, id3, s, s1, s2, id4);
    }

    @Override
    public Observable<BaseResponse<VideoDownloadBean>> getVideoDownUrl(int id, int id1, int id2, int id3, String s, String s1, String s2, String s3) {
        return null;
    }

    @Override
    public Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int id, int id1, int id2, int id3, int id4) {
        return null;
    }

    @Override
    public Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int id, int id1, int id2, int id3, int id4, String s) {
        return null;
    }

    @Override
    public Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int id, int id1, int id2, int id3, int id4, String s, int id5, String s1, String s2, String s3) {
        return null;
    }

    @Override
    public Observable<BaseResponse<VideoUrlBean>> getVideoPlayUrl(int id, int id1, int id2, int id3, int id4, String s, String s1, String s2, String s3, String s4, String s5) {
        return null;
    }

    /**
     * Maps a server code or a local IRES code to the numeric VideoException code, so "A21327"
     * gives 3004 and any code not listed gives 3000.
     */
    private int toErrorCode(String errorCode) {
        switch (errorCode) {
            case "A21324":
                return 3002;
            case "A21332":
                return 3003;
            case "A21327":
                return 3004;
            case "IRES00001":
                return 3005;
            case "IRES00002":
                return 3006;
            case "IRES00003":
                return 3007;
            case "Q00001":
                return 3001;
            default:
                return 3000;
        }
    }

    /**
     * Gives the readable text for the same codes as toErrorCode, and an unlisted code is returned
     * unchanged as its own message.
     */
    private String toErrorMessage(String errorCode) {
        switch (errorCode) {
            case "A21324":
                return "爱奇艺： client_id(申请应用时分配的app_key)或client_secret(申请应用时分配的app_secret)参数无效";

            case "A21332":
                return "爱奇艺：AccessToken无效";

            case "A21327":
                return "爱奇艺：AccessToken过期";

            case "IRES00001":
                return "爱奇艺：(取token)返回的数据解析错误,空的对象或值";

            case "IRES00002":
                return "爱奇艺:(取播放列表)返回的数据解析错误,空的对象或值";

            case "IRES00003":
                return "爱奇艺：(取真实地址)返回的数据解析错误,空的对象或值";

            case "Q00001":
                return "爱奇艺：失败";

            default:
                return errorCode;

        }
    }

    public interface IQiYiServerVideoModelService {
        /**
         * 获取开发者账号的授权
         *
         * @param clientId
         * @param clientSecret
         * @return
         */
        @GET("https://openapi.iqiyi.com/api/iqiyi/authorize")
        Observable<IQIYiAccessTokenBean> authorize(@Query("client_id") String clientId, @Query("client_secret") String clientSecret);

        /**
         * 获取资源的虚拟播放地址列表
         *
         * @param accessToken
         * @param fileId
         * @return
         */
        @GET("https://openapi.iqiyi.com/api/file/urllist")
        Observable<IQIYiVirtualUrlListBean> getVirtualUrlList(@Query("access_token") String accessToken, @Query("file_id") String fileId);

        /**
         * 根据上面的虚拟地址，获取真实的播放地址
         *
         * @param url
         * @return
         */
        @GET
        Observable<Response<ResponseBody>> getRealUrl(@Url String url);
    }
}
