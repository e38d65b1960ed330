package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 回调给应用的广告信息：广告源和已加载的信息流数据
 */
@Keep
public class BAdInfo {
    private final AdPlacement.AdUnit adUnit;
    private List<AdNativeBean> adNativeList;
    private AdNativeBean adNativeBean;
    /** 是否是预加载的结果 */
    private boolean preLoad;
    /** 是否是用户手动关闭 */
    private boolean manualClose;

    public BAdInfo(AdPlacement.AdUnit adUnit) {
        this(adUnit, null);
    }

    @SuppressWarnings("unchecked")
    public BAdInfo(AdPlacement.AdUnit adUnit, List adNativeList) {
        this.adUnit = adUnit;
        this.adNativeList = adNativeList;
    }

    public AdPlacement.AdUnit getAdUnit() {
        return adUnit;
    }

    public List<AdNativeBean> getAdNativeList() {
        return adNativeList;
    }

    public void setAdNativeList(List<AdNativeBean> adNativeList) {
        this.adNativeList = adNativeList;
    }

    /**
     * 当前回调对应的那条信息流数据
     */
    public AdNativeBean getAdNativeBean() {
        return adNativeBean;
    }

    public void setAdNativeBean(AdNativeBean adNativeBean) {
        this.adNativeBean = adNativeBean;
    }

    /**
     * 加载回调交给上层的数据：加载的列表；没有列表时是当前那一条；都没有时是空列表
     */
    public List<AdNativeBean> getAdNativeBeanListForLoad() {
        if (adNativeList != null && !adNativeList.isEmpty()) {
            return adNativeList;
        }
        if (adNativeBean != null) {
            return new ArrayList<>(Collections.singletonList(adNativeBean));
        }
        return new ArrayList<>();
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isManualClose() {
        return manualClose;
    }

    public void setManualClose(boolean manualClose) {
        this.manualClose = manualClose;
    }

    @Override
    public String toString() {
        return "BAdInfo{adUnit=" + adUnit + ", adNativeList=" + adNativeList + ", preLoad=" + preLoad
                + ", manualClose=" + manualClose + "}";
    }
}
