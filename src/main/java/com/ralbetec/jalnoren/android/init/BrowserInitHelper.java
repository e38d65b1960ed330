/*
 * Configures the embedded browser module and exposes login, logout, user, header and URL-appending
 * operations through IPCIntercept's around advice. openBrowser builds three callback objects (a
 * URL transformer, a deeplink protocol handler and a route handler) and registers them on
 * BBBrowser in one builder chain that ends with init(). Each public @IPCAnnotation method builds
 * an AspectJ JoinPoint from a StaticPart prepared in the static initializer. It packs that join
 * point, with its arguments if any, into a closure and hands the closure to the advice. When the
 * closure runs, it calls back into the matching package-private static method here, which does the
 * local work through UserCenterHelper or BusinessXXTeaHeader.
 */
package com.ralbetec.jalnoren.android.init;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.facade.Postcard;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.BBBrowser;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.route.routetable.pojo.ObjectCategory;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.webkit.factory.WebkitWebViewFactory;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.protocollibrary.header.BrowserTransformBean;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.protocollibrary.ifs.IParentCheckResult;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.PermissionUtils;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.android.init.ifs.IBrowserRouteImpl;
import com.ralbetec.jalnoren.base.browser.BrowserHelper;
import com.ralbetec.jalnoren.base.browser.BrowserJumpUtils;
import com.ralbetec.jalnoren.base.browser.BrowserUtils;
import com.ralbetec.jalnoren.base.browser.DefaultDeeplinkProtocolImpl;
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix;
import com.ralbetec.jalnoren.base.utils.AppIpcHelper;
import com.ralbetec.jalnoren.base.utils.BrowserStyleUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;


/**
 * 组件化，内嵌浏览模块初始化
 */
public class BrowserInitHelper {
    /**
     * One static join-point descriptor per IPC-wrapped method, built once in the static
     * initializer and reused on every call; makeJP needs them set before any wrapper runs.
     */
    private static JoinPoint.StaticPart projectHeaderMapPoint;
    private static JoinPoint.StaticPart logoutPoint;
    private static JoinPoint.StaticPart userInfoPoint;
    private static JoinPoint.StaticPart isLoginPoint;
    private static JoinPoint.StaticPart autoLoginPoint;
    private static JoinPoint.StaticPart appendedParamsPoint;

    static {
        // Runs at class initialization, so the descriptors exist before the first call to any
        // public wrapper method.
        initStaticParts();
    }

