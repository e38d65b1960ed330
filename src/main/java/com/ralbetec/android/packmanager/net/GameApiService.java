/*
 * Retrofit interface for the package-manager endpoints; each method returns an Observable of
 * BaseResponse wrapping its payload bean. Four of the five methods take the full URL through @Url,
 * so the caller supplies it, while getMotivateAdDownloadUrl has a fixed relative path. Every
 * method sends the same dynamic-header value. Query names are the strings on @Query, not the Java
 * parameter names: renaming a parameter leaves the request unchanged, and getFileInfo sends its
 * codeFileIDs argument as SystemType.
 */
package com.ralbetec.android.packmanager.net;

import com.ralbetec.android.packmanager.bean.GameDownloadUrlBeanWrapper;
import com.ralbetec.android.packmanager.bean.GameFileInfoBeanResponse;
import com.ralbetec.android.packmanager.bean.GameUpdateInfoBeanRequest;
import com.ralbetec.android.packmanager.bean.GameUpdateInfoBeanResponse;
import com.ralbetec.android.packmanager.bean.ServiceGameInfoBeanResponse;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GameApiService {
    /**
     * 检测更新接口
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<GameUpdateInfoBeanResponse>> postUpdateInfo(@Url String url, @Body GameUpdateInfoBeanRequest infoBeanRequest);

    /**
     * 获取下载的链接接口
     *
     * @param lang                国际化
     * @param isReadDefaultLang   是否读取默认语言版本 0:否 1:是
     * @param ResourceTypeCode    发行渠道-产品类型
     * @param GECocos2DVerID      Cocos2dx引擎版本号
     * @param GEUnity2D           Unity2d引擎版本号
     * @param GEUnity3D           Unity3d引擎版本号
     * @param RetryCount          重试次数
     * @param currentPackageLevel 当前获取组件等级
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<GameDownloadUrlBeanWrapper>> getDownloadUrl(@Url String url, @Query("PackageID") int packageID, @Query("Lang") String lang, @Query("IsReadDefaultLang") int isReadDefaultLang, @Query("ResourceTypeCode") String ResourceTypeCode, @Query("GECocos2DVerID") int GECocos2DVerID, @Query("GEUnity2D") int GEUnity2D, @Query("GEUnity3D") int GEUnity3D, @Query("RetryCount") int RetryCount, @Query("Level") int currentPackageLevel);

    /**
     * 获取激励广告下载链接接口
     *
     * @param resourceTypeCode    发行渠道-产品类型
     * @param GECocos2DVerID      Cocos2dx引擎版本号
     * @param GEUnity2D           Unity2d引擎版本号
     * @param GEUnity3D           Unity3d引擎版本号
     * @param RetryCount          重试次数
     * @param currentPackageLevel 当前获取组件等级
     * @param motivateAdToken     激励广告凭证
     */
    @GET("PackageData/GetPackageFileData4MotivateAd")
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    Observable<BaseResponse<GameDownloadUrlBeanWrapper>> getMotivateAdDownloadUrl(@Query("PackageID") int packageID, @Query("ResourceTypeCode") String resourceTypeCode, @Query("GECocos2DVerID") int GECocos2DVerID, @Query("GEUnity2D") int GEUnity2D, @Query("GEUnity3D") int GEUnity3D, @Query("RetryCount") int RetryCount, @Query("Level") int currentPackageLevel, @Query("motivateAdToken") String motivateAdToken);

    /**
     * 获取代码文件信息
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<GameFileInfoBeanResponse>> getFileInfo(@Url String url, @Query("SystemType") int codeFileIDs);

    /**
     * PackageIDs and Lang each take one comma-separated string, e.g. "3,7" and "zh,en", as built
     * by GameApiPresenter.getServiceGameInfo, which also passes 1 for IsReadProductLang.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<ServiceGameInfoBeanResponse>> getServiceGameInfo(@Url String url, @Query("PackageIDs") String packageIDs,
                                                                             @Query("ResourceTypeCode") String resourceTypeCode, @Query("GECocos2DVerID") int GECocos2DVerID, @Query("GEUnity2D") int GEUnity2D, @Query("GEUnity3D") int GEUnity3D
            , @Query("Lang") String lang, @Query("IsReadProductLang") int isReadProductLang);
}
