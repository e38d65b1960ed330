package com.ralbetec.android.engine.utils;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.interfaces.IParentCheckResult;
import com.ralbetec.android.engine.interfaces.IRouteAnalysis;
import com.ralbetec.android.engine.interfaces.ITurnHandler;
import com.ralbetec.android.engine.processchain.Process;
import com.ralbetec.android.engine.processchain.ProcessChain;
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.protocollibrary.DeeplinkProtocolHelper;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 引擎的解析工具类
 */
public class PageEngineUtils {

    /**
     * The one route chain in flight. Each analysisRouteProtocol call replaces it and termination()
     * clears it, and the parent-check callback compares against it to drop stale results.
     */
    private static ProcessChain mDialogProcessChain;//流程合集
    /**
     * Only these parent check types pass through unchanged; any other non-empty type is sent as
     * "default".
     */
    private static List<String> parentCheckTypeArgs = Arrays.asList("multiplication");
    /**
     * Accepted OpenAnimation values; any other value, or none, is sent as "default".
     */
    private static List<String> animationArgs = Arrays.asList("left_right", "right_left", "top_bottom", "bottom_top");
    /**
     * Shared by all parseDataCode calls. It holds the route params of the latest item, and the
     * RouteInfo case hands a copy of it to analysisRouteProtocol.
     */
    private static Map<String, String> parseMap = new HashMap<>();
    /**
     * Keyed by the raw protocol string. Values are weak, so a parsed map can be collected once
     * nothing else holds it, and the entry is then parsed again on the next lookup.
     */
    private static Map<String, WeakReference<Map<String, String>>> cacheMap = new HashMap<>();

    //预解析曝光点的所有埋点信息
    private static ConcurrentHashMap<String, Map<String, String>> preParseExposureDataMap = new ConcurrentHashMap<>();

