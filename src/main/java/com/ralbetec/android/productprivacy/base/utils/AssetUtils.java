package com.ralbetec.android.productprivacy.base.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取打包在 assets 里的协议页面
 */
public final class AssetUtils {

    private static final String ASSET_URL_PREFIX = "file:///android_asset/";

    private AssetUtils() {
    }

    /**
     * 按行读取；参数可带 file:///android_asset/ 前缀。读取失败时返回空列表
     */
    public static List<String> readLines(String assetPath) {
        List<String> lines = new ArrayList<>();
        String path = assetPath.startsWith(ASSET_URL_PREFIX) ? assetPath.substring(ASSET_URL_PREFIX.length()) : assetPath;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                AppUtils.getApplicationContext().getAssets().open(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lines;
    }
}
