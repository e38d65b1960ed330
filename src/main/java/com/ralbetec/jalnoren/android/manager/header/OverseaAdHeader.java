/*
 * Adds the request headers for ad network calls. getHeaderStr copies the request and adds an
 * encoded common-header blob, plus an MD5 sign over that blob and a fixed salt. It also adds a
 * sign-type marker, a user-agent string and an encoded client-info blob when one could be built.
 * The common header is a map of app, device, screen and locale fields, overlaid with any
 * device-init JSON from AiolosAssistHelper, then serialized and passed to HeaderEncodeUtils.
 * Client-info follows the same pattern, built from an AnalyticsInfo object merged with the same
 * device-init data. Keys and the product id come from HeaderKeyConfig.
 */
package com.ralbetec.jalnoren.android.manager.header;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.base.utils.AdLogUtils;
import com.ralbetec.jalnoren.base.utils.AppInfoUtils;
import com.ralbetec.jalnoren.base.utils.HeaderEncodeUtils;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import lib.net.base.core.HeaderEncryptHelper;
import lib.net.base.core.encrypt.EncryptType;
import lib.net.base.core.encrypt.Md5Utils;
import lib.net.base.core.util.HeaderKeyConfig;
import lib.net.base.core.util.ScreenInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

@Keep
public class OverseaAdHeader extends BaseHeader {
    /**
     * Pairs a dynamic-header marker with this class's fully qualified name.
     */
    public static final String SUPER_JOJO_OVERSEA_AD_COMMON_HEAD_STR = "dynamic-header:com.ralbetec.jalnoren.android.manager.header.OverseaAdHeader";
    /**
     * Joins versionName_versionCode_AND_country and appends _cid when its text is non-empty; e.g.
     * version 1.2, code 12, country US and cid 7 give 1.2_12_AND_US_7.
     */
    public static  String getUserAgent() {
        String appVersion = AppUtils.getAppVersionName() + "_" + AppUtils.getAppVersionCode()
                + "_AND_" + Locale.getDefault().getCountry();
        String cid = String.valueOf(AppInfoUtils.getCid());
        if (!TextUtils.isEmpty(cid)) {
            appVersion += "_" + cid;
        }
        return appVersion;
    }
    /**
     * Fills AnalyticsInfo with URL-encoded model, screen and OS version plus device identifiers,
     * merges device-init data and encodes the JSON bytes; if UTF-8 encoding throws, it returns an
     * empty string, which getHeaderStr treats as no client-info.
     */
    private String getAiolosAnalyticsHeader(Context context) {
        // analytics头信息
        AnalyticsInfo analyticsInfo = new AnalyticsInfo();
        try {
            analyticsInfo.setModel(URLEncoder.encode(Build.MODEL, "utf-8"));
            analyticsInfo.setLanguage(AppInfoUtils.getLanguage(false));
            // Screen is formatted as width*height, e.g. 1080*2340, before URL encoding.
            analyticsInfo.setScreen(URLEncoder.encode(ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight(), "utf-8"));
            analyticsInfo.setPackageName(AppUtils.getAppPackageName());
            analyticsInfo.setAppId(AppInfoUtils.getAppId());
            analyticsInfo.setChannel(AppInfoUtils.getChannel());
            analyticsInfo.setAppVersion(AppInfoUtils.getAppVersion());
            analyticsInfo.setOsVersion(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));
            analyticsInfo.setNetwork(NetworkUtils.getNetworkCategory(AppContextHolder.getContext()));
            analyticsInfo.setMac(AiolosAssistHelper.getMac());
            analyticsInfo.setImei(AiolosAssistHelper.getImei());
            analyticsInfo.setAndroidId(AiolosAssistHelper.getAndroidid());
            analyticsInfo.setOaid(AiolosAssistHelper.getOaid());
            analyticsInfo.setDeviceId(AiolosAssistHelper.getDeviceID());
            analyticsInfo.setPlatform("2");
            analyticsInfo.setSource("13");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // 添加设备初始化信息
        String analyticsHeader = insertDevInitHeader(analyticsInfo);
        String tmpStr = HeaderEncodeUtils.encode(analyticsHeader.getBytes());
        return tmpStr;
    }
    @Override
    public String getSecretKey() {
        return HeaderKeyConfig.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return HeaderKeyConfig.getXXteaKey();
    }

    @Override
    public String getProductID() {
        return String.valueOf(HeaderKeyConfig.getProductId());
    }

    /**
     * Writes two fixed entries into the caller's map, replacing any values already under those
     * keys; a null map is ignored.
     */
    public void headerInject(Map<String, String> headerInfo) {
        if (headerInfo == null) {
            return;
        }
        headerInfo.put("PlatForm", "60");
        headerInfo.put("Appkey", "YOUR_APP_KEY");
    }

