/*
 * Decides once per process whether the device locale's country is in a fixed set of 32 lowercase
 * two-letter codes. FirebaseUMPWrapper calls this before most of its consent work and skips that
 * work when the answer is false. The first answer is cached in a static field and returned on
 * every later call.
 */
package com.ralbetec.jalnoren.firebase.ump;

import android.os.Build;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;

import java.util.HashMap;
import java.util.Map;

public class UmpLocaleChecker {

    // 支持的国家：ISO代码 -> 国家名称
    private static final Map<String, String> countryNames = new HashMap<>();

    static {
        countryNames.put("be", "Belgium");
        countryNames.put("bg", "Bulgaria");
        countryNames.put("cz", "Czechia");
        countryNames.put("dk", "Denmark");
        countryNames.put("de", "Germany");
        countryNames.put("ee", "Estonia");
        countryNames.put("ie", "Ireland");
        countryNames.put("gr", "Greece");
        countryNames.put("es", "Spain");
        countryNames.put("fr", "France");
        countryNames.put("hr", "Croatia");
        countryNames.put("is", "Iceland");
        countryNames.put("it", "Italy");
        countryNames.put("cy", "Cyprus");
        countryNames.put("lv", "Latvia");
        countryNames.put("li", "Liechtenstein");
        countryNames.put("lt", "Lithuania");
        countryNames.put("lu", "Luxembourg");
        countryNames.put("hu", "Humanity");
        countryNames.put("mt", "Malta");
        countryNames.put("nl", "Netherlands");
        countryNames.put("no", "Norway");
        countryNames.put("at", "Austria");
        countryNames.put("pl", "Poland");
        countryNames.put("pt", "Portugal");
        countryNames.put("ro", "Romania");
        countryNames.put("sk", "Slovakia");
        countryNames.put("si", "Slovenia");
        countryNames.put("fi", "Finland");
        countryNames.put("se", "Sweden");
        countryNames.put("ch", "Switzerland");
        countryNames.put("gb", "United Kingdom");
    }

    /**
     * Null means not yet computed; after the first call the answer is fixed, so a later change of
     * locale is not picked up.
     */
    private static Boolean cachedResult = null;

    public static boolean isCountrySupported() {
        if (cachedResult != null) {
            return cachedResult;
        }

        // 使用系统API获取国家信息
        String countryCode = getCountryCode();
        // 检查系统检测到的国家是否在支持列表中
        cachedResult = !TextUtils.isEmpty(countryNames.get(countryCode));

        return cachedResult;
    }


    /**
     * 从系统语言配置中获取小写的国家代码
     */
    private static String getCountryCode() {
        // From Android N the configuration holds a locale list and its first entry is used; older
        // versions expose one locale. The code is lowercased to match the map keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return BBModuleManager.getContext().getResources().getConfiguration().getLocales().get(0).getCountry().toLowerCase();
        } else {
            return BBModuleManager.getContext().getResources().getConfiguration().locale.getCountry().toLowerCase();
        }
    }
}
