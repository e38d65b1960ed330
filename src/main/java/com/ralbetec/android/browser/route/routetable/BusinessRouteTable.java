/*
 * Bridges business requests from web pages, such as payment, membership, web views, age and cached
 * game data, to the browser route interface obtained from BBRoute. handleRequest switches on the
 * action, and the payment-style actions also pass the request's callbackKey on as a payload
 * argument. Each handler first answers not available when the interface is missing, then reads and
 * checks its params, calls the interface, and either reports success or replies with the value the
 * interface returns. Success means the call was made, not that the payment or screen finished.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.routetable.pojo.ObjectCategory;
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用业务相关H5->Native 路由
 *
 */
public class BusinessRouteTable extends BBRouteTable {
    //获取会员信息Vip 接口
    public static final String ACTION_GET_VIP_TAG_INFO = "getVipTagInfo";

    // 打开指定的webview
    public static final String ACTION_OPEN_WEBVIEW = "openWebView";

    // 课程核兑
    public static final String ACTION_COURSE_EXCHANGE = "courseExchange";

    //年龄选择
    private static final String ACTION_AGE_SELECT = "ageSelect";

    // 获取年龄
    private static final String ACTION_GET_AGE = "getAge";

    // 获取游戏缓存的地区信息
    private static final String ACTION_GET_AREA_INFO = "getAreaInfo";

    // 获取游戏缓存的应用配置项的信息
    private static final String ACTION_GET_CONFIG = "getConfig";


    //region NativePay

    //开通会员
    private static final String ACTION_BUY_VIP = "buyVip";

    //内部支付
    private static final String ACTION_NATIVE_INNER_PAY = "nativeInnerPay";

    //native调起外部App支付
    private static final String ACTION_NATIVE_PAY = "nativePay";

    //团购支付
    private static final String ACTION_GROUP_PAY = "groupPay";

    //判断是否支持内部支付
    private static final String ACTION_IS_MATRIX_FOR_PAY = "isMatrixForPay";

    //endregion

    public BusinessRouteTable(String tableName) {
        super(tableName);
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        // An action outside this list sets no response in this table.
        switch (request.action) {
            case ACTION_GET_VIP_TAG_INFO:
                handleGetVipTagInfo();
                break;
            case ACTION_OPEN_WEBVIEW:
                handleOpenWebView();
                break;
            case ACTION_AGE_SELECT:
                handleAgeSelect();
                break;
            case ACTION_NATIVE_PAY:
                // The request's callbackKey is handed on unchanged as the payload argument.
                handleNativePay(request.callbackKey);
                break;
            case ACTION_NATIVE_INNER_PAY:
                handleNativeInnerPay(request.callbackKey);
                break;
            case ACTION_BUY_VIP:
                handleBuyVip(request.callbackKey);
                break;
            case ACTION_COURSE_EXCHANGE:
                handleCourseExchange();
                break;
            case ACTION_GET_AGE:
                handleGetAge();
                break;
            case ACTION_GET_AREA_INFO:
                handleGetAreaInfo();
                break;
            case ACTION_GET_CONFIG:
                handleGetConfig();
                break;
            case ACTION_GROUP_PAY:
                handleGroupPay(request.callbackKey);
                break;
            case ACTION_IS_MATRIX_FOR_PAY:
                handleIsMatrixForPay(request.callbackKey);
                break;
        }
    }

    private void handleIsMatrixForPay(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        // Every handler repeats this guard; without it the interface call below would throw a
        // NullPointerException.
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        Boolean res = iface.isMatrixForPay();
        replyBoolean(res);
    }

    /**
     * 拼团支付
     *
     * @param payload
     */
    private void handleGroupPay(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        String activityID = getStringWithDefault("activityID", "");
        String isGroup = getStringWithDefault("isGroup", "");
        String groupID = getStringWithDefault("groupID", "");
        String callbackFun = getStringWithDefault("callbackFun", "");
        final String title = getStringWithDefault("title", "");
        // A missing or non-numeric priceNum reads as 0.
        Double priceNum = getDouble("priceNum");
        // activityID, isGroup, groupID and title must be non-empty; callbackFun may be empty.
        if (TextUtils.isEmpty(activityID)
                || TextUtils.isEmpty(isGroup)
                || TextUtils.isEmpty(groupID)
                || TextUtils.isEmpty(title)
                || null == priceNum) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // payload is the request's callbackKey, passed alongside the page's callbackFun name.
        iface.groupPay(activityID, isGroup, groupID, title, priceNum, payload, callbackFun);
        setResponse(BBRouteConstant.getSuccessResponse());
    }


