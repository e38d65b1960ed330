/*
 * Opens Google Play for a target package after building a string made of the package name followed
 * by a URL-encoded referrer carrying UTM parameters. When the data's UTM map has entries, the four
 * standard keys are written in a fixed order, taken from the map or from defaults, and any other
 * keys follow. The finished string then goes to one of three DefaultMarketJumper calls, chosen by
 * whether Play is installed and by BBMCoreUtil.isBValue.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import android.text.TextUtils;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;
import com.ralbetec.jalnoren.bbmarket.util.DefaultMarketJumper;
import com.ralbetec.jalnoren.bbmarket.util.ErrorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GoogleMarketLogic extends BaseMarketLogic {
    public final void jumpToMarket(JumpMarketData jumpMarketData) {
        // Only the Play tag is accepted; any other tag, null included, is reported and nothing is
        // opened.
        if (!TextUtils.equals("com.android.vending", jumpMarketData.getMarketTag())) {
            ErrorReporter.reportError();
            return;
        }

        String jumpPackageName = jumpMarketData.getSourceAppJumpMarketPackageName();

        Map<String, String> utmMap = jumpMarketData.getUtmMap();

        StringBuilder googlePlayUrl = new StringBuilder();
        googlePlayUrl.append(jumpMarketData.getJumpMarketPackageName());
        // With a null or empty map the string stays the bare target package and no referrer is
        // added.
        if (utmMap != null && utmMap.size() > 0) {
            // Copied so the removals below leave the caller's map untouched.
            Map<String, String> argsMap = new HashMap<>(utmMap);
            StringBuilder utmUrlBuilder = new StringBuilder();
            if (!argsMap.isEmpty()) {
                //第1个 source
                if (argsMap.containsKey("utm_source")) {
                    // Separators are pre-encoded (%3D for =, %26 for &) while values go in as
                    // given; missing medium, campaign and term default to the channel, the source
                    // package and the version name. E.g. map {utm_source=ad}, channel "ch", source
                    // "com.a.host", version "1.2", target "com.b.game" give
                    // com.b.game&referrer=utm_source%3Dad%26utm_medium%3Dch%26utm_campaign%3Dcom.a.host%26utm_term%3D1.2.
                    utmUrlBuilder.append("&referrer=")
                            .append("utm_source").append("%3D").append(argsMap.get("utm_source"));
                    argsMap.remove("utm_source");
                } else {
                    utmUrlBuilder.append("&referrer=")
                            .append("utm_source").append("%3D").append("其他");
                }
                //第2个 medium
                if (argsMap.containsKey("utm_medium")) {
                    utmUrlBuilder.append("%26")
                            .append("utm_medium").append("%3D").append(argsMap.get("utm_medium"));
                    argsMap.remove("utm_medium");
                } else {
                    utmUrlBuilder.append("%26")
                            .append("utm_medium").append("%3D").append(BBMCoreUtil.getChannel());
                }
                //第3个 campaign
                if (argsMap.containsKey("utm_campaign")) {
                    utmUrlBuilder.append("%26")
                            .append("utm_campaign").append("%3D").append(argsMap.get("utm_campaign"));
                    argsMap.remove("utm_campaign");
                } else {
                    utmUrlBuilder.append("%26")
                            .append("utm_campaign").append("%3D").append(jumpPackageName);
                }
                //第4个 term
                if (argsMap.containsKey("utm_term")) {
                    utmUrlBuilder.append("%26")
                            .append("utm_term").append("%3D").append(argsMap.get("utm_term"));
                    argsMap.remove("utm_term");
                } else {
                    utmUrlBuilder.append("%26")
                            .append("utm_term").append("%3D").append(BBMCoreUtil.getVersionName());
                }
                // Keys left after the four standard ones are removed are appended in HashMap
                // iteration order, which is not fixed.
                if (!argsMap.isEmpty()) {
                    Set<String> keys = argsMap.keySet();
                    for (String key : keys) {
                        utmUrlBuilder.append("%26")
                                .append(key).append("%3D").append(argsMap.get(key));
                    }
                }
            }
            googlePlayUrl.append(utmUrlBuilder);
        }
        BBMLogger.log("i", "BBM_跳转市场", "utm跟踪:" + googlePlayUrl.toString());

        // 判断是否安装谷歌商店
        if (AppUtils.isAppInstalled("com.android.vending")) {
            // isBValue picks the detail variant, which also receives the target package on its
            // own; otherwise jumpGooglePlay gets only the source package and the built string.
            if (BBMCoreUtil.isBValue()) {
                // 跳转应用市场
                DefaultMarketJumper.jumpGooglePlayWithDetail(BBMCoreUtil.getContext(), jumpPackageName, jumpMarketData.getJumpMarketPackageName(), googlePlayUrl.toString());
                return;
            }

            DefaultMarketJumper.jumpGooglePlay(BBMCoreUtil.getContext(), jumpPackageName, googlePlayUrl.toString());

        } else {
            // 未安装谷歌商店时走默认方式
            DefaultMarketJumper.jumpByPackageName(BBMCoreUtil.getContext(), googlePlayUrl.toString());
        }
    }

    /**
     * Labels the messages checkJumpData logs from the base class.
     */
    @Override
    public final String getLogTag() {
        return "BBM_CORE_谷歌逻辑";
    }
}
