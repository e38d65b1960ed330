package com.ralbetec.jalnoren.ad.core.internal.util;

import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;

/**
 * 广告配置字段的转换
 */
public final class ConvertUtil {
    private ConvertUtil() {
    }

    /**
     * 广告商 id 转平台，未知的 id 为 null
     */
    public static AdProviderType convertAdVertiserIdToAdProviderType(int adVertiserId) {
        return AdProviderType.getByIndex(adVertiserId);
    }

    /**
     * 样式 id 转混合类型：0 为平台原生形式，1 为用信息流渲染。自有广告的非信息流形式总是用信息流渲染；
     * 其他平台的非信息流形式在配置了样式（styleId > 0）时用信息流渲染。
     */
    public static int convertStyleIdToHybridType(AdProviderType providerType, int format, int styleId) {
        if (format == AdFormat.NATIVE) {
            return 0;
        }
        if (providerType == AdProviderType.OWN) {
            return 1;
        }
        return styleId > 0 ? 1 : 0;
    }
}