    private void handleGetVipTagInfo() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String vipInfo = iface.getVipTagInfo();
        // An empty answer is replaced with {} so the page receives an empty JSON object rather
        // than an empty string.
        if (TextUtils.isEmpty(vipInfo)) {
            vipInfo = new Gson().toJson(new Object());
        }
        replyRaw(vipInfo);
    }

    private void handleOpenWebView() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String url = getStringWithDefault("url", "");
        final String title = getStringWithDefault("title", "");

        String isSystemBrowser = getStringWithDefault("isSystemBrowser", "");
        // The type param is passed as the orientation and defaults to 1 when missing.
        Integer orientation = getInt("type", 1);
        // The url is decoded by UtilParam before use; an empty url is not rejected here.
        url = UtilParam.decode(url);
        iface.openWebView(url, title, isSystemBrowser, orientation);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleAgeSelect() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // No params are read; the call only triggers the native age selection and reports success.
        iface.ageSelect();
        setResponse(BBRouteConstant.getSuccessResponse());
    }


    /**
     * 购买会员
     *
     * @param payload
     */
    private void handleBuyVip(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String packageId = getStringWithDefault("packageId", "");
        String processId = getStringWithDefault("processId", "");
        String processObjectId = getStringWithDefault("processObjectId", "");
        String callback = getStringWithDefault("callbackFun", "");
        String detentionTitle = getStringWithDefault("detentionTitle", "");
        String detentionContent = getStringWithDefault("detentionContent", "");
        String detentionBuy = getStringWithDefault("detentionBuy", "");
        String detentionCancel = getStringWithDefault("detentionCancel", "");
        String payChannel = getStringWithDefault("payChannel", "");
        Gson gson = new Gson();
        // The payChannel text is parsed into a list of PayChannelItem before the required fields
        // are checked, so it is parsed even for requests that are then rejected.
        List<PayChannelBean.PayChannelItem> list = gson.fromJson(payChannel, new TypeToken<ArrayList<PayChannelBean.PayChannelItem>>() {
        }.getType());
        // packageId, processId and processObjectId are required; the retention dialog texts and
        // the pay channel list are optional.
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(processId) || TextUtils.isEmpty(processObjectId)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // payload here is the callbackKey, passed after the three ids and before the page's
        // callback name.
        iface.buyVip(packageId, processId, processObjectId, payload, callback, detentionTitle, detentionContent, detentionBuy, detentionCancel, list);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * 课程核兑
     */
    private void handleCourseExchange() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        iface.courseExchange();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleNativeInnerPay(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String channelId = getStringWithDefault("channelId", "");
        String channelCode = getStringWithDefault("channelCode", "");
        String providerCode = getStringWithDefault("providerCode", "");
        String merchantNo = getStringWithDefault("merchantNo", "");
        String tradeNo = getStringWithDefault("tradeNo", "");
        String payData = getStringWithDefault("payData", "");
        String payGoodsType = getStringWithDefault("payGoodsType", "");
        String sku = getStringWithDefault("sku", "");   //商品ID
        String skuType = getStringWithDefault("skuType", "");   //商品类型
        String callback = getStringWithDefault("callbackName", "");
        String goodsId = getStringWithDefault("goodsId", "");
        String productName = getStringWithDefault("productName", "");
        String price = getStringWithDefault("productDesc", "");
        // Eight params are required; channelId, skuType, productName, the callback name and
        // productDesc may be empty.
        if (TextUtils.isEmpty(channelCode)
                || TextUtils.isEmpty(providerCode)
                || TextUtils.isEmpty(merchantNo)
                || TextUtils.isEmpty(tradeNo)
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(payGoodsType)
                || TextUtils.isEmpty(sku)
                || TextUtils.isEmpty(goodsId)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }

        // The productDesc param travels as the price argument, and payload, the request's
        // callbackKey, goes last after the page's callback name.
        iface.nativeInnerPay(channelId, channelCode, providerCode, merchantNo, tradeNo, payData, payGoodsType, sku, skuType, goodsId, productName, price, callback, payload);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleNativePay(String payload) {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        String channelCode = getStringWithDefault("channelCode", "");
        String providerCode = getStringWithDefault("providerCode", "");
        String merchantNo = getStringWithDefault("merchantNo", "");
        String tradeNo = getStringWithDefault("tradeNo", "");
        String payData = getStringWithDefault("payData", "");
        String payGoodsType = getStringWithDefault("payGoodsType", "");
        String objectCategory = getStringWithDefault("objectCategory", "");
        String callback = getStringWithDefault("callbackName", "");

        // Six params are required; objectCategory and callbackName may be empty.
        if (TextUtils.isEmpty(channelCode)
                || TextUtils.isEmpty(providerCode)
                || TextUtils.isEmpty(merchantNo)
                || TextUtils.isEmpty(tradeNo)
                || TextUtils.isEmpty(payData)
                || TextUtils.isEmpty(payGoodsType)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // Converted by ObjectCategory.fromString with no check here, so any text, including an
        // empty one, reaches the interface as whatever that method returns.
        ObjectCategory category = ObjectCategory.fromString(objectCategory);
        iface.nativePay(channelCode, providerCode, merchantNo, tradeNo, payData, payGoodsType, category, callback, payload);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * 获取游戏缓存的地区信息
     */
    private void handleGetAreaInfo() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String areaInfo = iface.getAreaInfo();
        // Stored unquoted, so the page receives the text exactly as the interface returns it,
        // unlike handleGetConfig and handleGetAge, which wrap their string as a JSON string.
        replyRaw(areaInfo);
    }

    /**
     * 获取游戏缓存的配置信息配置
     */
    private void handleGetConfig() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String areaInfo = iface.getConfig();
        // replyString quotes the text, e.g. a value {"a":1} is sent as the JSON string
        // "{\"a\":1}".
        replyString(areaInfo);
    }

    /**
     * 获取年龄
     */
    private void handleGetAge() {
        IBrowserRouteInterface iface = BBRoute.getBrowserRouteInterface();
        if (iface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String age = iface.getAge();
        // The age comes back as a JSON string, e.g. 5 is sent as "5".
        replyString(age);
    }
}
