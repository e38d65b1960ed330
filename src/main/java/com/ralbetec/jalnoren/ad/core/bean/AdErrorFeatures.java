package com.ralbetec.jalnoren.ad.core.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 需要特别处理（如停用、上报）的广告错误特征
 */
@Keep
public class AdErrorFeatures {
    /** 错误信息中出现即命中的关键字 */
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
