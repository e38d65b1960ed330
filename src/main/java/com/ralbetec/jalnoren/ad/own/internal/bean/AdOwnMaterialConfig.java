package com.ralbetec.jalnoren.ad.own.internal.bean;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.internal.util.WeightHelper;

/**
 * 自有广告的一个素材配置。materialDuration 单位为秒，materialValue 为按权重分配时的权重。
 */
@Keep
public class AdOwnMaterialConfig implements WeightHelper.IWeight {
    public int materialID;
    public String name;
    public String materialUrl;
    public float materialDuration;
    public int materialValue;
    public String coverPic;
    public String backgroundPic;
    public String btnPic;
    public String audioLink;
    public String invokeTypeCode;
    public String adConfig;
    public int interval;
    public int width;
    public int height;

    @Override
    public int getWeight() {
        return materialValue;
    }
}
