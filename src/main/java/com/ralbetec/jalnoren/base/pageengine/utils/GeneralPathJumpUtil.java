/*
 * Sends a page-engine DataBean to its destination according to its data code. "UrlInfo" runs the
 * URL through the deeplink protocol library, "RouteInfo" parses the router info into an app route,
 * and any other code goes to the caller's ICallback. The bean is kept in a static field before
 * dispatch, so the anonymous callbacks can read it through getCurrentData. Both paths show a
 * parent check on the top activity. On its result, GeneralPathJumpHelper adjusts the builder's
 * category, and then success or failure is reported back to the protocol handler.
 */
package com.ralbetec.jalnoren.base.pageengine.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.interfaces.IParentCheckResult;
import com.ralbetec.android.engine.interfaces.IRouteAnalysis;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.base.browser.DefaultDeeplinkProtocolImpl;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.route.DefaultRouteProtocolImpl;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.base.utils.JumpUtil;
import com.ralbetec.jalnoren.core.service.route.RouteProtocolManager;

import java.util.Map;

/**
 * 描述：路径跳转的统一工具类
 */
public class GeneralPathJumpUtil {
    /**
     * Holds the bean from the most recent dispatchJump call. Callbacks read it when they fire, so
     * a later dispatch replaces what earlier callbacks will see.
     */
    private static DataBean currentData;

    static DataBean getCurrentData() {
        return currentData;
    }

    /**
     * Returns without touching the callback when data is null or its data code is empty. Otherwise
     * it records the bean and picks a path by exact match on the code.
     */
    public static void dispatchJump(DataBean data, AnalyseDataBuilder builder, GeneralPathJumpUtil.ICallback callback) {
        if (data == null || TextUtils.isEmpty(data.getDataCode())) {
            return;
        }
        currentData = data;
        String dataCode = data.getDataCode();
        String urlInfo = data.getUrlInfo();
        String routerInfo = data.getRouterInfo();
        String title = data.getTitle();
        switch (dataCode) {
            case "UrlInfo"://跳转到指定url
                jumpByUrl(title, urlInfo, builder);
                break;
            case "RouteInfo"://跳转 app 模块
                jumpByRouter(routerInfo, builder);
                break;
            // Unrecognised codes are passed to the caller; with a null callback they are dropped.
            default:
                if (callback != null) {
                    callback.onNotHandled();
                }
                break;
        }
    }

    /**
     * Gives PageEngineUtils.analysisRouteProtocol the parsed router map together with this
     * analysis object, which supplies the parent-check step and the routing step.
     */
    private static void jumpByRouter(String routerInfo, AnalyseDataBuilder builder) {
        GeneralPathJumpHelper.checkParentCheckType(builder, routerInfo, currentData);
        IRouteAnalysis routeAnalysis = new IRouteAnalysis() {
            @Override
            public void analyzeRoute(String type, IParentCheckResult parentCheckResult, String action, String paths) {
                // Shows the parent check with empty arguments over the current top activity. It
                // reports true through parentCheckResult on success and false on cancel.
                ParentChecker.Companion.show(ActivityUtils.getTopActivity(), new ParentCheckArgs("", "", false), new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent intent) {
                        GeneralPathJumpHelper.applyHttpJumpIfUrl(builder, getCurrentData(), "action=");
                        parentCheckResult.onResult(true);
                    }

                    @Override
                    public void onCancel(Intent intent) {
                        GeneralPathJumpHelper.applyHttpJump(builder, "action=");
                        parentCheckResult.onResult(false);
                    }
                });


            }

            @Override
            public void analyzeRouteParams(String path, String paths, String action) {
                GeneralPathJumpHelper.jumpToRouteIfValid(builder, routerInfo, path, action);
                // Routes with DefaultRouteProtocolImpl, overriding only the video-album case:
                // after the default handling, it also opens the video page using the builder's key
                // and names.
                RouteProtocolManager.route(getCurrentData(), path, action, new DefaultRouteProtocolImpl(builder) {
                    @Override
                    public void onVideoAlbum(String albumId, String episodeId) {
                        super.onVideoAlbum(albumId, episodeId);
                        JumpUtil.openVideoPage(builder.getKey(), builder.getDefaultName(), builder.getDisplayName(), albumId, episodeId);
                    }
                });
            }
        };
        Map<String, String> result = PageEngineUtils.parseProtocolInfo(routerInfo);
        PageEngineUtils.analysisRouteProtocol(result, routeAnalysis);
    }

    private static void jumpByUrl(String title, String urlInfo, AnalyseDataBuilder builder) {
//        解析跳转的客户端
        GeneralPathJumpHelper.applyClientJumpLabel(builder, urlInfo, currentData);
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(urlInfo, new DefaultDeeplinkProtocolImpl(builder) {
            // Both openApp and turnToMarket call the helper hook first and then delegate to the
            // default implementation.
            @Override
            public void openApp(String pkgName, String actionName, String activityName, String categoryName, String jumpUrl, String urlSchema, String setCanBack, String placementId) {
                GeneralPathJumpHelper.onOpenAppJump(builder);
                super.openApp(pkgName, actionName, activityName, categoryName, jumpUrl, urlSchema, setCanBack, placementId);
            }

            // Handles every URL jump itself: it opens the common browser page with the bean title,
            // or with pageMode when the title is empty, and always returns true.
            @Override
            public boolean jumpUrlInterceptor(String pageMode, String jumpUrl, boolean setCanBack, String jumpType) {
                BrowserJumpUtils.openCommonPage(jumpUrl, TextUtils.isEmpty(title) ? pageMode : title, null);
                return true;
            }

            @Override
            public void parentCheck(String platform, com.ralbetec.android.protocollibrary.ifs.IParentCheckResult result, String paths, String action) {
                // Same dialog as the route path, but with the action "http". Success clears a
                // non-empty category before onSuccess, and cancel clears it before onFail.
                ParentChecker.Companion.show(ActivityUtils.getTopActivity(), new ParentCheckArgs("", "", false),
                        new OnResultCallback() {
                            @Override
                            public void onSuccess(Intent intent) {
                                GeneralPathJumpHelper.applyHttpJumpIfUrl(builder, getCurrentData(), "http");
                                result.onSuccess();
                            }

                            @Override
                            public void onCancel(Intent intent) {
                                GeneralPathJumpHelper.applyHttpJump(builder, "http");
                                result.onFail();
                            }
                        }
                );

            }

            @Override
            public void turnToMarket(String marketPkgName, String appPkgName) {
                GeneralPathJumpHelper.onTurnToMarketJump(builder);
                super.turnToMarket(marketPkgName, appPkgName);
            }
        });
    }


    /**
     * Implemented by callers to handle data codes that dispatchJump does not recognise.
     */
    public interface ICallback {
        void onNotHandled();
    }

}
