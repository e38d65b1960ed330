package com.ralbetec.jalnoren.ad.core;

import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * 广告位对自渲染元素的要求
 */
public interface INativeElementLimit {
    /**
     * @param elements 信息流具备的元素类型
     * @return 是否满足广告位的要求
     */
    boolean isAvailable(List<Integer> elements);

    /**
     * 自定义检查；second 为不满足时的原因
     */
    Pair<Boolean, String> isAvailableCustom(AdNativeContentBean content);
}
