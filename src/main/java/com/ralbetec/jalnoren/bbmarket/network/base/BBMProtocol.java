package com.ralbetec.jalnoren.bbmarket.network.base;

import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSilentDownloadResultBean;
import com.ralbetec.jalnoren.bbmarket.network.bean.RequestSourceAppDataResultBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 市场接口. 请求头由 BBMHeader 生成, 返回数据由 BBMConverterFactory 解析.
 */
public interface BBMProtocol {

    /**
     * 请求市场跳转链接 (静默下载或直投)
     */
    @FormUrlEncoded
    @Headers("dynamic-header:" + BBMHeader.CLASS_NAME)
    @POST
    Call<RequestSilentDownloadResultBean> requestSilentDownload(@Url String url,
                                                                @Field("MarketCode") String marketCode,
                                                                @Field("CallerPkgName") String callerPkgName,
                                                                @Field("InstallAppID") int installAppId,
                                                                @Field("InstallpkgName") String installPkgName,
                                                                @Field("AutoDownType") int autoDownType,
                                                                @Field("CallerProductID") int callerProductId);

    /**
     * 请求源产品数据 (支持直投与静默下载的市场)
     */
    @FormUrlEncoded
    @Headers("dynamic-header:" + BBMHeader.CLASS_NAME)
    @POST
    Call<RequestSourceAppDataResultBean> requestSourceApp(@Url String url, @Field("AppID") int appId);
}
