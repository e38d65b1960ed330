package com.ralbetec.android.google;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品 sku 组与已发货 sku 的本地存储（SpUtil "google_data"）
 */
final class BBGooglePlayHelper {
    private static final String SP_NAME = "google_data";
    private static final String KEY_SKU_GROUPS = "sku_groups";
    private static final String KEY_DELIVERED_SKUS = "delivered_sku_set";

    private BBGooglePlayHelper() {
    }

    static void saveSkuGroups(Map<String, List<String>> skuGroups) {
        SpUtil.getInstance(SP_NAME).putString(KEY_SKU_GROUPS, GsonUtils.toJson(skuGroups));
    }

    static Map<String, List<String>> loadSkuGroups() {
        String json = SpUtil.getInstance(SP_NAME).getString(KEY_SKU_GROUPS, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, new TypeToken<Map<String, List<String>>>() {
        }.getType());
    }

    /**
     * 记录已确认收货或已消耗的 sku（只记录 sku 组里有的）
     */
    static void markSkuDelivered(Map<String, List<String>> skuGroups, String sku) {
        if (skuGroups == null || TextUtils.isEmpty(sku)) {
            return;
        }
        for (List<String> skuList : skuGroups.values()) {
            if (skuList != null && skuList.contains(sku)) {
                Set<String> delivered = new HashSet<>(SpUtil.getInstance(SP_NAME)
                        .getStringSet(KEY_DELIVERED_SKUS, new HashSet<>()));
                delivered.add(sku);
                SpUtil.getInstance(SP_NAME).putStringSet(KEY_DELIVERED_SKUS, delivered);
                return;
            }
        }
    }
}
