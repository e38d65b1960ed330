package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.Keep;

/**
 * 广告平台。index 即广告配置里的广告商 id；providerClass 为该平台适配器的类名（没有接入的平台为 null）。
 */
@Keep
public enum AdProviderType {
    OWN(1, "Own", "com.ralbetec.jalnoren.ad.own.OwnProvider"),
    ADMOB(2, "Admob", "com.ralbetec.jalnoren.ad.admob.AdmobProvider"),
    INMOBI(3, "Inmobi", "com.ralbetec.jalnoren.ad.inmobi.InmobiProvider"),
    UNITY(4, "Unity", "com.ralbetec.jalnoren.ad.unity.UnityProvider"),
    UNITYLEVELPLAY(5, "UnityLevelPlay", "com.ralbetec.jalnoren.ad.unitylevelplay.UnityLevelPlayProvider"),
    IRONSOURCE(6, "IronSource", "com.ralbetec.jalnoren.ad.ironsource.IronSourceProvider"),
    CSJ(7, "Csj", null),
    BAIDU(8, "Baidu", null),
    HUAWEI(9, "Huawei", null),
    OPPO(10, "Oppo", null),
    XIAOMI(11, "Xiaomi", null),
    JD(12, "JD", null),
    JDAPI(13, "JDApi", null),
    MANGGUO(14, "Mangguo", null),
    WEMEDIA(15, "WeMedia", null);

    private final int index;
    private final String name;
    private final String providerClass;

    AdProviderType(int index, String name, String providerClass) {
        this.index = index;
        this.name = name;
        this.providerClass = providerClass;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getProviderClass() {
        return providerClass;
    }

    /**
     * 按广告商 id 找平台，未知的 id 返回 null
     */
    public static AdProviderType getByIndex(int index) {
        for (AdProviderType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
