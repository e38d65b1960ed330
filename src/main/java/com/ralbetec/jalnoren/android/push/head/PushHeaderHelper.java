/*
 * Resolves the push product id, secret key and XXTEA key. For the two keys it prefers the
 * signature module from BaseBB when one is set, and otherwise reads application meta-data whose
 * key names come from string resources. Meta-data reads go through one process-wide cache, and
 * resolved fallback values are also kept in static fields so later calls skip the lookup. Both key
 * getters answer "Official" when the value is empty or the text "null".
 */
package com.ralbetec.jalnoren.android.push.head;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.BaseBB;
import com.ralbetec.android.base.module.ISignature;
import com.ralbetec.jalnoren.android.push.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushHeaderHelper {

    /**
     * ConcurrentHashMap rejects null values, which is why getCachedMetaData checks for null before
     * putting.
     */
    private static final Map< String, Object> cache = new ConcurrentHashMap<>();
    private static String secretKey = "";
    private static String xxteaKey = "";
    private static int productId = 0;

    /**
     * Returns "" when there is no meta-data bundle or the lookup throws, but the bundle's own get
     * yields null when the bundle exists and lacks the key.
     */
    public static Object readMetaData(Context ctx, String key) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // 获取<application>下的ApplicationInfo信息
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // 返回<application>下<meta-data>
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                return metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static long getProductId(){
        // Zero doubles as the not-yet-resolved mark. A value of 1001 in meta-data becomes "1001",
        // then 1001. A missing entry gives "", the parse fails and the field stays 0, so the next
        // call tries again.
        if(productId == 0){
            String productKey = BBModuleManager.getAppContext().getString(R.string.push_product_id);
            Object productObj = getCachedMetaData(BBModuleManager.getAppContext(), productKey);
            try {
                // Meta-data numbers come back as Integer objects, so they go through
                // String.valueOf before parsing.
                productId = Integer.parseInt(String.valueOf(productObj));
                return productId;
            }catch (NumberFormatException e){
                productId = 0;
                return 0;
            }
        }else {
            return productId;
        }
    }

    public static String getSecretKey(){
        ISignature signature = BaseBB.getSignature();
        if(null!= signature){
            // With a signature module present the key is fetched again on every call, and the
            // field only holds the latest answer.
            secretKey = signature.getADSecretKey(BBModuleManager.getAppContext());
        }else {
            if(TextUtils.isEmpty(secretKey)){
                String secretKeyKey = BBModuleManager.getAppContext().getString(R.string.push_secret_key);
                Object secretKeyObj = getCachedMetaData(BBModuleManager.getAppContext(), secretKeyKey);
                // String.valueOf turns a null lookup into the text "null", which the check below
                // then maps to "Official".
                secretKey = String.valueOf(secretKeyObj);
            }
        }
        return "null".equals(secretKey) || TextUtils.isEmpty(secretKey)? "Official": secretKey;
    }

    public static String getXxteaKey(){
        ISignature signature = BaseBB.getSignature();
        if(null!= signature){
            xxteaKey = signature.getADXXTeaKey(BBModuleManager.getAppContext());
        }else {
            if(TextUtils.isEmpty(xxteaKey)){
                String xxteaKeyKey = BBModuleManager.getAppContext().getString(R.string.push_xxtea_key);
                Object xxteaKeyObj = getCachedMetaData(BBModuleManager.getAppContext(), xxteaKeyKey);
                xxteaKey = String.valueOf(xxteaKeyObj);
            }
        }
        return "null".equals(xxteaKey) || TextUtils.isEmpty(xxteaKey)? "Official": xxteaKey;
    }

    /**
     * A lock-free read serves values already cached. First-time callers recheck under the lock, so
     * only one of several concurrent callers reads the meta-data for a key. A null result is not
     * cached, so an absent key is read again on each call.
     */
    public static Object getCachedMetaData(Context ctx, String key) {
        Object value = cache.get(key);
        if (value != null) {
            return value;
        } else {
            synchronized (cache) {
                value = cache.get(key);
                if (value == null) {
                    value = readMetaData(ctx, key);
                    if (value != null) {
                        cache.put(key, value);
                    }
                }
                return value;
            }
        }
    }
}
