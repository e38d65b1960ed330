package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 横屏或竖屏的素材配置列表（materialLandscapeConfig / materialVerticalConfig 的 JSON）
 */
@Keep
public class AdOwnMaterialConfigList {
    public List<AdOwnMaterialConfig> list;
}
