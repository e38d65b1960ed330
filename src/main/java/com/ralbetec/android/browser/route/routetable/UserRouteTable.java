/*
 * Serves the user-centre actions a web page sends: status queries, user, VIP and header data,
 * logout and clearing, and navigation to login, pay, member, order, voucher, subscription and
 * service pages. handleRequest dispatches each action name to one private responder, which fetches
 * the host bridge and then calls the matching host method. Queries send back the host's boolean,
 * map or Gson-encoded bean. Navigation and action calls reply success as soon as the host method
 * returns. getAutoSubscriptionStatus is the one action whose value this table pushes through a
 * JavaScript callback instead of the direct reply.
 */
package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.BB;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultVipInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心内容相关
 */
public class UserRouteTable extends BBRouteTable {
    public UserRouteTable(String namespace) {
        super(namespace);
    }

    /**
     * The bridge is looked up on each request, and a null bridge answers getNotAvailableResponse. Every
     * responder in this class follows the same pattern.
     */
    private void respondLoginStatus() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        replyBoolean(browserRouteInterface.isLogin());
    }

    private void respondSubscribeDiscount() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Without a host override isSubscribeDiscount returns false, so the page sees false rather
        // than a not-available reply.
        replyBoolean(browserRouteInterface.isSubscribeDiscount());
    }

    private void respondUserCenterDomain() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        String userCenterDomain = browserRouteInterface.getUserCenterDomain();
        // Gson turns the String into a JSON string literal, so the value arrives in double quotes
        // with inner quotes escaped. A null domain becomes the text null.
        String userCenterDomainStr = new Gson().toJson(userCenterDomain);
        setResponse(new BBRouteResponse(userCenterDomainStr));
    }

    private void respondVipInfo() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        RouteResultVipInfoBean vipInfoBean = browserRouteInterface.getVipInfo();
        // Unlike the user-info and header responders, a null bean here answers
        // getNotAvailableResponse, not dataEmpty. The interface default returns null, so hosts
        // without an override reach this branch.
        if (vipInfoBean == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String vipInfo = new Gson().toJson(vipInfoBean);
        setResponse(new BBRouteResponse(vipInfo));
    }

    private void respondSubscribeManageShow() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // The interface default is false, which reaches the page as an ordinary answer.
        replyBoolean(browserRouteInterface.isSubscribeManageShow());
    }

    private void respondAutoSubscriptionStatus(String callback) {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if(browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Success is set before the value is read. The page gets success as the direct reply and
        // the real value through callbackJS.
        setResponse(BBRouteConstant.getSuccessResponse());
        // An absent callbackName becomes the empty string, and it goes to callbackJS together with
        // the request's callbackKey.
        String callbackName = getStringWithDefault("callbackName", "");
        // Gson encodes the boolean as the bare text true or false.
        String autoSubscriptionJson = new Gson().toJson(browserRouteInterface.getAutoSubscriptionStatus());
        BB.getJsCallback().callbackJS(callback, callbackName, autoSubscriptionJson);
    }

    private void respondLogout() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // The host's boolean passes through unchanged, so false from logout reaches the page as a
        // normal reply.
        replyBoolean(browserRouteInterface.logout());
    }

    private void bindEmail() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // emailbound defaults to an empty body, so success is sent even when the host does
        // nothing.
        browserRouteInterface.emailbound();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void respondUserInfo() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        RouteResultUserInfoBean userInfoBean = browserRouteInterface.getUserInfo();
        // A null bean is answered with dataEmpty, which is distinct from getNotAvailableResponse for a
        // missing bridge.
        if (userInfoBean == null) {
            setResponse(BBRouteConstant.dataEmpty());
            return;
        }
        String userInfoStr = new Gson().toJson(userInfoBean);
        setResponse(new BBRouteResponse(userInfoStr));
    }

    private void respondUserInfoForWeb() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        RouteResultUserInfoForWebBean userInfoForWebBean = browserRouteInterface.getUserInfoForWeb();
        if (userInfoForWebBean == null) {
            setResponse(BBRouteConstant.dataEmpty());
            return;
        }
        // The web variant is serialized exactly like the getUserInfo bean; only the host method
        // differs.
        String userInfoStr = new Gson().toJson(userInfoForWebBean);
        setResponse(new BBRouteResponse(userInfoStr));
    }

    private void respondHeadInfo() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        RouteResultHeaderInfoBean headerInfoBean = browserRouteInterface.getHeadInfo();
        if (headerInfoBean == null) {
            setResponse(BBRouteConstant.dataEmpty());
            return;
        }

        String headInfoStr = new Gson().toJson(headerInfoBean);
        setResponse(new BBRouteResponse(headInfoStr));
    }

    private void respondBaseHeadInfo() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }

        List headKeys = getList("headKeys");
        // A missing or empty key list gets getInvalidParamResponse, and the host is not asked for anything.
        if (headKeys == null || headKeys.size() == 0) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // The host's answer may be null. It is only touched below when isSupportUnionPay was
        // requested.
        Map<String, String> baseHeadInfo = browserRouteInterface.getBaseHeadInfo(headKeys);
        // isSupportUnionPay comes from the int bridge method whatever the host map held. For
        // example, with keys [isSupportUnionPay], a null host result and a host reporting 1, a new
        // map gets isSupportUnionPay = "1".
        if(headKeys.contains("isSupportUnionPay")) {
            if(baseHeadInfo == null) {
                baseHeadInfo = new HashMap<>();
            }
            baseHeadInfo.put("isSupportUnionPay",String.valueOf(browserRouteInterface.isSupportUnionPay()));
        }
        // If isSupportUnionPay was not requested, a null host map is passed to replyMap as it is.
        replyMap(baseHeadInfo);
    }

    private void clearUser() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // The host's boolean from clearUserInfo is sent back directly.
        replyBoolean(browserRouteInterface.clearUserInfo());
    }

    private void refreshUserInfoCallback() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Both refresh overloads run in order, the no-argument one first. Each defaults to an
        // empty body, so a host may override either or both.
        browserRouteInterface.refreshUserInfo();
        // The callbackName param (empty if absent) and the request's callbackKey go to the host.
        // This table itself calls no JavaScript and only replies success.
        browserRouteInterface.refreshUserInfo(getStringWithDefault("callbackName", ""), currentRequest.callbackKey);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openOrderListPage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // The navigation responders below all follow this shape: call the void host method, then
        // reply success.
        browserRouteInterface.toOrderListPage();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openServicePage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browserRouteInterface.toServicePage();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openVoucherListPage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browserRouteInterface.toVoucherListPage();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openSubscriptionsPage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browserRouteInterface.toSubscriptionsPage();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openSubscribeManagePage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browserRouteInterface.toSubscribeManage();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void restorePurchase() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // restorePay defaults to an empty body, and success is still sent.
        browserRouteInterface.restorePay();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void showLoginPage() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // type defaults to 1 when absent.
        int source = getInt("type", 1);// 登录页面来源。
        // gotoUrl is passed through UtilParam.decode before it reaches showLogin. A missing
        // value becomes "" first.
        String domain = UtilParam.decode(getStringWithDefault("gotoUrl", ""));// 默认回跳地址
        // isSupportPayAction goes in as toCoupon and callbackName as hasAttendance. The request's
        // callbackKey is passed as the final callback argument.
        boolean toCoupon = getBoolean("isSupportPayAction",false);
        String hasAttendance = getStringWithDefault("callbackName", "");
        browserRouteInterface.showLogin(source, domain, toCoupon, hasAttendance, currentRequest.callbackKey);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void showPayDialog() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        // Every string param defaults to the empty string and every int to 0. A request carrying
        // only payPlansId still reaches showPay, with payType, priceType and the other ints all 0.
        browserRouteInterface.showPay(getStringWithDefault("payPlansId", ""), getStringWithDefault("payPlansPrice", ""),
                getStringWithDefault("payPlansName", "")
                , getStringWithDefault("paySuccessTip",""),
                getStringWithDefault("payRestrictionId","")
                , getInt("payType", 0), getInt("priceType", 0),
                getStringWithDefault("sku", ""), getInt("testResult", 0),
                getStringWithDefault("payData", ""), getInt("subscribeType", 0),
                getStringWithDefault("subscribeMarket",""),
                getInt("liveTimeType", 0), getInt("liveTimeNum", 0)
        );
        // The interface default for showPay has an empty body, so success here only means the call
        // was made.
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void openMemberCenter() {
        IBrowserRouteInterface browserRouteInterface = BBRoute.getBrowserRouteInterface();
        if (browserRouteInterface == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String source = getString("source");
        // TextUtils.isEmpty rejects both null and "", so either answers getInvalidParamResponse before any
        // navigation.
        if (TextUtils.isEmpty(source)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browserRouteInterface.toMemberCenter(source);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    @Override
    public void handleRequest(BBRouteRequest request) {
        // The base handler runs before dispatch. An action with no case here leaves the response
        // unset by this method.
        super.handleRequest(request);
        switch (request.action) {
            /**
             * 是否登录
             */
            case "isLogin":
                respondLoginStatus();
                break;
            case "isSubscribeDiscount":
                respondSubscribeDiscount();
                break;
            case "isSubscribeManageShow":
                respondSubscribeManageShow();
                break;
            case "getUserInfo":
                respondUserInfo();
                break;
            case "getUserCenterDomain":
                respondUserCenterDomain();
                break;
            case "getUserInfoForWeb":
                respondUserInfoForWeb();
                break;
            case "getVipInfo":
                respondVipInfo();
                break;
            case "logout":
                respondLogout();
                break;
            case "getHeadInfo":
                respondHeadInfo();
                break;
            case "getBaseHeadInfo":
                respondBaseHeadInfo();
                break;
            case "clearUserInfo":
                clearUser();
                break;
            case "refreshUserInfo":
                refreshUserInfoCallback();
                break;
            case "restorePay":  //恢复购买
                restorePurchase();
                break;
            case "showLogin":
                showLoginPage();
                break;
            case "showPay": //支付  立即开通、续费vip
                showPayDialog();
                break;
            case "emailbound":
                bindEmail();
                break;
            case "toMemberCenter":
                openMemberCenter();
                break;
            case "toOrderList":
                openOrderListPage();
                break;
            case "toVoucherList":
                openVoucherListPage();
                break;
            case "toSubscriptions":
                openSubscriptionsPage();
                break;
            case "toSubscribeManage":
                openSubscribeManagePage();
                break;
            case "toService":
                openServicePage();
                break;
            case "getAutoSubscriptionStatus":
                // Only this action receives callbackKey as an argument. showLogin and
                // refreshUserInfo read it from currentRequest instead.
                respondAutoSubscriptionStatus(request.callbackKey);
                break;
            default:
                break;
        }
    }
}