    @Override
    public void appendOrEditParam(Map<String, String> param) {

    }
    /**
     * Turns the AnalyticsInfo into JSON, then into a string map so device-init keys can be merged
     * in; device-init values replace analytics fields with the same key. If device-init data is
     * empty, or any parse throws, the plain AnalyticsInfo JSON comes back.
     */
    private String insertDevInitHeader(AnalyticsInfo analyticsInfo) {
        Gson gson = new Gson();
        String analyticsStr = gson.toJson(analyticsInfo);
        try {
            String devInitInfoStr = AiolosAssistHelper.getDeviceInitInfo();
            if (!TextUtils.isEmpty(devInitInfoStr)) {
                Map<String, String> infoMap = gson.fromJson(analyticsStr, new TypeToken<Map<String, String>>() {
                }.getType());
                Map<String, String> devInitInfoMap = gson.fromJson(devInitInfoStr, new TypeToken<Map<String, String>>() {
                }.getType());
                if (devInitInfoMap != null && !devInitInfoMap.isEmpty()) {
                    infoMap.putAll(devInitInfoMap);
                    // Clearing only empties the local parsed map and does not change the returned
                    // string.
                    devInitInfoMap.clear();
                }
                analyticsStr = gson.toJson(infoMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analyticsStr;
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {

        Request.Builder requestBuilder = request.newBuilder();
        // 公共头部信息
        String header = getCommonHeaderData(getClientHeaderInfo(null));
        requestBuilder.addHeader("CommonHeaderData", header);
        // The sign is computed over the exact encoded string sent as CommonHeaderData, followed by
        // a fixed salt; any change to either part gives a different MD5.
        String sign = header + "YOUR_HEADER_SIGN_SALT";
        sign = Md5Utils.md5(sign);
        requestBuilder.addHeader("CommonHeaderSign", sign);
        requestBuilder.addHeader("CommonHeaderSignType", "md5");
        String userAgent = getUserAgent();
        requestBuilder.addHeader("User-Agent", userAgent);
        String analyticsHeader = getAiolosAnalyticsHeader(AppContextHolder.getContext());
        // Left out when client-info building failed and returned an empty string.
        if (!TextUtils.isEmpty(analyticsHeader)) {
            requestBuilder.addHeader("client-info", analyticsHeader);
        }
        AdLogUtils.log("CommonHeaderData:"+header);
        AdLogUtils.log("CommonHeaderSign:"+sign);
        AdLogUtils.log("User-Agent:"+userAgent);
        AdLogUtils.log("client-info:"+analyticsHeader);

        return requestBuilder.build();
    }

    @Override
    public EncryptType getEncryptType() {
        return HeaderEncryptHelper.getEncryptType(this);
    }

    /**
     * Copies the extra map into a new one and drops entries whose value prints as empty; a null
     * value prints as the text null and is kept. A null or empty argument gives an empty map.
     */
    public Map<String, Object> getClientHeaderInfo(Map<String, Object> clientParamExtra) {
        Map<String, Object> clientParam = new HashMap<>(64);
        if (clientParamExtra != null && !clientParamExtra.isEmpty()) {
            clientParam.putAll(clientParamExtra);
        }
        Iterator<Map.Entry<String, Object>> iterator = clientParam.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if (TextUtils.isEmpty(String.valueOf(next.getValue()))) {
                iterator.remove();
            }
        }
        return clientParam;
    }
    /**
     * Gathers fixed and device fields into headMap, then lets device-init JSON replace any
     * matching keys. It serializes the map with GsonUtils and encodes the bytes. A URL-encoding
     * failure only leaves out that one field. A serialization or encoding failure returns the
     * empty initial result.
     */
    public String getCommonHeaderData(Map<String, Object> clientHeaderParam) {
        String result = "";

        Map<String, Object> headMap = new HashMap<>(64);
        headMap.put("platform", "3");
        headMap.put("channel", AppInfoUtils.getChannel());
        headMap.put("app_id", AppInfoUtils.getAppId());
        headMap.put("app_key", AppUtils.getAppPackageName());
        headMap.put("app_version", AppInfoUtils.getAppVersion());
        headMap.put("app_product_id", getProductID());

        try {
            headMap.put("os_version", URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        headMap.put("country", Locale.getDefault().getCountry());
        headMap.put("location", "Wait-Aiolos");
        try {
            headMap.put("device_name", URLEncoder.encode(Build.MODEL, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        headMap.put("ident", AiolosAssistHelper.getDeviceID());
        headMap.put("sign_ident", AiolosAssistHelper.getAndroidid());
        headMap.put("device_type", AppInfoUtils.getDeviceType());
        // Screen size here comes from ScreenInfo, formatted width*height.
        headMap.put("device_screen", String.format("%s*%s", ScreenInfo.getWidth(), ScreenInfo.getHeight()));
        headMap.put("language", AppInfoUtils.getLanguage(false));

        //获取设备初始化信息
        String devInitInfoStr = AiolosAssistHelper.getDeviceInitInfo();
        // Device-init values are merged last, so they replace any built-in field with the same
        // key.
        if (!TextUtils.isEmpty(devInitInfoStr)) {
            try {
                TypeToken resType = new TypeToken<Map<String, String>>() {
                };

                Gson gson = new Gson();
                Map<String, String> devInitInfoMap = gson.fromJson(devInitInfoStr, resType.getType());
                if (devInitInfoMap != null) {
                    headMap.putAll(devInitInfoMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            String tmpStr = GsonUtils.toJson(headMap);
            result = HeaderEncodeUtils.encode(tmpStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
