/*
 * Wraps a Retrofit service that fetches app and page configuration as Observables of
 * BaseResponse<ServerData>. Each constructor registers ConfigConverterFactory on the network
 * before creating the service, either on the BBNetwork singleton or on a supplied IBBNetwork. Each
 * fetch method builds a full URL by appending a fixed path to baseUrl and hands it to the service,
 * whose @Url overrides any base URL. Page requests go out as GET with query parameters, while the
 * app config request goes out as POST with a JSON body.
 */
package com.ralbetec.android.config.library.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AppConfigModel {
    private AppConfigModelService service;

    public AppConfigModel() {
        // The converter factory is registered before create so that the service is built after it.
        BBNetwork.getInstance().addConverterFactory(ConfigConverterFactory.create());
        service = BBNetwork.getInstance().create(AppConfigModelService.class);
    }

    /**
     * 获得页面配置数据
     * @return  返回ServerData对象
     */
    public Observable<BaseResponse<ServerData>> fetchConfigPage(String baseUrl, String categoryCode, String configShareRead) {
        // baseUrl is joined with no separator, so it needs a trailing slash: "api/" gives
        // "api/AppConfig/GetConfigPageData", while "api" gives "apiAppConfig/GetConfigPageData".
        String url = baseUrl + "AppConfig/GetConfigPageData";
        // Retrofit leaves out @Query parameters that are null, so mapping null to "" still sends
        // ReadShareConfig= and CategoryCode= with empty values.
        return service.getConfigPage(url,configShareRead==null?"":configShareRead,categoryCode==null?"":categoryCode);
    }

    /**
     * 获取页面配置数据附带引擎相关信息
     */
    public Observable<BaseResponse<ServerData>> fetchConfigPageWithEngine(String baseUrl, String categoryCode, String configShareRead,String enginePackageInfo){
        String url = baseUrl + "AppConfig/GetConfigPageData";
        // enginePackageInfo gets no null default, so a null value drops EnginePackageInfo from the
        // query.
        return service.getConfigPageWithEngine(url,configShareRead==null?"":configShareRead,categoryCode==null?"":categoryCode,enginePackageInfo);
    }

    /**
     * 获取应用相关配置
     * @return  返回ServerData对象
     */
    public Observable<BaseResponse<ServerData>> fetchConfig(String baseUrl, String configShareRead) {
        String url = baseUrl + "AppConfig/GetConfig";
        JsonObject body = new JsonObject();
        // Unlike the GET methods, null is not replaced here: Gson stores a null String as
        // JsonNull, not as "".
        body.addProperty("ReadShareConfig", configShareRead);
        return service.postConfig(url, body);
    }

    public interface AppConfigModelService {

        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST
        Observable<BaseResponse<ServerData>> postConfig(@Url String url, @Body JsonObject jsonObject);

        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @GET()
        Observable<BaseResponse<ServerData>> getConfigPage(@Url String url, @Query("ReadShareConfig") String configShareRead, @Query("CategoryCode") String categoryCode);

        /**
         * This call names a different header class than the other two requests.
         */
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader")
        @GET()
        Observable<BaseResponse<ServerData>> getConfigPageWithEngine(@Url String url, @Query("ReadShareConfig") String configShareRead, @Query("CategoryCode") String categoryCode,@Query("EnginePackageInfo")String packageInfo);
    }

    /**
     * With a null network it falls back to the BBNetwork singleton, the same as the no-argument
     * constructor.
     */
    public AppConfigModel(IBBNetwork network) {
        if (network == null) {
            network = BBNetwork.getInstance();
        }
        network.addConverterFactory(ConfigConverterFactory.create());
        service = network.create(AppConfigModelService.class);
    }
}
