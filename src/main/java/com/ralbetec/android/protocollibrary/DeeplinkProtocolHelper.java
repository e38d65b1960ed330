/*
 * Groups static hooks that each take an IDeeplinkProtocolInterface plus event fields, several of
 * them matching the argument lists BBProtocolLibraryManager passes to that interface. Every method
 * body is empty, so each call returns without effect, and isEventHandled always returns false. The
 * class is abstract, has no instance members, and all of its methods are static.
 */
package com.ralbetec.android.protocollibrary;

import androidx.lifecycle.Lifecycle;

public abstract class DeeplinkProtocolHelper {

    public static void onEventGroupOne(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void reportFlaggedEvent(IDeeplinkProtocolInterface groupTwo, boolean isVip, String locationId, String buildingId, boolean isEmpty) {

    }

    public static void onEventGroupTwo(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void onEventGroupThree(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void onEventGroupFour(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void onEventGroupFive(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void onEventGroupSix(IDeeplinkProtocolInterface protocolInterface) {

    }

    public static void reportPairEventI(IDeeplinkProtocolInterface groupTwo, String locationId, String buildingId) {

    }

    public static void reportPairEventM(IDeeplinkProtocolInterface groupTwo, String ugcId, String rawUrl) {

    }

    public static void reportPairEventU(IDeeplinkProtocolInterface groupTwo, String ugcId, String rawUrl) {

    }

    public static void reportPairEventV(IDeeplinkProtocolInterface groupTwo, String ugcId, String rawUrl) {

    }

    public static void reportTripleEvent(IDeeplinkProtocolInterface groupFour, String url, String mid, String intimacyValue) {

    }

    public static void reportTripleEventK(IDeeplinkProtocolInterface protocolInterface, String flag, String levelIndex, String mid) {

    }

    public static void reportSingleEvent(IDeeplinkProtocolInterface groupFour, String modelName) {

    }

    public static void reportSingleEventN(IDeeplinkProtocolInterface groupTwo, String fileId) {

    }

    public static void reportSingleEventS(IDeeplinkProtocolInterface groupFive, String levelIndex) {

    }

    public static void reportSingleEventT(IDeeplinkProtocolInterface groupFive, String url) {

    }

    public static void reportSingleEventW(IDeeplinkProtocolInterface groupTwo, String fileId) {

    }

    /**
     * The parameters line up with the eight arguments given to onShare in the share branch: type,
     * image, url, title, describe, applet user name, applet path and a flag.
     */
    public static void reportEightFieldEvent(IDeeplinkProtocolInterface protocolInterface,
                                             String type, String image, String url, String title,
                                             String describe, String appletUserName, String appletPath, boolean flag) {

    }

    /**
     * The parameters match onAppDownload's arguments, with confirm in the position of the parsed
     * isconfirm check.
     */
    public static void reportSixFieldEvent(IDeeplinkProtocolInterface protocolInterface, String type, String packageName, String url, String title, boolean confirm, String oppoPackage) {

    }

    /**
     * The parameters follow the same order as the openApp call made for the openapp client.
     */
    public static void reportEightStringEvent(IDeeplinkProtocolInterface groupFour, String openType, String packageName, String appKey, String secretKey, String schemeUrl, String url, String appName, String title) {

    }

    /**
     * The parameters follow the same order as the vipPackage call made for the vippackage client.
     */
    public static void reportFiveFieldEvent(IDeeplinkProtocolInterface groupTwo, String packageId, String processId, String processObjectId, String extraParam, String callbackFun) {

    }

    /**
     * The parameters match lightCoursePackage: buy state, need-buy state and the protocol URL.
     */
    public static void reportFlagPairEvent(IDeeplinkProtocolInterface protocolInterface, boolean isBuy, boolean needBuy, String url) {

    }

    /**
     * The parameters mirror jumpUrlInterceptor's arguments, and the method returns false for every
     * input.
     */
    public static boolean isEventHandled(IDeeplinkProtocolInterface protocolInterface, String title, String url, boolean newWindow, String protocolUrl) {
        return false;
    }

    public static void onLifecycleEvent(IDeeplinkProtocolInterface protocolInterface, Lifecycle.Event event) {

    }
}
