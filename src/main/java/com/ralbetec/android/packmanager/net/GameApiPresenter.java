/*
 * Builds the package-manager network requests and returns them as RxJava Observables from
 * Retrofit, so nothing is sent until the caller subscribes. The constructor registers the XXTea
 * converter factory on the shared BBNetwork instance before creating the GameApiService proxy.
 * Most methods join a base URL from UrlManager with a path, read the resource type and the
 * default-language flag from BBPackManager, and pass the fixed engine version number 1000000 for
 * Cocos2D, Unity2D and Unity3D.
 */
package com.ralbetec.android.packmanager.net;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.gameengine.base.business.ifs.IGameEngine;
import com.ralbetec.android.packmanager.BBPackManager;
import com.ralbetec.android.packmanager.bean.GameUpdataRequestBean;
import com.ralbetec.android.packmanager.bean.GameUpdateInfoBeanRequest;
import com.ralbetec.android.packmanager.net.business.BusinessXXTeaConverterFactory;
import com.ralbetec.android.protocolagent.base.UrlManager;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.Transformer;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description :业务层
 */
public class GameApiPresenter {
    private GameApiService apiService;

    public GameApiPresenter() {
        // Registered before create() so the service built from BBNetwork can use the XXTea
        // conversion; each new presenter calls addConverterFactory again on the same shared
        // instance.
        BBNetwork.getInstance().addConverterFactory(BusinessXXTeaConverterFactory.create());

        apiService = BBNetwork.getInstance().create(GameApiService.class);
    }

    public Observable checkUpdate(List<GameUpdataRequestBean> packageResultList) {

        String path = UrlManager.getInstance().getPackageDataUrl() + UrlManager.getInstance().getCheckUpdatePath();
        // The manager's boolean goes out as an int: 1 for true and 0 for false, matching the 0/1
        // field in the request body.
        int isReadDefaultLang = BBPackManager.getInstance().isReadDefaultLang() ? 1 : 0;
        GameUpdateInfoBeanRequest infoBeanRequest = new GameUpdateInfoBeanRequest();
        infoBeanRequest.packageResultList = packageResultList;
        infoBeanRequest.ResourceTypeCode = BBPackManager.getInstance().getResourceType();
        infoBeanRequest.GECocos2DVerID = 1000000;
        infoBeanRequest.GEUnity2D = 1000000;
        infoBeanRequest.GEUnity3D = 1000000;
        infoBeanRequest.IsReadDefaultLang = isReadDefaultLang;
        return apiService.postUpdateInfo(path, infoBeanRequest);
    }


    /**
     * 获取下载链接地址
     */

    public Observable getDownloadUrl(int packageId, String lang) {

        // The engine module is looked up by name. When it exists, its reward-ad service reports a
        // reward and the token is non-empty, the reward-ad endpoint is used instead; its path is
        // fixed in GameApiService and resolved against the client's base URL, lang and the
        // default-language flag are not sent, and the trailing 1 and 0 fill RetryCount and Level.
        IGameEngine gameEngine = (IGameEngine) BBModuleManager.getModule("game_engine");
        if (gameEngine != null && gameEngine.getGameRewardAdService() != null && gameEngine.getGameRewardAdService().isRewarded()
                && !TextUtils.isEmpty(gameEngine.getGameRewardAdService().getRewardToken())) {
            //走激励广告接口
            return apiService.getMotivateAdDownloadUrl(packageId,
                    BBPackManager.getInstance().getResourceType(), 1000000, 1000000,
                    1000000, 1, 0, gameEngine.getGameRewardAdService().getRewardToken());
        }
        // Normal route: the full URL is built from UrlManager, and RetryCount 1 and Level 0 are
        // sent as in the reward-ad branch.
        String path = UrlManager.getInstance().getPackageDataUrl() + UrlManager.getInstance().getPackageDataPath();
        int isReadDefaultLang = BBPackManager.getInstance().isReadDefaultLang() ? 1 : 0;
        return apiService.getDownloadUrl(path, packageId, lang, isReadDefaultLang, BBPackManager.getInstance().getResourceType(), 1000000, 1000000, 1000000, 1
                , 0);
    }


    //获取代码文件信息（不使用缓存）
    public Observable getCodeFileInfo(int typeId) {
        String postPath = UrlManager.getInstance().getPackageDataUrl();
        // The path is appended directly to the base, so the base must end with a separator; typeId
        // is sent as the SystemType query parameter.
        String path = "PackageData/GetCodeFileInfoData";
        return apiService.getFileInfo(postPath + path, typeId).compose(Transformer.withCache(CacheMode.NO_CACHE, null, null));
    }


    /**
     * 获取组件关系映射表
     *
     * @param idArray  组件ID
     * @param langList 语言列表
     */
    public Observable getServiceGameInfo(int[] idArray, String[] langList) {
        String path = UrlManager.getInstance().getPackageDataUrl() + UrlManager.getInstance().getPackageInfoPath();
        // Joins the IDs with commas and drops the trailing one, e.g. {3, 7} gives "3,7"; an empty
        // array gives "", and a null array throws in the for-each.
        StringBuffer idsBuffer = new StringBuffer();
        for (int i : idArray) {
            idsBuffer.append(i).append(",");
        }
        String ids = idsBuffer.toString();
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // A null langList leaves langs empty; otherwise the same joining applies, e.g. {"zh",
        // "en"} gives "zh,en".
        String langs = "";
        if (langList != null) {
            StringBuffer langsBuffer = new StringBuffer();
            for (String lang : langList) {
                langsBuffer.append(lang).append(",");
            }
            langs = langsBuffer.toString();
            if (langs.endsWith(",")) {
                langs = langs.substring(0, langs.length() - 1);
            }
        }
        // The final 1 fills IsReadProductLang; unlike the other calls, this one sends no
        // IsReadDefaultLang flag.
        return apiService.getServiceGameInfo(path, ids, BBPackManager.getInstance().getResourceType(), 1000000, 1000000, 1000000, langs, 1);

    }


}
