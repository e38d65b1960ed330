/*
 * Resolves the values placed in ad request headers. Product ID and SDK version code and name come
 * from the application's manifest meta-data, under keys held in string resources. Each is read
 * through loadMetaData, which keeps raw values in a process-wide map, and the parsed result stays
 * in a static field until a setter replaces it. Secret and XXTEA keys come from the signature
 * module on every call, with "Official" as the fallback. All lookups use the context from
 * BBModuleManager.
 */
package com.ralbetec.android.ad.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.ad.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.module.ISignature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告请求网络Header信息辅助工具
 */

public class AdHeaderHelper {
    // 用于保存一份META_DATA值，这份数据一直存活在应用的整个生命周期内
    private static final Map<String, Object> META_DATA_CACHE = new ConcurrentHashMap<>();

    // 网络请求秘钥 SecretKey
    private static String sSecretKey = "";

    // 数据加解密XXTeaKey
    private static String sXxteaKey = "";

    // 产品id
    private static int sProductID = 0;

    // sdk版本名
    private static String sSdkVerName = "";

    // sdk版本号值
    private static int sSdkVerCode = 0;

    /**
     * Returns the raw meta-data value for key, or an empty string when the application has no
     * meta-data bundle or the lookup throws. A key missing from an existing bundle yields null,
     * which loadMetaData does not cache.
     */
    public static Object getMeta(Context ctx, String key) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
                return bundle.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-null "" is cached by loadMetaData, so an absent bundle is remembered for the rest
        // of the process.
        return "";
    }

    /**
     * 获取ProductID
     *
     * @return long类型的id
     */
    public static long getProductID() {
        // 0 marks "not loaded". The raw value goes through String.valueOf before parsing, so a
        // missing key becomes "null", and both that and a non-numeric value such as "abc" end at
        // 0, which makes the next call try again. A manifest value of 123 gives 123.
        if (sProductID == 0) {
            String metaKey = BBModuleManager.getContext().getString(R.string.ad_network_product_id);
            Object metaValue = loadMetaData(BBModuleManager.getContext(), metaKey);
            try {
                return sProductID = Integer.parseInt(String.valueOf(metaValue));
            } catch (NumberFormatException e) {
                sProductID = 0;
            }
        }
        return sProductID;
    }

    /**
     * 获取VerCode版本号
     *
     * @return int型版本号
     */
    public static int getSdkVerCode() {
        // Same scheme as getProductID, but any value up to 0, including a negative one passed to
        // setSdkVerCode, triggers a fresh read.
        if (sSdkVerCode <= 0) {
            String metaKey = BBModuleManager.getContext().getString(R.string.ad_network_sdk_ver_code);
            Object metaValue = loadMetaData(BBModuleManager.getContext(), metaKey);
            try {
                return sSdkVerCode = Integer.parseInt(String.valueOf(metaValue));
            } catch (NumberFormatException e) {
                sSdkVerCode = 0;
            }
        }
        return sSdkVerCode;
    }

    /**
     * 获取VerName版本号
     *
     * @return String型版本号
     */
    public static String getSdkVerName() {
        // A missing key arrives as null and is stored as the text "null". Since that is not empty,
        // the field is not reloaded later, and the check below maps it, like an empty value, to ""
        // for callers.
        if (TextUtils.isEmpty(sSdkVerName)) {
            String metaKey = BBModuleManager.getContext().getString(R.string.ad_network_sdk_ver_name);
            Object metaValue = loadMetaData(BBModuleManager.getContext(), metaKey);
            sSdkVerName = String.valueOf(metaValue);
        }
        if ("null".equals(sSdkVerName) || TextUtils.isEmpty(sSdkVerName)) {
            return "";
        }
        return sSdkVerName;
    }

    /**
     * 获取签名key
     *
     * @return String类型的签名key
     */
    public static String getSecretKey() {
        // Nothing is cached here. The key is fetched from the signature module on every call, and "Official" is
        // returned when no provider or key is available.
        ISignature adImpl = BaseBB.getSignature();
        if (adImpl != null) {
            sSecretKey = adImpl.getADSecretKey(BBModuleManager.getContext());
        } else {
            sSecretKey = "";
        }
        if ("null".equals(sSecretKey) || TextUtils.isEmpty(sSecretKey)) {
            return "Official";
        }
        return sSecretKey;
    }

    /**
     * 获取数据加解密key
     *
     * @return String类型的key
     */
    public static String getXxteaKey() {
        // Mirrors getSecretKey: nothing is cached, the field is overwritten on each call, and
        // "Official" stands in for a missing or "null" key.
        ISignature adImpl = BaseBB.getSignature();
        if (adImpl != null) {
            sXxteaKey = adImpl.getADXXTeaKey(BBModuleManager.getContext());
        } else {
            sXxteaKey = "";
        }
        if ("null".equals(sXxteaKey) || TextUtils.isEmpty(sXxteaKey)) {
            return "Official";
        }
        return sXxteaKey;
    }

    /**
     * 从Application中读取Meta信息
     *
     * @param ctx 上下文
     * @param key Meta信息中的key
     * @return Meta信息
     */
    public static Object loadMetaData(Context ctx, String key) {
        // Double-checked lookup. The first read needs no lock because the map is concurrent, and
        // the second read inside the lock keeps two threads from both querying PackageManager for
        // one key. Null results are not stored, since ConcurrentHashMap rejects null values, so an
        // absent key is queried again on every call.
        Object object;
        object = META_DATA_CACHE.get(key);
        if (null != object) {
            return object;
        }
        synchronized (META_DATA_CACHE) {
            object = META_DATA_CACHE.get(key);
            if (null == object) {
                object = getMeta(ctx, key);
                if (null != object) {
                    META_DATA_CACHE.put(key, object);
                }
            }
        }
        return object;
    }

    /**
     * A nonzero ID stops getProductID from reading meta-data, and 0 makes the next call read it
     * again.
     */
    public static void setProductID(int productID) {
        sProductID = productID;
    }

    public static void setSdkVerCode(int currentSdkVerCode) {
        sSdkVerCode = currentSdkVerCode;
    }

    /**
     * An empty name lets getSdkVerName reload from meta-data, while "null" is kept and reported as
     * "".
     */
    public static void setSdkVerName(String sVerName) {
        sSdkVerName = sVerName;
    }

}
