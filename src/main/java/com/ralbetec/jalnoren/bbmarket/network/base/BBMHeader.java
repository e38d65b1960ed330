/*
 * Header strategy for the market API built on BaseHeader: it selects AES, supplies the keys and
 * the product id, and adds SDK version entries plus optional demo-mode entries to the parameter
 * map. getHeaderStr takes the merged header map, drops entries with null keys or values,
 * serializes the map to JSON and encrypts it. It then sends the result as the ClientHeaderInfo
 * header before handing the request to appendedParamsRequest. The two maps and the product id are
 * static, so every instance shares them.
 */
package com.ralbetec.jalnoren.bbmarket.network.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbmarket.network.SourceAppRequester;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.DownloadState2;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class BBMHeader extends BaseHeader {

    public final static String CLASS_NAME = "com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader";
    private static Map<String, String> mHeadDemoMap = new HashMap();
    private static Map<String, String> mHeadSdkVersionMap = new HashMap();

    static {
        // Computed once when the class loads, so this map keeps the id read at that time.
        mHeadSdkVersionMap.put("SdkVerID", "" + DownloadState2.getSdkVersionId());
        mHeadSdkVersionMap.put("SdkVer", "3.1.0");
    }

    @Override
    public EncryptTypeEnum getEncryptType() {
        return EncryptTypeEnum.AES;
    }

    @Override
    public String getSecretKey() {
        return MarketApiProvider.decodedValue;
    }

    @Override
    public String getXXteaKey() {
        return BaseBB.getCrypto().getAesKey(BBMCoreUtil.getContext(), "");
    }

    @Override
    public void appendOrEditParam(Map<String, String> map) {
        if (map != null) {
            // Version entries go in first and demo entries after them, so a demo key with the same
            // name wins.
            map.putAll(mHeadSdkVersionMap);
            if (!mHeadDemoMap.isEmpty())
                map.putAll(mHeadDemoMap);
        }
    }

    /**
     * Stays 0 until setProductID is called, so before that getProductID returns "0".
     */
    private static int mProductID;

    public static void setProductID(int productID) {
        mProductID = productID;
    }

    @Override
    public String getProductID() {
        return mProductID + "";
    }

    /**
     * Needs SourceAppRequester.INSTANCE.config to be set. The version keys are written after the
     * parsed JSON, so demo JSON cannot override them. Malformed JSON is printed and only the
     * version keys are added.
     */
    public static void addDemoHeader() {
        String header = SourceAppRequester.INSTANCE.config.getHeadInDemoMode();
        if (!TextUtils.isEmpty(header)) {
            try {
                Map<String, String> headerMap = GsonUtils.fromJson(header, new TypeToken<Map<String, String>>() {
                }.getType());
                if (headerMap != null) {
                    mHeadDemoMap.putAll(headerMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mHeadDemoMap.put("SdkVer", "3.1.0");
        mHeadDemoMap.put("SdkVerID", "" + DownloadState2.getSdkVersionId());
    }

    @Override
    public Request getHeaderStr(Request request) throws IOException {
        String strHead = "";

        Map<String, String> TreeMapReq = getMergeHeaderMap();
        if (TreeMapReq != null) {
            Set<String> keys = null;
            try {
                keys = TreeMapReq.keySet();
                // 移除键或值为空的头信息
                for (Iterator it = keys.iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    if (key == null || TreeMapReq.get(key) == null) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            strHead = GsonUtils.toJson(TreeMapReq);
            strHead = EncryptHelper.encrypt(EncryptTypeEnum.AES, getXXteaKey(), strHead);
        }
        final Request.Builder builder = request.newBuilder();
        builder.method(request.method(), request.body());
        // When the merged map is null, strHead stays empty, no ClientHeaderInfo header is set and
        // the empty string is passed on.
        if (!TextUtils.isEmpty(strHead)) {
            builder.header("ClientHeaderInfo", strHead);
        }
        request = builder.build();
        return appendedParamsRequest(strHead, EncryptTypeEnum.AES.type(), request);
    }
}
