/*
 * Holds product fields that are only filled in by parsing stored JSON, plus two static helpers.
 * Helper.findProductInfo looks a product id up first in an in-memory map, then in SpUtil storage
 * under a prefixed key. A stored hit is parsed with GsonUtils and kept in the map, so later
 * lookups skip parsing. StaticHelper exposes four static configuration strings that start out
 * empty.
 */
package com.ralbetec.jalnoren.network.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

public class NestedProductInfo {

    private String productId;
    private String description;
    private String summary;
    private String type;
    private String subtitle;
    private String title;
    private String imageUrl;
    private String url;
    private String coverUrl;
    public String getTitle() {
        return title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public String getType() {
        return type;
    }
    public String getDescription() {
        return description;
    }
    public String getUrl() {
        return url;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getSummary() {
        return summary;
    }

    /**
     * True only when productId is non-empty; the placeholder instances Helper returns for misses
     * leave it null, so callers can tell a miss from a hit here.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(productId);
    }

    public static class StaticHelper {
        private static String appKey = "";
        private static String appName = "";
        private static String deviceId = "";
        private static String channel = "";

        public static String getChannel() {
            return channel;
        }

        public static String getAppKey() {
            return appKey;
        }

        public static String getDeviceId() {
            return deviceId;
        }

        public static String getAppName() {
            return appName;
        }

        /**
         * Only appKey and channel are checked; an empty appName or deviceId still counts as ready.
         */
        public static boolean isConfigReady(){
            return !TextUtils.isEmpty(appKey)&&!TextUtils.isEmpty(channel);
        }

    }

    public static class Helper {
        /**
         * Keyed by the raw product id, while storage uses the prefixed key; a ConcurrentHashMap
         * allows lookups from several threads.
         */
        private static ConcurrentHashMap<String, NestedProductInfo> infoConcurrentHashMap = new ConcurrentHashMap<>();

        private static String getCacheKey(String productId) {
            return "nestedProduct_" + productId;
        }

        /**
         * Misses are not cached: an empty id or no stored string returns a fresh empty instance on
         * each call, so a value stored later is still found. Example: id "42" reads key
         * "nestedProduct_42".
         */
        public static NestedProductInfo findProductInfo(String productId) {
            if (TextUtils.isEmpty(productId)) {
                return new NestedProductInfo();
            }
            NestedProductInfo nestedProductInfo = infoConcurrentHashMap.get(productId);
            if (nestedProductInfo != null) {
                return nestedProductInfo;
            }
            String nestedProductInfoStr = SpUtil.getInstance().getString(getCacheKey(productId), "");
            if (TextUtils.isEmpty(nestedProductInfoStr)) {
                return new NestedProductInfo();
            }
            nestedProductInfo = GsonUtils.fromJson(nestedProductInfoStr, NestedProductInfo.class);
            infoConcurrentHashMap.put(productId, nestedProductInfo);
            return nestedProductInfo;
        }


    }

    private NestedProductInfo(){

    }


}
