/*
 * Serves the utility module's route actions: handleRequest dispatches on the request's action
 * string to one private handler, and each handler answers through the inherited setResponse or
 * reply helpers. Most handlers first fetch the browser interface from BBRoute and answer with the
 * not-available response when it is null. They then read and check their parameters and answer
 * with the invalid-parameter response when a required one is empty. Work is handed to the browser
 * interface, to app-local broadcasts, to the Android connectivity service or to the permission
 * utility. The camera permission request answers later from a callback, not before handleRequest
 * returns.
 */
package com.ralbetec.android.browser.route.routetable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.route.BBRouteConstant;
import com.ralbetec.android.browser.route.BBRouteRequest;
import com.ralbetec.android.browser.route.BBRouteResponse;
import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.PermissionUtils;
import com.ralbetec.android.util.Utils;

import java.util.List;

public class UtilRouteTable extends BBRouteTable {
    public UtilRouteTable(String moduleName) {
        super(moduleName);
    }


    /**
     * Only the decoded url is required. Missing flags default to type "1", hasTitle "1", hasHeader
     * "0" and external "0", and title may arrive as null because it is read without a default.
     */
    private void handleOpenWebView() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String url = UtilParam.decode(getStringWithDefault("url", ""));
        // The emptiness check runs on the decoded value, not the raw parameter.
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        String title = getString("title");
        String mode = getStringWithDefault("type", "1");
        String hasTitle = getStringWithDefault("hasTitle", "1");
        String hasHeader = getStringWithDefault("hasHeader", "0");
        String external = getStringWithDefault("external", "0");
        browser.openWebView(url, title, mode, hasTitle, hasHeader, external);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * parent is the request's callbackKey, passed in by handleRequest. Requires non-empty type,
     * title and callbackName, which reach showAlertDialog as its positive, negative and neutral
     * arguments, with parent as the message.
     */
    private void handleParentCheck(String parent) {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String scene = getString("type");
        String action = getString("title");
        String modelName = getString("callbackName");
        if (TextUtils.isEmpty(scene) || TextUtils.isEmpty(action) || TextUtils.isEmpty(modelName)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        // The dialog call is posted to the UI thread while success is set at once, so the response
        // neither waits for nor reflects the dialog.
        Utils.runOnUiThread(() -> {
            RouteInterfaceStubs.showAlertDialog(browser, scene, action, parent, modelName);
        });
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * The url is decoded and required; timeout falls back to 0 when absent.
     */
    private void handlePlayAudio() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String url = UtilParam.decode(getStringWithDefault("url", ""));
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        int timeout = getInt("timeout", 0);
        browser.playAudio(url, timeout);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * type is passed through without any check, with an empty default.
     */
    private void handlePlayAudioEffect() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String type = getStringWithDefault("type", "");
        browser.playAudioEffect(type);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * Returns the initial label when the connectivity service is missing, nothing is active, the
     * active network is not connected, or its type is neither Wi-Fi nor mobile. Mobile subtypes
     * map to fixed labels; for example NETWORK_TYPE_HSPA gives "3G" and NETWORK_TYPE_LTE gives
     * "4G".
     */
    private String queryNetworkType() {
        String networkType = "无网络";
        ConnectivityManager cm = (ConnectivityManager) BBModuleManager.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return networkType;
        }
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return networkType;
        }

        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "WIFI";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String subName = activeNetworkInfo.getSubtypeName();

            switch (activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "4G";
                    break;
                // A subtype not listed above but named WCDMA, TD-SCDMA or CDMA2000 (any letter
                // case) still yields "3G".
                default:
                    // 一些比较特别的类型，根据名称来区分
                    if (subName.equalsIgnoreCase("TD-SCDMA") || subName.equalsIgnoreCase("WCDMA")
                            || subName.equalsIgnoreCase("CDMA2000")) {
                        networkType = "3G";
                    } else {
                        // The raw subtype name becomes the reply, so callers can receive values
                        // other than the fixed labels.
                        networkType = subName;
                    }
                    break;
            }
        }
        return networkType;
    }

    /**
     * Requests the camera permission group and replies only from the callback: 1 when CAMERA is
     * granted, 2 when it is denied forever, 0 when it is denied this time. No response is set
     * synchronously, and if CAMERA appears in none of the lists no reply is sent.
     */
    private void requestCameraPermission() {
        PermissionUtils.permission("android.permission-group.CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (CollectionUtils.isNotEmpty(permissionsGranted)) {
                            if (permissionsGranted.contains(Manifest.permission.CAMERA)) {
                                replyInteger(1);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Permanent denial is checked first and returns, so 2 wins over 0 if
                        // CAMERA appears in both lists.
                        if (CollectionUtils.isNotEmpty(permissionsDeniedForever)) {
                            if (permissionsDeniedForever.contains(Manifest.permission.CAMERA)) {
                                replyInteger(2);
                                return;
                            }
                        }

                        if (CollectionUtils.isNotEmpty(permissionsDenied)) {
                            if (permissionsDenied.contains(Manifest.permission.CAMERA)) {
                                replyInteger(0);
                            }
                        }
                    }
                }).request();

    }

    /**
     * The decoded url is the only parameter and must be non-empty.
     */
    private void handleSaveImageToAlbum() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String url = UtilParam.decode(getStringWithDefault("url", ""));
        if (TextUtils.isEmpty(url)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browser.saveImageToAlbum(url);
        setResponse(BBRouteConstant.getSuccessResponse());

    }

    /**
     * Only platform, image and type are required; the other share fields default to empty. image,
     * url and path are decoded before use, while the rest are passed as read.
     */
    private void handleShare() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String channel = getStringWithDefault("platform", "");
        String title = getStringWithDefault("title", "");
        String type = getStringWithDefault("type", "");
        String description = getStringWithDefault("text", "");
        String imageUrl = UtilParam.decode(getStringWithDefault("image", ""));
        String targetUrl = UtilParam.decode(getStringWithDefault("url", ""));
        String reqUserName = getStringWithDefault("appletUserName", "");
        String appletPath = UtilParam.decode(getStringWithDefault("path", ""));
        String appletType = getStringWithDefault("miniprogramType", "");

        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(type)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browser.share(channel, title, type, description, imageUrl, targetUrl, reqUserName, appletPath, appletType);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * Asks the app's views to show the network-error state through a broadcast limited to this
     * package by setPackage. The browser is only checked for presence. True is replied right after
     * sending, because sendBroadcast returns without waiting for receivers.
     */
    private void handleShowOffline() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("show_view_net_error_action");
        intent.setPackage(BBModuleManager.getApplication().getPackageName());
        BBModuleManager.getApplication().sendBroadcast(intent);
        replyBoolean(true);
    }

    /**
     * Same broadcast pattern as handleShowOffline, with the show-loading action.
     */
    private void handleShowLoading() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("show_view_show_loading_action");
        intent.setPackage(BBModuleManager.getApplication().getPackageName());
        BBModuleManager.getApplication().sendBroadcast(intent);
        replyBoolean(true);
    }

    private void handleStopAudio() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browser.stopAudio();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    private void handleCloseWebClick() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        browser.closeWebClick();
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * Needs no browser interface, so it answers even when BBRoute has none.
     */
    private void getNetworkType() {
        String networkType = queryNetworkType();
        replyString(networkType);
    }

    private void getNotchSize() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        int notch = browser.getScreenNotchSize();
        replyInteger(notch);
    }

    /**
     * Replies with the browser's pay channels wrapped in a PayChannelBean and serialized by Gson.
     * A null list gets the data-empty response, but an empty list is still built and serialized.
     */
    private void getPaySdk() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        List<PayChannelBean.PayChannelItem> lists = browser.getPaySdk();
        if (lists == null) {
            setResponse(BBRouteConstant.dataEmpty());
            return;
        }
        PayChannelBean payChannelBean = PayChannelBean.build(lists);
        setResponse(new BBRouteResponse(new Gson().toJson(payChannelBean)));
    }

    /**
     * Only reads the current grant state and shows no prompt; requestCameraPermission is the
     * handler that asks the user.
     */
    private void hasCameraPermission() {
        replyBoolean(PermissionUtils.isGranted(Manifest.permission.CAMERA));
    }

    private void hasNotch() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        boolean hasNotch = browser.hasScreenNotch();
        replyBoolean(hasNotch);
    }

    /**
     * Counterpart of handleShowLoading, sending the hide-loading action with the same package
     * restriction and an immediate true reply.
     */
    private void hideLoading() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("show_view_hide_loading_action");
        intent.setPackage(BBModuleManager.getApplication().getPackageName());
        BBModuleManager.getApplication().sendBroadcast(intent);
        replyBoolean(true);
    }

    /**
     * The type parameter is what goes to openMiniProgram as its first argument. miniId and the
     * decoded path are also required, and any empty one gets the invalid-parameter response.
     */
    private void openMiniProgram() {
        IBrowserRouteInterface browser = BBRoute.getBrowserRouteInterface();
        if (browser == null) {
            setResponse(BBRouteConstant.getNotAvailableResponse());
            return;
        }
        String targetUrl = getStringWithDefault("type", "");
        String codeId = getStringWithDefault("miniId", "");
        String path = UtilParam.decode(getStringWithDefault("path", ""));
        if (TextUtils.isEmpty(targetUrl) || TextUtils.isEmpty(codeId) || TextUtils.isEmpty(path)) {
            setResponse(BBRouteConstant.getInvalidParamResponse());
            return;
        }
        browser.openMiniProgram(targetUrl, codeId, path);
        setResponse(BBRouteConstant.getSuccessResponse());
    }

    /**
     * Runs the base handling before dispatch; the handlers read their parameters through inherited
     * getters. Action names must match exactly, so "showloading" and "hideloading" must arrive in
     * lower case. An unknown action sets no response here.
     */
    @Override
    public void handleRequest(BBRouteRequest request) {
        super.handleRequest(request);
        switch (request.action) {
            case "openWebView":
                handleOpenWebView();
                break;
            case "parentCheck":
                handleParentCheck(request.callbackKey);
                break;
            case "playAudio":
                handlePlayAudio();
                break;
            case "playAudioEffect":
                handlePlayAudioEffect();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "saveImageToAlbum":
                handleSaveImageToAlbum();
                break;
            case "share":
                handleShare();
                break;
            case "showOffline":
                handleShowOffline();
                break;
            case "showloading":
                handleShowLoading();
                break;
            case "stopAudio":
                handleStopAudio();
                break;
            case "closeWebClick":
                handleCloseWebClick();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "getPaySdk":
                getPaySdk();
                break;
            case "hasCameraPermission":
                hasCameraPermission();
                break;
            case "hasNotch":
                hasNotch();
                break;
            case "hideloading":
                hideLoading();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            default:
                break;
        }
    }
}
