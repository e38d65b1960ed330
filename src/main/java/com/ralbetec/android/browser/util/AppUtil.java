/*
 * Maps a small fixed set of app type keys to Android package names, then uses the map to check
 * whether an app is installed and to build intents that open a URL in that app. A single lazily
 * created instance owns the map. isKnownApp checks whether a key is mapped, isAppInstalled asks
 * PackageManager about that key's package, and createAppIntent pins the intent to the package,
 * rewriting the URL into a product deep link for one key. getAppInfos takes package names from its
 * caller instead of the map.
 */
package com.ralbetec.android.browser.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用跳转工具类
 */
public class AppUtil {
    /**
     * Filled only in the constructor and never changed, so reads need no locking once the instance
     * is published.
     */
    private Map<String, String> appPackageMap;

    private AppUtil() {
        appPackageMap = new HashMap<>();
        appPackageMap.put("taobao", "com.taobao.taobao");
        appPackageMap.put("tmall", "com.tmall.wireless");
        appPackageMap.put("jingdong", "com.jingdong.app.mall");
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile AppUtil instance;
    public static AppUtil getInstance() {
        if (instance == null) {
            synchronized (AppUtil.class) {
                if (instance == null) {
                    instance = new AppUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 检查应用是否已安装
     * @param context 上下文
     * @param appType 应用类型
     * @return true-已安装，false-未安装
     */
    public boolean isAppInstalled(Context context, String appType) {
        if (TextUtils.isEmpty(appType)) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            // Success means the package is currently installed.
            packageManager.getApplicationInfo(appPackageMap.get(appType), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 创建跳转到应用的Intent
     * @param url URL
     * @param appType 应用类型
     * @return Intent对象
     */
    public Intent createAppIntent(String url, String appType) {
        Intent intent = new Intent();
        Uri data = Uri.parse(url);

        // A type missing from the map leaves the intent with no package and with the original
        // parsed URL.
        String packageName = appPackageMap.get(appType);
        if (packageName != null) {
            intent.setPackage(packageName);
            if(packageName.equals(appPackageMap.get("jingdong"))) {
                // Takes the last run of digits in the URL path. For example, a path ending in
                // 100012.html gives skuId 100012.
                String path = data.getPath();
                // For the path /item/12/345.html, the run 12 fails because digits follow it, so
                // 345 is taken; a path with no digits gives an empty skuId.
                Pattern pattern = Pattern.compile("(\\d+)\\D*$");
                Matcher matcher = pattern.matcher(path == null ? "" : path);
                String skuId = matcher.find() ? matcher.group(1) : "";
                // skuId is the only variable part spliced into this fixed, already percent-encoded
                // template.
                String jumpUrl = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22"+skuId+"%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
                data = Uri.parse(jumpUrl);
            }
        }
        intent.setData(data);
        return intent;
    }

    /**
     * 各应用的安装状态
     * @param apps 应用类型 -> 包名
     * @return 应用类型 -> 是否已安装
     */
    public Map<String, Boolean> getAppInfos(Context context, Map<String, String> apps) {
        Map<String, Boolean> installed = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        for (Map.Entry<String, String> app : apps.entrySet()) {
            boolean isInstalled;
            try {
                // A missing package raises NameNotFoundException and is recorded as false, so
                // every key of apps appears in the result.
                packageManager.getPackageInfo(app.getValue(), 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            installed.put(app.getKey(), isInstalled);
        }
        return installed;
    }

    /**
     * 检查是否为已知应用
     * @param appType 应用类型
     * @return true-是已知应用，false-不是已知应用
     */
    public boolean isKnownApp(String appType) {
        return (!TextUtils.isEmpty(appType)) && appPackageMap.containsKey(appType);
    }
}
