/*
 * Supplies request headers and encryption settings for this analytics module's network calls.
 * appendOrEditParam adds the SDK version, the project ID and, when both are available, the push
 * token and its platform. In debug mode it also merges the stored device-init headers and the
 * analysis device ID through headerInject, then logs every header. The other overrides return the
 * product ID, secret key and XXTEA key from the project helper, and the encryption type from the
 * network helper. headerInject is public and is also called by the aspect in this package.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.android.apt_annotation.HeadShot;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.EncryptTypeHelper;
import com.ralbetec.jalnoren.network.IHeaderInject;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.lang.reflect.Type;
import java.util.Map;

@HeadShot
public class SharjahHeader extends BaseHeader implements ISdkHeader, IHeaderInject {

    /**
     * Both strings are compile-time constants, so the forward reference to SHARJAH_HEADER_PATH
     * resolves to the full class name rather than null.
     */
    public static final String SHARJAH_HEADER = "dynamic-header:" + SharjahHeader.SHARJAH_HEADER_PATH;

    public static final String SHARJAH_HEADER_PATH = "com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader";

    @Override
    public void appendOrEditParam(Map<String, String> header) {
        if (header == null) {    // 防止空指针
            return;
        }
        header.put("SdkVer", SdkVer());
        header.put("SdkVerID", SdkVerID());
        header.put("ProjectID", String.valueOf(SharjahProjectHelper.getProjectID()));

        String pushToken = AiolosAssistHelper.getPushToken();
        int pushTokenPlatform = AiolosAssistHelper.getPushTokenPlatform();
        // Token and TokenType are added together or not at all; an empty token or a platform of -1
        // leaves both out.
        if (!TextUtils.isEmpty(pushToken) && pushTokenPlatform != -1) {
            header.put("Token", pushToken);
            header.put("TokenType", String.valueOf(pushTokenPlatform));
        }
        //Debug日志输出
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            // The device-init headers and AnalysisDeviceID are added here only in debug mode;
            // otherwise they come only from other callers of headerInject, such as the aspect.
            headerInject(header);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                L.debugWithTag("bb_sharjah", "SharjahHeader key= " + key + " and value= " + value);
            }
        }
    }

    @Override
    public String SdkVer() {
        return "2.0.7.4";
    }

    @Override
    public String SdkVerID() {
        return String.valueOf(20704);
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        // The network helper picks the encryption type based on this header object.
        return EncryptTypeHelper.getEncryptType(this);
    }

    @Override
    public String getProductID() {
        return String.valueOf(SharjahProjectHelper.getProductID());
    }

    @Override
    public String getSecretKey() {
        return SharjahProjectHelper.getSecretKey();
    }

    @Override
    public String getXXteaKey() {
        return SharjahProjectHelper.getXxteaKey();
    }

    public void headerInject(Map<String, String> header) {
        insertDeviceInitHeader(header);
        //增加deviceID
        String deviceID = AiolosAssistHelper.getDeviceID();
        // Put after the init headers, so it overrides any AnalysisDeviceID key that they carry.
        header.put("AnalysisDeviceID", deviceID);
    }

    /**
     * 插入设备初始化信息中包含的Header信息
     *
     * @param header
     */
    public void insertDeviceInitHeader(Map<String, String> header) {
        if (header == null) {
            return;
        }try {
            // The stored info is a JSON object of string pairs; it is parsed into a map and
            // merged, and its keys overwrite ones already in the header.
            String deviceInitInfo = SharjahAssistHelper.getDeviceInitInfo();
            if(TextUtils.isEmpty(deviceInitInfo)){
                return;
            }
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> deviceInitHeaders = GsonUtils.fromJson(deviceInitInfo, mapType);
            if(deviceInitHeaders == null || deviceInitHeaders.isEmpty()){
                return;
            }
            header.putAll(deviceInitHeaders);
            // Clearing the parsed map does not touch the entries already copied into header.
            deviceInitHeaders.clear();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
