package com.ralbetec.jalnoren.ad.strategy.material;

/**
 * 一次展示的三方广告素材（标题、描述、图标、首图）和来源
 */
public class MaterialInfoBean {
    public final String title;
    public final String description;
    public final String icon;
    public final String image;
    public final String providerName;
    public final String appId;
    public final String unitId;
    public final String placementId;

    public MaterialInfoBean(String title, String description, String icon, String image, String providerName,
                            String appId, String unitId, String placementId) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.image = image;
        this.providerName = providerName;
        this.appId = appId;
        this.unitId = unitId;
        this.placementId = placementId;
    }
}
