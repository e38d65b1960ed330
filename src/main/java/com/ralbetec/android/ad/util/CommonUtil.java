/*
 * Fetches ad-place configuration from a server and caches it, and maps numeric ad descriptors or a
 * short name to manager classes that it creates by reflection. getAdConfigByPlaceIds runs one
 * request at a time, guarded by a static Disposable that is set on subscribe and cleared on
 * completion or error. Parsing and cache writes run on an IO thread, and only logging runs on the
 * main thread. The numeric getAdManagerInterface resolves a class name through nested switches on
 * ad type, platform id, style and the preload flag, then loads it with Class.forName, returning
 * null when nothing matches or loading fails.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.android.base.util.L;
import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.ad.bean.AdConfigBean;
import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.android.ad.manager.AdManagerInterface;
import com.ralbetec.android.ad.mvp.AdAnalyseUploader;
import com.ralbetec.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.android.base.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Static helpers only, with no instance state apart from the shared request handle below.
 */
public class CommonUtil {

    /**
     * Handle of the config request in flight. When it is non-null and not disposed, a request is
     * running and new calls return at once. Because it is static, every caller in the process
     * shares it.
     */
    private static Disposable getAdConfigByPlaceIdsDisposable;

    /**
     * 获取广告信息
     * @param placeIds 广告位id
     */
    public static void getAdConfigByPlaceIds(final Context context, String placeIds) {
        // A call made while an earlier request has not reached onComplete or onError is dropped,
        // not queued, so its placeIds are never requested later.
        if (getAdConfigByPlaceIdsDisposable != null && !getAdConfigByPlaceIdsDisposable.isDisposed()) return;
        // The chain turns the server response into one Boolean. It is true when usable ad-place
        // data exists, either cached fresh from this response or left over from an earlier one.
        new AdAnalyseUploader().getAdConfigByPlaceIds(placeIds)
                .map(new Function<AdConfigBean<AdPlaceConfigBean>, Boolean>() {
                    @Override
                    public Boolean apply(AdConfigBean<AdPlaceConfigBean> response) throws Exception {
                        // Runs on an IO scheduler thread because of subscribeOn below, so the
                        // cache and SharedPreferences writes here stay off the main thread.
                        L.e("BbAd","getAdConfigByPlaceIds2_apply");
                        // Starts false, so any path that does not find a non-empty list ends in
                        // the stored-data check further down.
                        boolean hasData = false;
                        if(response != null) {
                            // Only these two result codes replace the cache. Any other code, or a
                            // null response, leaves the stored places untouched and goes to the
                            // stored-data check. For example, result code "VerClose" with three
                            // places runs the delete, inserts the three places and returns true.
                            if("0".equals(response.getResultCode()) || "VerClose".equals(response.getResultCode())) {
                                // 删除原有广告位信息
                                AdDataUtil.deleteAdPlaceBeanList(context.getApplicationContext());
                                // 请求成功
                                AdPlaceConfigBean adPlaceConfigBean = response.getData();
                                // deleteAdPlaceBeanList has already run by this point. A success
                                // response with null data or an empty list therefore ends with
                                // whatever the stored-data check below reports.
                                if(adPlaceConfigBean != null) {
                                    // 记录ip信息
                                    String ip = adPlaceConfigBean.getIp();
                                    // The ip is stored under key "ip" in the "BbAd" preferences
                                    // only when it is non-empty, so an empty value never
                                    // overwrites an address saved earlier.
                                    if(!TextUtils.isEmpty(ip)) {
                                        L.i("AdTest", "外网ip地址: " + ip);
                                        L.i("AdTest", "------------------------------------------------------------");
                                        // The raw ip also goes to the error-level log under tag
                                        // "BbAd", besides the info logs above.
                                        L.e("BbAd","ip: " + ip);
                                        // 记录ip
                                        SpUtil.getInstance("BbAd").putString("ip", ip);
                                    } else {
                                        L.i("AdTest", "外网ip地址为空");
                                        L.i("AdTest", "------------------------------------------------------------");
                                    }

                                    // 获取广告位数据
                                    List<AdPlaceBean> list = adPlaceConfigBean.getAdPlaceData();
                                    // hasData becomes true only for a non-null, non-empty list,
                                    // and this is the only path that writes new places.
                                    if(list != null && !list.isEmpty()) {
                                        hasData = true;
                                        // 缓存所有广告位数据
                                        AdDataUtil.insertAdPlaceBeanList(context.getApplicationContext(), list);
                                    }
                                }
                            }
                        }
                        // 没有数据，取以前的数据
                        if(!hasData) {
                            // With no fresh list, the result depends on what AdDataUtil reports as
                            // already stored, so a failed or empty response can still end with
                            // true.
                            hasData = AdDataUtil.isAdPlaceDataExist(context.getApplicationContext());
                        }
                        // A primitive boolean is boxed here, so onNext never receives null. An
                        // exception thrown anywhere in this function goes to onError instead.
                        return hasData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        L.e("BbAd","getAdConfigByPlaceIds2_onSubscribe");
                        // Storing the Disposable here is what arms the guard at the top of the
                        // method. onSubscribe is delivered synchronously inside subscribe on the
                        // caller's thread, so the field is set before getAdConfigByPlaceIds
                        // returns.
                        getAdConfigByPlaceIdsDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean hasData) {
                        L.e("BbAd","getAdConfigByPlaceIds2_onNext: " + hasData);
                        // Runs on the main thread. A false result is only logged: there is no
                        // retry and no callback to the caller.
                        if(!hasData) {
                            L.i("AdTest", "获取所有广告信息失败: 获取信息异常（包括无信息）");
                            L.i("AdTest", "------------------------------------------------------------");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("BbAd","getAdConfigByPlaceIds2_onError");
                        e.printStackTrace();
                        // Exceptions thrown inside the map step, such as from the cache calls,
                        // arrive here as well as request failures.
                        String errorMsg = ExceptionUtil.getExceptionMessage(e, "getAdConfigByPlaceIds_onError: ");

                        L.i("AdTest", "获取所有广告信息失败: ");
                        L.i("AdTest", errorMsg);
                        L.i("AdTest", "------------------------------------------------------------");

                        // Setting the field to null is what lets the next call pass the guard at
                        // the top of the method after a failed request.
                        if(getAdConfigByPlaceIdsDisposable != null && !getAdConfigByPlaceIdsDisposable.isDisposed()) {
                            getAdConfigByPlaceIdsDisposable.isDisposed();
                            getAdConfigByPlaceIdsDisposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        L.e("BbAd","getAdConfigByPlaceIds2_onComplete");
                        // The same reset after a successful request, so a later call can start a
                        // new fetch.
                        if(getAdConfigByPlaceIdsDisposable != null && !getAdConfigByPlaceIdsDisposable.isDisposed()) {
                            getAdConfigByPlaceIdsDisposable.isDisposed();
                            getAdConfigByPlaceIdsDisposable = null;
                        }
                    }
                });
    }

    /**
     * 获取广告管理类的类名
     * @param platformId 平台id
     * @return 类名
     */
    public static String getAdManagerClassName(int adType, int platformId, int adStyle, boolean isPreload) {
        // The empty string is the "no manager" result for every combination of type, platform,
        // style and preload flag that is not matched below. Callers test it with
        // TextUtils.isEmpty.
        String className = "";
        // Each ad type has its own table of platform ids and styles. The class names are plain
        // strings, so moving or renaming a manager class makes its lookup fail at runtime with no
        // compile error.
        switch (adType) {
            // 开屏广告
            case 1:
                // Splash entries never check isPreload, so either flag gives the same class. For
                // example, type 1, platform 1001, style 3 gives GdtSplashManager.
                switch (platformId) {
                    // 自营
                    case 1000:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.own.OwnSplashManager";
                                break;
                        }
                        break;
                    // 广点通
                    case 1001:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.gdt.GdtNativeSplashManager";
                                break;

                            // 模板
                            case 3:
                                className = "com.ralbetec.android.ad.gdt.GdtSplashManager";
                                break;
                        }
                        break;
                    // 百度
                    case 1002:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.baidu.BaiduNativeSplashManager";
                                break;

                            // 模板
                            case 3:
                                className = "com.ralbetec.android.ad.baidu.BaiduSplashManager";
                                break;
                        }
                        break;

                    // 头条
                    case 1004:
                        switch (adStyle) {
                            case 3:
                                className = "com.ralbetec.android.ad.tt.TTSplashManager";
                                break;
                        }
                        break;

                    // 当贝
                    case 1014:
                        // Platform 1014 splash has only a template entry, and any other style
                        // returns "".
                        if(adStyle == 3) {
                            className = "com.ralbetec.android.ad.dangbei.DangbeiSplashManager";
                        }
                        break;

                    // 华为
                    case 1019:
                        switch (adStyle) {
                            case 3:
                                className = "com.ralbetec.android.ad.huawei.HuaweiSplashManager";
                                break;
                            case 1:
                                className = "com.ralbetec.android.ad.huawei.HuaweiNativeSplashManager";
                                break;
                        }
                        break;

                    // 小米
                    case 1005:
                        // Platform 1005 splash takes image style, while 1015 below takes template
                        // style. Each has its own XMSplashManager in a different package.
                        if(adStyle == 1) {
                            className = "com.ralbetec.android.ad.xm.XMSplashManager";
                        }
                        break;

                    // 小米sdk
                    case 1015:
                        if(adStyle == 3) {
                            className = "com.ralbetec.android.ad.xm.sdk.XMSplashManager";
                        }
                        break;

                    // api
                    case 1003:
                    // Platform ids 1003 and 1008 share one API manager for template-style splash.
                    case 1008:
                        if(adStyle == 3) {
                            className = "com.ralbetec.android.ad.api.ApiSplashManager";
                        }
                        break;

                    //谷歌
                    case 1013:
                        if(adStyle == 1) {
                            className = "com.ralbetec.android.ad.google.GoogleNativeSplashManager";
                        }
                        break;

                    // Platform 1012 is matched only with style 6, which no other splash platform
                    // accepts.
                    case 1012:
                        // 返回类名
                        if(adStyle == 6) {
                            className = "com.ralbetec.android.ad.pear.wake.PearWakeManager";
                        }
                        break;
                }
                break;
            // 横幅广告
            case 2:
                // Many banner entries exist only for non-preload requests; with isPreload true
                // they leave the name empty. For example, type 2, platform 1001, style 1 preloaded
                // gives GdtNativePreloadManager, while style 2 preloaded gives "".
                switch (platformId) {
                    // 自营
                    case 1000:
                        if (adStyle == 1 && !isPreload) {
                            className = "com.ralbetec.android.ad.own.OwnBannerManager";
                        }

                        break;

                    // 广点通
                    case 1001:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.gdt.GdtNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.gdt.GdtNativeBannerManager";
                                }
                                break;

                            // 模板
                            case 2:
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.gdt.GdtBannerManager";
                                }
                                break;
                        }
                        break;

                    // 百度
                    case 1002:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativeBannerManager";
                                }
                                break;

                            // 模板
                            case 2:
                                // 返回类名
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.baidu.BaiduBannerManager";
                                }
                                break;
                        }
                        break;

                    // 头条
                    case 1004:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.tt.TTNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.tt.TTNativeBannerManager";
                                }
                                break;

                            // 模板
                            case 2:
                                // 返回类名
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.tt.TTBannerManager";
                                }
                                break;
                        }
                        break;

                    // 鼠传
                    case 1018:
                        // Platform 1018 banner needs both template style 2 and no preload.
                        if(adStyle == 2 && !isPreload) {
                            className = "com.ralbetec.android.ad.shuchuan.ShuChuanBannerManager";
                        }
                        break;

                    // 华为
                    case 1019:
                        switch (adStyle) {
                            case 1:
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.huawei.HuaweiNativeBannerManager";
                                }
                                break;
                            case 2:
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.huawei.HuaweiBannerManager";
                                }
                                break;
                        }
                        break;

                    // ks 广告
                    case 1017:
                        // Platform 1017 banner only knows image style, and it is one of the few
                        // banner entries with a preload class.
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if (isPreload) {
                                    className = "com.ralbetec.android.ad.ks.KsNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.ks.KsNativeBannerManager";
                                }
                                break;
                        }
                        break;
                    // 小米
                    case 1005:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.xm.XMBannerManager";
                                }
                                break;
                        }
                        break;
                    // 小米sdk
                    case 1015:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.xm.sdk.XMNativeBannerManager";
                                }
                                break;
                            // 模板
                            case 2:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.xm.sdk.XMBannerManager";
                                }
                                break;
                        }
                        break;
                    // xwu 广告
                    case 1016:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.xwu.XWUBannerManager";
                                }
                                break;
                        }
                        break;

                    //api广告
                    case 1003:
                    case 1008:
                        switch (adStyle) {
                            // 模板
                            case 2:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.api.ApiBannerManager";
                                }
                                break;
                        }
                        break;

                        //谷歌
                    case 1013:
                        // Platform 1013 banner supports template and native styles, but neither
                        // when preloading.
                        switch (adStyle) {
                            // 模板
                            case 2:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.google.GoogleBannerManager";
                                }
                                break;
                                //原生
                            case 1:
                                if (!isPreload) {
                                    className = "com.ralbetec.android.ad.google.GoogleNativeBannerManager";
                                }
                                break;

                        }
                        break;
                }
                break;
            // 插屏广告
            case 3:
                switch (platformId) {
                    // 自营
                    case 1000:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.own.OwnInterstitialManager";
                                }
                                break;

                            // 视频
                            case 7:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.own.OwnVideoPreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.own.OwnVideoInterstitialManager";
                                }
                                break;
                        }
                        break;

                    // 广点通
                    case 1001:
                        // Style 1 has no break, so styles 1 and 7 share the same two GDT managers.
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 视频
                            case 7:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.gdt.GdtNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.gdt.GdtNativeInterstitialManager";
                                }
                                break;

                            // 模板
                            case 5:
                                // 返回类名
                                if(!isPreload) {
                                    className = "com.ralbetec.android.ad.gdt.GdtNativeExpressInterstitialManager";
                                }
                                break;
                        }
                        break;

                    // 百度
                    case 1002:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativeInterstitialManager";
                                }
                                break;

                            // 模板
                            case 5:
                                // 返回类名
                                if(isPreload) {
                                    // Template style 5 preloads with the same Baidu preload class
                                    // as style 1; only the non-preload class differs.
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.baidu.BaiduNativeExpressInterstitialManager";
                                }
                                break;
                        }
                        break;

                    // 头条
                    case 1004:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.tt.TTNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.tt.TTNativeInterstitialManager";
                                }
                                break;

                            // 视频
                            case 7:
                                // TT video and image interstitials also share one preload class.
                                if(isPreload) {
                                    className = "com.ralbetec.android.ad.tt.TTNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.tt.TTVideoInterstitialManager";
                                }
                                break;
                        }
                        break;

                    // 小米
                    case 1005:
                        // Platform 1005 interstitial has its own preload class, unlike its banner
                        // entry, which has none.
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if (isPreload) {
                                    className = "com.ralbetec.android.ad.xm.XMPreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.xm.XMInterstitialManager";
                                }
                                break;
                        }
                        break;

                    // ks 广告
                    case 1017:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                // 返回类名
                                if (isPreload) {
                                    className = "com.ralbetec.android.ad.ks.KsNativePreloadManager";
                                } else {
                                    className = "com.ralbetec.android.ad.ks.KsNativeInterstitialManager";
                                }
                                break;
                        }
                        break;
                }
                break;
            // 原生广告
            case 4:
                // Native entries never check isPreload, as with splash.
                switch (platformId) {
                    // 自营
                    case 1000:
                        // Own native ads need image style; other styles give "".
                        if (adStyle == 1) {
                            className = "com.ralbetec.android.ad.own.OwnNativeManager";
                        }

                        break;

                // 广点通
                    case 1001:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.gdt.GdtNativeManager";
                                break;
                        }
                        break;

                    // 百度
                    case 1002:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.baidu.BaiduNativeManager";
                                break;
                        }
                        break;

                    // 头条
                    case 1004:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.tt.TTNativeManager";
                                break;
                        }
                        break;
                    //小米
                    case 1005:
                        switch (adStyle) {
                            // 图片
                            case 1:
                                className = "com.ralbetec.android.ad.xm.XMNativeManager";
                                break;
                        }
                        break;

                    // 小米sdk
                    case 1015:
                        if(adStyle == 1) {
                            className = "com.ralbetec.android.ad.xm.sdk.XMNativeManager";
                        }
                        break;
                }
                break;
            // With no break, every type-5 request also runs the type-6 switch below. For type 5,
            // platform 1000, style 1, not preloaded, OwnInterFloatManager is set and then kept,
            // because 1000 hits the default there. For type 5, platform 1001, style 7, not
            // preloaded, the type-6 table yields GdtRewardManager.
            case 5:
                switch (platformId){
                    case 1000:
                        if(adStyle == 1 && !isPreload) {
                            className = "com.ralbetec.android.ad.own.OwnInterFloatManager";
                        }
                        break;
                    case 1004:
                        // Style 4 is the only TT style accepted here. Preload picks the preload
                        // variant, and otherwise the plain manager is used.
                        if(adStyle == 4 && isPreload) {
                            className = "com.ralbetec.android.ad.tt.TTInsertScreenPreloadManager";
                        } else if(adStyle == 4 && !isPreload){
                            className = "com.ralbetec.android.ad.tt.TTInsertScreenManager";
                        }
                        break;
                }
                // 没有 break，继续走激励视频的判断
            // 激励视频广告
            case 6:
                // For platform 1004 reached from type 5 with style 4, the style-7 test fails and
                // the name set above stays unchanged.
                switch (platformId) {
                    // 广点通
                    case 1001:
                        // 视频
                        if(adStyle == 7 && !isPreload) {
                            className = "com.ralbetec.android.ad.gdt.GdtRewardManager";
                        }
                        break;

                    // 头条
                    case 1004:
                        // 视频
                        if(adStyle == 7 && !isPreload) {
                            className = "com.ralbetec.android.ad.tt.TTRewardManager";
                        }
                        break;
                    default:
                        break;
                }
                break;

        }

        // Never null: the result is either empty or a fully qualified class name.
        return className;
    }

    /**
     * 获取广告管理接口
     * @param adType 广告类型
     * @param platformId 平台id
     * @param adStyle 广告样式
     * @param isPreload 是否预加载
     * @return 广告管理接口
     */
    public static AdManagerInterface getAdManagerInterface(int adType, int platformId, int adStyle, boolean isPreload) {
        // Stays null when the name is empty or one of the three caught reflective exceptions
        // occurs, so callers must handle a null return.
        AdManagerInterface adManagerInterface = null;

        // 获取类名
        String className = getAdManagerClassName(adType, platformId, adStyle, isPreload);

        // The empty check skips the Class.forName lookup when no manager matches.
        if(!TextUtils.isEmpty(className)) {
            // Class.newInstance needs an accessible no-argument constructor. A missing class, an
            // abstract class or an inaccessible constructor ends in one of the catches below and a
            // null result.
            try {
                // 返回广告管理接口
                adManagerInterface = (AdManagerInterface) Class.forName(className).newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Only the platform id is logged, so the log does not show whether the name was empty or
        // loading failed.
        if(adManagerInterface == null) {
            L.e("BbAd", platformId + "_获取广告管理接口失败");
        }

        return adManagerInterface;
    }

    /**
     * Resolves a manager by short name instead of numeric ids. It always asks for the non-preload
     * class, so "jd" gives JingdongOpenManager. A null name throws NullPointerException from the
     * string switch.
     */
    public static AdManagerInterface getAdManagerInterface(String adManagerName) {
        AdManagerInterface adManagerInterface = null;

        // 获取类名
        String className = getAdManagerClassName(adManagerName, false);

        // There is no empty-name check here. An unknown name gives "", whose Class.forName lookup
        // throws ClassNotFoundException; that is caught below, so the method still returns null
        // after printing the trace.
        try {
            // 返回广告管理接口
            adManagerInterface = (AdManagerInterface) Class.forName(className).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The log uses the name passed in, not the resolved class name.
        if(adManagerInterface == null) {
            L.e("BbAd", adManagerName + "_获取广告管理接口失败");
        }

        return adManagerInterface;
    }

    /**
     * 获取广告管理类的类名
     * @param adManagerName 广告管理名称
     * @return 类名
     */
    private static String getAdManagerClassName(String adManagerName, boolean isPreload) {
        // Only "jd" is recognised, and any other name returns the empty string.
        String className = "";
        switch (adManagerName) {
            case "jd":
                // The preload branch is not reached from this file, since its only caller passes
                // false.
                if(isPreload) {
                    className = "com.ralbetec.android.ad.jingdong.util.JingdongHelper";
                } else {
                    className = "com.ralbetec.android.ad.jingdong.JingdongOpenManager";
                }

                break;
        }

        return className;
    }
}