    private static void initStaticParts() {
        // The factory records the source file name and declaring class that every descriptor below
        // reports.
        Factory factory = new Factory("BrowserInitHelper.java", BrowserInitHelper.class);
        // Each descriptor names the method, the declaring class, the parameter types and names,
        // and the return type; these must stay in step with the real signature or the join point
        // describes the wrong method.
        projectHeaderMapPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getProjectHeaderMap", "com.ralbetec.jalnoren.android.init.BrowserInitHelper",
                "", "", "", "java.util.Map"), 379);
        logoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "logout", "com.ralbetec.jalnoren.android.init.BrowserInitHelper", "", "", "",
                "void"), 384);
        userInfoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getUserInfo", "com.ralbetec.jalnoren.android.init.BrowserInitHelper", "", "",
                "", "com.ralbetec.android.account.base.bean.UserBean"), 389);
        isLoginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "isLogin", "com.ralbetec.jalnoren.android.init.BrowserInitHelper", "", "", "",
                "boolean"), 394);
        autoLoginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "autoLogin", "com.ralbetec.jalnoren.android.init.BrowserInitHelper", "", "", "",
                "void"), 399);
        // Only this descriptor carries parameters, String url and Map headerMap, matching the two
        // arguments passed to makeJP in getAppendedParamsRequestUrl.
        appendedParamsPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getAppendedParamsRequestUrl",
                "com.ralbetec.jalnoren.android.init.BrowserInitHelper", "java.lang.String:java.util.Map", "url:headerMap",
                "", "java.lang.String"), 409);
    }

    /**
     * 跳转登录页
     */
    @IPCAnnotation
    public static void autoLogin() {
        // The method is static, so both the this and target slots of the join point are null.
        JoinPoint point = Factory.makeJP(autoLoginPoint, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        // The closure's run step calls navigateToLogin; whether that step runs is up to
        // IPCIntercept's around advice.
        intercept.around(new AutoLoginClosure(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Opens the login page only when UserCenterHelper reports no logged-in user, navigating from
     * the current top activity; it does nothing if the router returns no postcard.
     */
    static final void navigateToLogin(JoinPoint joinPoint) {
        if (!UserCenterHelper.Companion.getInstance().isLogin()) {
            Postcard postcard = PageRouterFix.INSTANCE.build("/account/login");
            if (postcard != null) {
                postcard.navigation(ActivityUtils.getTopActivity());
            }
        }
    }

    /**
     * Takes ClientHeaderInfo from the header map, or an empty string when the map or the entry is
     * null, and asks BusinessXXTeaHeader to append it to the URL. If that call throws
     * IllegalArgumentException, the original URL is returned; other exceptions propagate.
     */
    static final String appendHeadersToUrl(String requestUrl, Map<String, String> headerMap, JoinPoint joinPoint) {
        String clientHeaderInfo = "";
        if (headerMap != null && headerMap.get("ClientHeaderInfo") != null) {
            clientHeaderInfo = headerMap.get("ClientHeaderInfo");
        }
        L.d("BrowserInitHelper", "header=" + clientHeaderInfo);
        String appendedParamsRequestUrl = requestUrl;
        try {
            appendedParamsRequestUrl = new BusinessXXTeaHeader().getAppendedParamsRequestUrl(requestUrl, clientHeaderInfo);
        } catch (IllegalArgumentException e) {
            // 拼接失败时返回原地址
        }
        return appendedParamsRequestUrl;
    }

    /**
     * Builds a new BusinessXXTeaHeader on each call and returns its web merge header map;
     * getProjectHeaderMap resolves here when the advice proceeds.
     */
    static final Map loadWebMergeHeaderMap(JoinPoint joinPoint) {
        BusinessXXTeaHeader businessXXTeaHeader = new BusinessXXTeaHeader();
        return businessXXTeaHeader.getWebMergeHeaderMap();
    }

    /**
     * Returns the current UserBean from UserCenterHelper; reached through getUserInfo.
     */
    static final UserBean fetchUserInfo(JoinPoint joinPoint) {
        return UserCenterHelper.Companion.getInstance().getUserBean();
    }

    /**
     * 初始化配置
     */
    public static void openBrowser(boolean isDebug) {
        // Rewrites outgoing browser requests: only http, https or rtsp URLs get project headers
        // appended to the URL and attached as a header map.
        IBrowserTransform browserTransform = new IBrowserTransform() {
            /**
             * @param browserTransformBean 需要转换的对象
             * 重新生成对应路由地址
             */
            @Override
            public void transformBrowser(BrowserTransformBean browserTransformBean) {
                if (browserTransformBean != null) {
                    // A null or empty URL leaves the bean untouched.
                    if (!TextUtils.isEmpty(browserTransformBean.getUrl())) {
                        String reqUrl = browserTransformBean.getUrl();
                        try {
                            // The scheme test uses the decoded URL, but the headers are appended
                            // to the original reqUrl. A malformed percent escape makes decode
                            // throw; the catch below handles it and the bean stays unchanged.
                            String decode = URLDecoder.decode(reqUrl, "utf-8");
                            String scheme = Uri.parse(decode).getScheme();
                            // matches() requires the whole scheme to match, so "https" or "Http"
                            // continue, while "HTTPS", "ftp" or a missing scheme return early with
                            // the bean unchanged.
                            if (TextUtils.isEmpty(scheme) || !Pattern.compile("(http|https|Http|Https|rtsp|Rtsp)").matcher(scheme).matches())
                                return; //非网页链接
                            Map<String, String> projectHeaderMap = BrowserInitHelper.getProjectHeaderMap();
                            // Each value defaults to empty, so the header map below holds no null
                            // value even when the project map is null or lacks a key.
                            String clientHeaderInfo = "", acceptTimeZone = "", acceptLanguage = "";
                            if (projectHeaderMap != null) {
                                clientHeaderInfo = projectHeaderMap.get("ClientHeaderInfo");
                                acceptTimeZone = projectHeaderMap.get("Accept-TimeZone");
                                acceptLanguage = projectHeaderMap.get("Accept-Language");
                            }
                            // Built with exactly these three keys; for example, a project map with
                            // only ClientHeaderInfo yields the other two as empty strings.
                            Map<String, String> headerMap = new HashMap<>();
                            headerMap.put("ClientHeaderInfo", clientHeaderInfo == null ? "" : clientHeaderInfo);
                            headerMap.put("Accept-TimeZone", acceptTimeZone == null ? "" : acceptTimeZone);
                            headerMap.put("Accept-Language", acceptLanguage == null ? "" : acceptLanguage);

                            // Goes through the IPC-wrapped method, so the result is whatever
                            // IPCIntercept's advice returns; the local body is appendHeadersToUrl.
                            String appendedParamsRequestUrl = BrowserInitHelper.getAppendedParamsRequestUrl(reqUrl, headerMap);
                            L.d("BrowserInitHelper", "appendedParamsRequestUrl=" + appendedParamsRequestUrl);
                            // URL and headers are set only after both earlier steps succeed; an
                            // exception before this point leaves both fields as they were.
                            browserTransformBean.setUrl(appendedParamsRequestUrl);
                            browserTransformBean.setHeadersMap(headerMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void requestPermissions(String[] permissions, PermissionUtils.SimpleCallback callback) {
                // Builds and starts a PermissionUtils request that reports grants and denials to
                // the given callback.
                PermissionUtils.permission(permissions).callback(callback).request();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // 权限结果由 PermissionUtils 的回调处理
            }

        };
        // Handles client protocol actions from web pages, forwarding most of them to BrowserHelper
        // or AppIpcHelper; several hooks do nothing.
        DefaultDeeplinkProtocolImpl deeplinkProtocol = new DefaultDeeplinkProtocolImpl("") {

            @Override
            public void parentCheck(String oldProtocol, IParentCheckResult result, String newProtocol, String type) {
                // The old protocol is not used; only the parent-check result, the new protocol and
                // the type are forwarded.
                BrowserHelper.getInstance().openAfterParentCheck(result, newProtocol, type);
            }

            @Override
            public void logoutAccount() {
                AppIpcHelper.logout();
            }

            /**
             * 购买会员
             */
            @Override
            public void vipPackage(String goods_id, String title, String origin_price, String price, String payChannel) {
                // The four trailing nulls fill the remaining parameters of openWithParams, which
                // this vip purchase does not supply.
                BrowserHelper.getInstance()
                        .openWithParams(goods_id, title, origin_price, price, payChannel,
                                null, null, null, null);
            }

            @Override
            public void umengAnalysis(String platform, String firstLevel) {
            }

            @Override
            public void unknowClientProtocol(String originUrl) {
            }

            /**
             * H5 购买商品时使用
             */
            @Override
            public void buyGoods(String goods_id, String remark, String prices) {
                BrowserHelper.getInstance().openBrowser(goods_id, remark, prices);
            }

            @Override
            public void lifeCycleCallback(Lifecycle.Event event) {
                // ON_START and ON_ANY match no case and do nothing; each other event maps to
                // exactly one BrowserHelper call, for example ON_PAUSE calls prepare.
                switch (event) {
                    case ON_CREATE:
                        BrowserHelper.getInstance().clear();
                        break;
                    case ON_RESUME:
                        BrowserHelper.getInstance().dispose();
                        break;
                    case ON_PAUSE:
                        BrowserHelper.getInstance().prepare();
                        break;
                    case ON_STOP:
                        BrowserHelper.getInstance().release();
                        break;
                    case ON_DESTROY:
                        BrowserHelper.getInstance().reset();
                        break;
                }
            }
        };
        // Answers the browser's route queries and actions (navigation, payment, login, analytics
        // and header lookups); many methods return fixed defaults such as true, false, 0, null, an
        // empty string or an empty list.
        IBrowserRouteImpl routeImpl = new IBrowserRouteImpl() {

            @Override
            public boolean checkDownloadMarket() {
                return true;
            }

            /**
             * 打开小程序
             * @param type     小程序类型
             * @param wechatId 小程序id
             * @param path     小程序路径
             */
            @Override
            public void openMiniProgram(String type, String wechatId, String path) {
                // The type string is parsed to an int for openWeChatApplet; wechatId and path are
                // passed through as given.
                BrowserUtils.openWeChatApplet(wechatId, path, NumberParseUtil.parseInteger(type).intValue());
            }

            /**
             * 打开webview
             *
             * @param title             标题
             * @param url               需要打开的链接
             * @param screenOrientation "2" 横屏
             * @param showTitleBar      "0" 不显示标题栏
             * @param isAddHeader       "1" 添加头部信息
             */
            @Override
            public void openWebView(String title, String url, String screenOrientation, String showTitleBar, String isAddHeader, String share_info) {
                // Serializing the configured style to JSON and parsing it back gives a separate
                // bean, so the changes below go to that bean and are published only as a temporary
                // style.
                BrowserCustomStyleBean bean = GsonUtils.fromJson(GsonUtils.toJson(BrowserConfig.getInstance().getBrowserCustomStyleBean()), BrowserCustomStyleBean.class);
                //横竖屏配置
                bean.setLandscape("2".equals(screenOrientation));    //强制横屏
                // The title bar stays visible for any value other than "0", including null.
                bean.setShowTitleBar(!"0".equals(showTitleBar));    //是否显示标题
                // Stored before opening, so the temporary style is already set when either open
                // call runs.
                BrowserConfig.setTemporaryBrowserCustomStyleBean(GsonUtils.toJson(bean));

                // Headers are added only for the exact string "1"; null or any other value opens
                // without them.
                if ("1".equals(isAddHeader)) {
                    BBBrowserManager.open(title, url);
                } else {
                    BBBrowserManager.openNotAddHeader(title, url);
                }
            }

            @Override
            public void nativePay(String orderNum, String postScript, String remark, String price, String payChannel, String productId, ObjectCategory objectCategory, String contentId, String contentName) {
            }

            @Override
            public void groupPay(String orderNum, String postScript, String remark, String price, Double amount, String wechatMinPath, String wechatMinType) {

            }

            @Override
            public void nativeInnerPay(String address, String isXXTEA, String method, String openMiniType, String goodsId, String price, String extInfos, String toastSuccess, String toastError, String toastUserCancel, String type, String isVip, String isSubscription, String paramArr) {
            }
            
            @Override
            public void groupPay(String orderNum, String postScript, String remark, String price, String paramArr) {

            }

            /**
             * 购买会员方式调用
             */
            @Override
            public void buyVip(String price, String remark, String check_id, String type, String remind_text, String highLight_text, String color, String check_id_alies, String tip, List paramArr) {
                // The paramArr list is not forwarded; only the nine string fields reach
                // BrowserJumpUtils.
                BrowserJumpUtils.openWithParams(price, remark, check_id, type, remind_text, highLight_text, color, check_id_alies, tip);
            }

            @Override
            public void toMemberCenter(String formSource) {
                Bundle buddle = new Bundle();
                buddle.putString("formSource", formSource);
                // Routes to the vip page with formSource in the bundle; the value is put even when
                // it is null.
                ActivityRouter.getInstance().buildPostcard("/accountHsm/vip").with(buddle).navigation();
            }

            /**
             * 用户登陆
             */
            @Override
            public void showLogin(int scene, String type, boolean startActivity, String title, String subTitle) {
                // All parameters are ignored; the request is forwarded to AppIpcHelper.autoLogin.
                AppIpcHelper.autoLogin();
            }

            /**
             * app分享至第三方
             */
            @Override
            public void share(String title, String content, String imageUrl, String space, String shareType, String eventPoCode, String eventPoValue, String url, String baseInfo) {
            }

            /**
             * 课程兑换
             */
            @Override
            public void courseExchange() {
            }

            /**
             * 全局事件点埋点
             * @param eventType    事件类型
             * @param eventArea    事件区块
             * @param eventValue   事件值
             */
            @Override
            public void eventPot(int eventType, String eventArea, HashMap eventValue) {
                // The event value map is serialized to a JSON string before it is passed on.
                BrowserUtils.eventPot(eventType, eventArea, GsonUtils.toJson(eventValue));
            }

            @Override
            public void saveImageToAlbum(String base64Encode) {
                // Passes the base64-encoded image as given to BrowserUtils.saveImage.
                BrowserUtils.saveImage(base64Encode);
            }

            @Override
            public void openApp(String miniCode, String appCode) {
            }

            /**
             * 点击某个游戏（app）
             */
            @Override
            public void clickApp(String appId) {
            }

            /**
             * 点击跳转链接
             */
            @Override
            public void openDeepLink(String url, String r_url) {
            }

            /**
             * 曝光某个游戏（app）
             */
            @Override
            public void exposureApp(String appId) {
            }

            @Override
            public List getPaySdk() {
                // Reports no payment SDKs; Collections.emptyList is immutable, so callers cannot
                // add to it.
                return Collections.emptyList();
            }

            /**
             * 获取会员身份动态信息
             */
            @Override
            public String getVipTagInfo() {
                return "";
            }

            @Override
            public Map getBaseHeadInfo(List filterArr) {
                // Starts from the full project header map, obtained through the IPC-wrapped
                // getProjectHeaderMap.
                Map<String, String> headerMap = BrowserInitHelper.getProjectHeaderMap();
                // With a non-empty filter, only the named keys are returned: ["Accept-Language"]
                // gives a one-entry map, and a named key missing from the project map maps to
                // null. A null or empty filter returns the whole map.
                if (filterArr != null && !filterArr.isEmpty()) {
                    Iterator<String> it = filterArr.iterator();
                    Map<String, String> tempMap = new HashMap<>(16);
                    while (it.hasNext()) {
                        String key = it.next();
                        tempMap.put(key, headerMap.get(key));
                    }
                    return tempMap;
                }
                return headerMap;
            }

            @Override
            public RouteResultHeaderInfoBean getHeadInfo() {
                // Combines the raw ClientHeaderInfo value, the app version code as a string and
                // the name of the network type's enum constant into one bean.
                String header = BrowserInitHelper.getProjectHeaderMap().get("ClientHeaderInfo");
                String versionCode = String.valueOf(ProjectHelper.getVersionCode());
                String netWorkStatus = NetworkUtils.getNetworkType(BaseApplication.getContext()).name();
                return new RouteResultHeaderInfoBean(header, versionCode, netWorkStatus);
            }

            @Override
            public RouteResultUserInfoBean getUserInfo() {
                return null;
            }

            @Override
            public RouteResultUserInfoForWebBean getUserInfoForWeb() {
                return null;
            }

            @Override
            public boolean hasScreenNotch() {
                return false;
            }

            @Override
            public int getScreenNotchSize() {
                return 0;
            }

            @Override
            public boolean isVip() {
                // Vip and login checks go to AppIpcHelper, while the static helpers in this class
                // use UserCenterHelper.
                return AppIpcHelper.isValidVip();
            }

            @Override
            public void refreshUserInfo() {
            }

            @Override
            public boolean isMatrixForPay() {
                return false;
            }


            @Override
            public boolean isLogin() {
                return AppIpcHelper.isLogin();
            }

            @Override
            public String getAreaInfo() {
                return "";
            }

        };
        // Registers the three callbacks above, the default custom style and a Webkit-based WebView
        // factory on one BBBrowser builder, then calls init() last; isDebug goes to BBBrowser.with
        // together with the application context.
        BBBrowser
                .with(BaseApplication.getContext(), isDebug)
                .setBrowserTransform(browserTransform)
                .setDeeplinkProtocol(deeplinkProtocol)
                .setBrowserRoute(routeImpl)
                .setCustomStyle(BrowserStyleUtils.createDefaultStyle())
                .setWebViewFactory(new WebkitWebViewFactory())
                .init();
    }

    /**
     * Local body of isLogin, reached through IsLoginClosure; returns UserCenterHelper's login
     * flag.
     */
    static final boolean checkLoggedIn(JoinPoint joinPoint) {
        return UserCenterHelper.Companion.getInstance().isLogin();
    }

    /**
     * 追加请求头
     *
     * @param url       请求地址
     * @param headerMap 请求头Map，取其中的 ClientHeaderInfo 拼接到 URL 上
     * @return 新的请求地址
     */
    @IPCAnnotation
    public static String getAppendedParamsRequestUrl(String url, Map<String, String> headerMap) {
        // Unlike the other wrappers, this join point also records the two arguments, and the state
        // array puts url and headerMap ahead of the join point, the order in which
        // AppendedParamsClosure reads them.
        JoinPoint point = Factory.makeJP(appendedParamsPoint, null, null, url, headerMap);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {url, headerMap, point};
        // The advice's result is cast to String; the local body gives the URL from
        // appendHeadersToUrl, or the input URL when BusinessXXTeaHeader throws
        // IllegalArgumentException.
        return (String) intercept.around(new AppendedParamsClosure(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * @return Map<String, String>
     */
    @IPCAnnotation
    public static Map<String, String> getProjectHeaderMap() {
        // The local body reached through ProjectHeaderMapClosure is loadWebMergeHeaderMap, so the
        // map comes from BusinessXXTeaHeader's web merge headers.
        JoinPoint point = Factory.makeJP(projectHeaderMapPoint, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        return (Map) intercept.around(new ProjectHeaderMapClosure(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * @return UserBean
     */
    @IPCAnnotation
    public static UserBean getUserInfo() {
        // Runs fetchUserInfo through UserInfoClosure when the advice proceeds and casts the result
        // to UserBean.
        JoinPoint point = Factory.makeJP(userInfoPoint, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        return (UserBean) intercept.around(new UserInfoClosure(os).linkClosureAndJoinPoint(65536));
    }

    /**
     * Local body of logout, reached through LogoutClosure; logs out through UserCenterHelper and
     * passes a null callback.
     */
    static final void clearLoginState(JoinPoint joinPoint) {
        UserCenterHelper.Companion.getInstance().logoutWithCallback(null);
    }

    /**
     * 判断是否登陆
     */
    @IPCAnnotation
    public static boolean isLogin() {
        JoinPoint point = Factory.makeJP(isLoginPoint, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        // The advice returns an Object, and Conversions.booleanValue unboxes the Boolean that
        // IsLoginClosure produces.
        return Conversions.booleanValue(intercept.around(new IsLoginClosure(os)
                .linkClosureAndJoinPoint(65536)));
    }

    /**
     * 退出登录
     */
    @IPCAnnotation
    public static void logout() {
        // Runs clearLoginState through LogoutClosure when the advice proceeds; the advice's return
        // value is discarded.
        JoinPoint point = Factory.makeJP(logoutPoint, null, null);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] os = {point};
        intercept.around(new LogoutClosure(os).linkClosureAndJoinPoint(65536));
    }
}