    /**
     * 解析路由协议
     */
    public static void analysisRouteProtocol(final Map<String, String> params, final IRouteAnalysis routeAnalysis) {
        // With no params no chain is built, and any chain already in mDialogProcessChain is left
        // as it is.
        if (params == null || params.isEmpty()) {
            return;
        }
        // Step one runs the optional parent check, step two builds the route query and calls
        // analyzeRouteParams, and the then() action calls termination().
        mDialogProcessChain = new ProcessChain()
                .addProcess(new Process() {
                    @Override
                    public void execute() {
                        // The check runs only when ParentCheckType is present and non-empty;
                        // otherwise the step proceeds straight on.
                        if (params.containsKey("ParentCheckType")) {
                            final String checkType = params.get("ParentCheckType");
                            if (TextUtils.isEmpty(checkType)) {
                                proceed();
                                return;
                            }
                            // ParentCheckTitle and Client go to the handler as authToken and
                            // clientTag, and are null when absent.
                            final String authToken = params.get("ParentCheckTitle");
                            final String clientTag = params.get("Client");
                            String parentCheckType = checkType;
                            // For example "multiplication" is passed as it is, while "face"
                            // becomes "default".
                            if (!parentCheckTypeArgs.contains(checkType)) {
                                parentCheckType = "default";
                            }

                            if (routeAnalysis != null) {
                                // Captures this call's chain so the callback can tell whether it
                                // is still current when the result arrives.
                                final ProcessChain ownChain = mDialogProcessChain;
                                routeAnalysis.analyzeRoute(parentCheckType, new IParentCheckResult() {
                                    @Override
                                    public void onResult(boolean authSuccess) {
                                        // A failed check on the current chain calls termination(),
                                        // so step two never runs and no route params are sent.
                                        if (authSuccess) {
                                            //监听权限验证成功
                                            if (mDialogProcessChain != null && mDialogProcessChain == ownChain){
                                                // Advances only the chain that asked for this
                                                // result. After termination() or a newer chain,
                                                // a late result is ignored.
                                                mDialogProcessChain.next();
                                            }
                                        } else if (mDialogProcessChain == ownChain) {
                                            //监听权限验证失败
                                            termination();
                                        }
                                    }
                                }, authToken, clientTag);
                            } else {
                                // Without a route handler the check is skipped and the route still
                                // proceeds.
                                proceed();
                            }
                        } else {
                            proceed();
                        }
                    }
                })
                .addProcess(new Process() {
                    @Override
                    public void execute() {
                        if (params != null) {
                            String action = params.get("action");
                            // The animation falls back to "default" when OpenAnimation is absent,
                            // null or not one of the four names, e.g. "left_right" is kept and
                            // "fade" becomes "default".
                            String animation = "default";
                            if (params.containsKey("OpenAnimation")) {
                                animation = params.get("OpenAnimation");
                                if (!animationArgs.contains(animation)) {
                                    animation = "default";
                                }
                            }
                            // Joins every other entry as key=value with "&". action,
                            // ParentCheckType and OpenAnimation are skipped case-insensitively,
                            // while ParentCheckTitle and Client stay in, in HashMap iteration
                            // order. Example: {action=open, OpenAnimation=left_right, id=7} gives
                            // action "open", animation "left_right" and query "id=7".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                String key = entry.getKey();
                                if (key.equalsIgnoreCase("action")) {
                                    continue;
                                }
                                if (key.equalsIgnoreCase("ParentCheckType")) {
                                    continue;
                                }
                                if (key.equalsIgnoreCase("OpenAnimation")) {
                                    continue;
                                }
                                // Adds "&" only before the second and later pairs, so the query
                                // never starts with one.
                                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                                    stringBuilder.append("&");
                                }
                                stringBuilder.append(key)
                                        .append("=")
                                        .append(entry.getValue());
                            }
                            if (routeAnalysis != null) {
                                // The query is "" when only skipped keys were present.
                                routeAnalysis.analyzeRouteParams(action, animation, TextUtils.isEmpty(stringBuilder.toString()) ? "" : stringBuilder.toString());
                            }
                        }
                        // Proceeds even without a handler, so the chain is not left waiting on
                        // this step.
                        proceed();
                    }
                })
                .then(() -> termination());
        // Starts at step one. When the parent check waits for a callback, step two follows only
        // after onResult(true) advances this same chain.
        mDialogProcessChain.start();
    }


    /**
     * 解析对应的数据信息
     */
    public static void parseDataCode(final DataBean data, final ITurnHandler turnHandler) {
        // A null bean or an empty data code does nothing: no routing and no handler call.
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getDataCode())) {
            return;
        }
        final String dataCode = data.getDataCode();
        String urlInfo = data.getUrlInfo();
        String routerInfo = data.getRouterInfo();

        //jalnoren:// 协议直接交给 BBRoute 处理
        boolean isBBProtocol = !TextUtils.isEmpty(urlInfo) && urlInfo.startsWith("jalnoren://");
        boolean isRouterProtocol = !TextUtils.isEmpty(routerInfo) && routerInfo.startsWith("jalnoren://");

        if (isBBProtocol) {
            new BBRoute("4").url(urlInfo).navigate();
            return;
        }
        else if (isRouterProtocol){
            new BBRoute("4").url(routerInfo).navigate();
            return;
        }

        // Clears the previous bean's params. parseMap is refilled only for non-UrlInfo codes when
        // a handler is present, so without one the RouteInfo case gets an empty copy.
        parseMap.clear();

        // Without a handler nothing is reported and parseMap stays empty, but the switch below
        // still runs, so BBProtocolLibraryManager still receives UrlInfo.
        if (turnHandler != null) {
            boolean needVerify = true;

            // For UrlInfo the handler gets the type from TurnToInfo.loadInfo, and needs
            // verification when its parentchecktype is non-empty. An empty urlInfo or a null
            // TurnToInfo gives "" and false.
            if (dataCode.equals("UrlInfo")) {
                if (!TextUtils.isEmpty(urlInfo)) {
                    TurnToInfo toInfo = TurnToInfo.loadInfo(urlInfo);
                    if (null != toInfo) {
                        turnHandler.onDataReceived(data, toInfo.type, !TextUtils.isEmpty(toInfo.parentchecktype));
                    } else {
                        turnHandler.onDataReceived(data, "", false);
                    }
                } else {
                    turnHandler.onDataReceived(data, "", false);
                }
            } else {
                // For every other code the handler is told only when routerInfo yields at least
                // one key=value pair, with needVerify true exactly when ParentCheckType is among
                // the keys. E.g. "action=open&ParentCheckType=x" gives onDataReceived(data, "",
                // true), while "abc" gives no call.
                if (!TextUtils.isEmpty(routerInfo)) {
                    Map<String, String> protocolInfo = parseProtocolInfo(routerInfo);

                    Iterator<Map.Entry<String, String>> protocolIterator = protocolInfo.entrySet().iterator();

                    while (protocolIterator.hasNext()) {
                        Map.Entry<String, String> protocolEntity = protocolIterator.next();

                        // Copies the entries instead of keeping the cached map, so clearing
                        // parseMap later leaves the map held through cacheMap intact.
                        parseMap.put(protocolEntity.getKey(), protocolEntity.getValue());
                    }

                    if (parseMap != null && !parseMap.isEmpty()) {
                        needVerify = parseMap.containsKey("ParentCheckType");

                        turnHandler.onDataReceived(data, "", needVerify);
                    }
                }


            }
        }

        // Runs for every code after the handler notification above; codes without a case do
        // nothing more.
        switch (dataCode) {
            case "AppInfoTopic":
                if (turnHandler != null) {
                    turnHandler.turnToAppInfoTopic();
                }
                break;
            case "BceAppInfo":
                if (turnHandler != null) {
                    turnHandler.turnToBceApp();
                }
                break;
            case "MpMiniProgram":
                if (turnHandler != null) {
                    turnHandler.turnToMpMINIProgram();
                }
                break;

            case "BBMiniProgramCourse":
                if (turnHandler != null) {
                    turnHandler.turnToBabyMiniProgramCourse();
                }
                break;
            case "BabyCoursePackage":
                if (turnHandler != null) {
                    turnHandler.turnToBabyCoursePackage();
                }
                break;
            case "BabyMiniProgram":
                if (turnHandler != null) {
                    turnHandler.turnToBabyMiniProgram();
                }
                break;
            case "RouteInfo":// 触发路由协议解析
                // Uses a copy of the parseMap filled above. With no routerInfo it is empty, and
                // analysisRouteProtocol returns at once.
                analysisRouteProtocol(new HashMap<>(parseMap), new IRouteAnalysis() {
                    @Override
                    public void analyzeRoute(String parentCheckType, IParentCheckResult authCallBack, String authToken, String clientTag) {
                        if (turnHandler != null) {
                            turnHandler.analyzeRoute(parentCheckType, authCallBack, authToken, clientTag);
                        }
                    }

                    @Override
                    public void analyzeRouteParams(String action, String animation, String stringBuilder) {
                        if (turnHandler != null) {
                            turnHandler.analyzeRouteParams(action, animation, stringBuilder);
                        }
                    }
                });
                break;

            case "App_Album":
                if (turnHandler != null) {
                    turnHandler.turnToAppAlbum();
                }
                break;
            case "Media_Figure":
                if (turnHandler != null) {
                    turnHandler.turnToMediaFigure();
                }
                break;
            case "Media_Album":
                if (turnHandler != null) {
                    turnHandler.turnToMediaAlbum();
                }
                break;
            case "Media_Album_VerticalScreen":
                if (turnHandler != null) {
                    turnHandler.turnToVerticalMediaAlbum();
                }
                break;
            case "AppInfo":
                if (turnHandler != null) {
                    turnHandler.turnToAppInfo();
                }
                break;
            case "Audio_Album":
                if (turnHandler != null) {
                    turnHandler.turnToAudioAlbum();
                }
                break;
            case "Audio_Album_PictureBook":
                if (turnHandler != null) {
                    turnHandler.turnToAudioAlbumPictureBook();
                }
                break;
            case "Album_Audio_Ref":
                if (turnHandler != null) {
                    turnHandler.turnToAudioAlbumRef();
                }
                break;
            case "Album_Media_Ref":
                if (turnHandler != null) {
                    turnHandler.turnToAlbumMediaRef();
                }
                break;
            // This code and Media_Album_Ref_VerticalScreen both open turnToVerticalVideo.
            case "Album_Media_Ref_VerticalScreen":
                if (turnHandler != null) {
                    turnHandler.turnToVerticalVideo();
                }
                break;
            case "Media_Album_Ref_VerticalScreen":
                if (turnHandler != null) {
                    turnHandler.turnToVerticalVideo();
                }
                break;
            case "MediaInfo":
                if (turnHandler != null) {
                    turnHandler.turnToMediaSingle();
                }
                break;
            case "MediaInfo_EnLang":
                if (turnHandler != null) {
                    turnHandler.turnToMediaEnLangSingle();
                }
                break;
            case "PackageData":
                if (turnHandler != null) {
                    turnHandler.turnToPackageGame();
                }
                break;
            case "PackageInfo":
                if (turnHandler != null) {
                    turnHandler.turnToPackageInfo();
                }
                break;
            case "Audio_PictureBook":
                if (turnHandler != null) {
                    turnHandler.turnToAudioPictureBook();
                }
                break;
            case "CollectInfo":
                if (turnHandler != null) {
                    turnHandler.turnToCollect();
                }
                break;
            // Opens the same player as WordCard below.
            case "WordCard_Album":
                if (turnHandler != null) {
                    turnHandler.turnToEnglishWordPlay();
                }
                break;
            case "WordCard_LearningPackage":
                if (turnHandler != null) {
                    turnHandler.turnToWordCardLearningPackage();
                }
                break;
            case "UrlInfo":
                // An empty urlInfo ends the method without calling the protocol library.
                if (TextUtils.isEmpty(urlInfo)) {
                    return;
                }
                // The listener splits its callbacks in two. Those that navigate or need the app,
                // such as onShare, openApp or parentCheck, go to turnHandler when it is present.
                // The rest report through DeeplinkProtocolHelper with the listener itself.
                BBProtocolLibraryManager.analysisUrlAndExecProtocoll(urlInfo, new IDeeplinkProtocolInterface() {
                    @Override
                    public void lifeCycleCallback(Lifecycle.Event event) {
                        DeeplinkProtocolHelper.onLifecycleEvent(this,event);
                    }

                    @Override
                    public void lightCoursePackage(boolean isSpecialTopic, boolean isFull, String courseId) {
                        DeeplinkProtocolHelper.reportFlagPairEvent(this,isSpecialTopic,isFull,courseId);
                    }

                    @Override
                    public void vipPackage( String id, String title, String messageNumber, String vipTitle,
                                           String advertTitle) {
                        DeeplinkProtocolHelper.reportFiveFieldEvent(this,id,title,messageNumber,vipTitle,advertTitle);
                    }

                    @Override
                    public void onShare(String advertId, String shareChannel, String packageId, String title, String state, String describe,
                                               String url, boolean isJump) {
                        // Like the other forwarding callbacks, this one is dropped when
                        // turnHandler is null.
                        if (turnHandler != null) {
                            turnHandler.onShare(advertId,shareChannel,packageId,title,state,describe,url,isJump);
                        }
                    }

                    @Override
                    public void longScreenshotOperate(String service, String operate) {
                        DeeplinkProtocolHelper.reportPairEventI(this,service,operate);
                    }

                    @Override
                    public void CoursePackage(boolean isSpecialTopic, String id, String isUnlockAllCourse, boolean isBelongCampAlbum) {
                        DeeplinkProtocolHelper.reportFlaggedEvent(this,isSpecialTopic,id,isUnlockAllCourse,isBelongCampAlbum);
                    }

                    @Override
                    public void onOpenApplet(String type, String url) {
                        if (turnHandler != null) {
                            turnHandler.onOpenApplet(type,url);
                        }
                    }

                    @Override
                    public void onAppDownload(String downloadUrl, String androidPackage, String androidName,
                                              String icon, boolean isOppo, String oppoAppKey) {
                        if (turnHandler != null) {
                            turnHandler.onAppDownload(downloadUrl,androidPackage,androidName,icon,isOppo,oppoAppKey);
                        }
                    }

                    @Override
                    public void openApp(String packageId, String platformPackage, String platformId, String platformClass,
                                        String scheme, String androidPackage, String androidClassName, String type) {
                        if (turnHandler != null) {
                            turnHandler.openApp(packageId,platformPackage,platformId,platformClass,scheme,androidPackage,androidClassName,type);
                        }
                    }

                    @Override
                    public void unknowClientProtocol(String clientProtocol) {
                        if (turnHandler != null) {
                            turnHandler.unknowClientProtocol(clientProtocol);
                        }
                    }

                    @Override
                    public void protocolAnalysisError(String errorTag) {
                        if (turnHandler != null) {
                            turnHandler.protocolAnalysisError(errorTag);
                        }
                    }

                    @Override
                    public void openVipDetails() {
                        DeeplinkProtocolHelper.onEventGroupFive(this);
                    }

                    @Override
                    public void vipRefresh() {
                        DeeplinkProtocolHelper.onEventGroupSix(this);
                    }

                    @Override
                    public void buyGoods(String lessonColumnMessageNo, String status, String pageType) {
                        DeeplinkProtocolHelper.reportTripleEvent(this,lessonColumnMessageNo,status,pageType);
                    }

                    @Override
                    public void openWebAnalysis(String urlInfo) {
                        if (turnHandler != null) {
                            turnHandler.openWebAnalysis(urlInfo);
                        }
                    }

                    @Override
                    public void logoutAccount() {
                        DeeplinkProtocolHelper.onEventGroupTwo(this);
                    }

                    @Override
                    public void onLogin() {
                        DeeplinkProtocolHelper.onEventGroupThree(this);
                    }

                    @Override
                    public void loginAuto() {
                        DeeplinkProtocolHelper.onEventGroupOne(this);
                    }

                    @Override
                    public void openLightCourse() {
                        DeeplinkProtocolHelper.onEventGroupFour(this);
                    }

                    // Bridges the library's parent check onto the handler's analyzeRoute, mapping
                    // true to onSuccess and false to onFail. With no handler the check counts as
                    // passed at once.
                    @Override
                    public void parentCheck(String parentCheckType, com.ralbetec.android.protocollibrary.ifs.IParentCheckResult callBack, String authToken, String clientTag) {
                        if (turnHandler != null) {
                            turnHandler.analyzeRoute(parentCheckType, new IParentCheckResult() {
                                @Override
                                public void onResult(boolean authSuccess) {
                                    if (authSuccess) {
                                        //监听权限验证成功
                                        callBack.onSuccess();
                                    } else {
                                        //监听权限验证失败
                                        callBack.onFail();
                                    }
                                }
                            }, authToken, clientTag);
                        } else {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void turnToMarket(String packageName, String rate) {
                        if (turnHandler != null) {
                            turnHandler.turnToMarket(packageName,rate);
                        }
                    }

                    @Override
                    public void exposureAnalysis(String data) {
                        DeeplinkProtocolHelper.reportSingleEvent(this,data);
                    }

                    // With no handler nothing intercepts the jump, so false is returned.
                    @Override
                    public boolean jumpUrlInterceptor(String type, String url, boolean valid, String lastProtocol) {
                        if (turnHandler != null) {
                            return turnHandler.jumpUrlInterceptor(type,url,valid,lastProtocol);
                        }
                        return false;
                    }

                    @Override
                    public void onJumpUrl(String type, String adUrl, String lastProtocol) {
                        if (turnHandler != null) {
                            turnHandler.onJumpUrl(type,adUrl,lastProtocol);
                        }
                    }

                    @Override
                    public void onSaveImage(String operate) {
                        DeeplinkProtocolHelper.reportSingleEventN(this,operate);
                    }

                    @Override
                    public void umengAnalysis(String packageId, String operationName) {
                        DeeplinkProtocolHelper.reportPairEventV(this,packageId,operationName);
                    }
                });
                break;
            case "WordCard":
                if (turnHandler != null) {
                    turnHandler.turnToEnglishWordPlay();
                }
                break;
            case "AudioInfo":
                if (turnHandler != null) {
                    turnHandler.turnToAudioSingle();
                }
                break;
        }
    }

    /**
     * Parses an exposure string once and keeps the result in preParseExposureDataMap under the
     * original string. Later calls with the same string return that stored map.
     */
    public static Map<String, String> parseExposureData(String data) {
        if (!TextUtils.isEmpty(data)) {
            if (data.startsWith("jalnoren://")) {
                return null;
            } else if (preParseExposureDataMap != null) {
                if (preParseExposureDataMap.get(data) == null) {
                    String protocol = data;
                    // When the text contains "Client", every "?" is removed before parsing. E.g.
                    // "?Client=a&id=1" becomes "Client=a&id=1" and gives {Client=a, id=1}, while
                    // the stored key is still the unstripped string.
                    if (data.contains("Client")){
                         protocol = data.replace("?","");
                    }
                    Map<String, String> parseProtocolInfo = PageEngineUtils.parseProtocolInfo(protocol);
                    // Entries here are never removed, and the map stored is the same instance
                    // cacheMap refers to weakly, so that weak cache entry stays alive as well.
                    preParseExposureDataMap.put(data, parseProtocolInfo);
                    return parseProtocolInfo;
                } else {
                    // Returns the stored map itself, so changes a caller makes to it show up for
                    // later calls.
                    return preParseExposureDataMap.get(data);
                }
            }
        }
        return null;
    }


    /**
     * 将以 "&" 连接的 key=value 协议串解析为 Map，结果以弱引用缓存
     *
     * @param protocol 协议串
     * @return Map<String, String>
     */
    public static Map<String, String> parseProtocolInfo(String protocol) {
        // An empty or null protocol returns a new empty map that is not cached.
        if (!TextUtils.isEmpty(protocol)) {
            if (cacheMap != null) {
                // A hit needs both an entry and a referent that has not been collected. The same
                // Map instance is then handed to every caller of that string.
                WeakReference<Map<String, String>> cache = cacheMap.get(protocol);
                if (cache != null && cache.get() != null) {
                    return cache.get();
                }
                String[] split = protocol.split("&");
                if (split != null) {
                    Map<String, String> updateKey = new HashMap<>();
                    for (String s : split) {
                        /*判断是否为空，且是否有"="*/
                        if (!TextUtils.isEmpty(s) && s.indexOf("=") > -1) {
                            // The limit of -1 keeps a trailing empty value, so "a=" stores a with
                            // "". In "a=b=c" only "b" is kept as the value. Example:
                            // "action=open&id=7&x" gives {action=open, id=7}, since "x" has no
                            // "=".
                            String[] splite = s.split("=",-1);
                            // A key that appears twice keeps its last value.
                            updateKey.put(splite[0], splite[1]);
                        }
                    }
                    // Only a weak reference goes into the cache, so the map lives on only while
                    // something else holds it.
                    WeakReference<Map<String, String>> newInfo = new WeakReference<>(updateKey);
                    cacheMap.put(protocol, newInfo);
                    return newInfo.get();
                }
            }
        }
        return new HashMap();
    }

    /**
     * Resets the current chain and clears the field; a second call finds null and does nothing.
     */
    private static void termination() {
        if (mDialogProcessChain != null) {
            mDialogProcessChain.reset();
            mDialogProcessChain = null;
        }
    }
}
