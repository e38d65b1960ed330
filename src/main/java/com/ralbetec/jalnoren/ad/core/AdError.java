package com.ralbetec.jalnoren.ad.core;

import androidx.annotation.Keep;

/**
 * 广告错误：聚合层的错误码和描述，以及平台返回的原始错误码和信息
 */
@Keep
public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMSG;
    /** 是否是展示（渲染）阶段的错误 */
    private boolean renderError;

    public AdError(String code, String desc) {
        this(code, desc, "", "");
    }

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    public boolean isRenderError() {
        return renderError;
    }

    public void setRenderError(boolean renderError) {
        this.renderError = renderError;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", desc=" + desc + ", platformCode=" + platformCode
                + ", platformMSG=" + platformMSG + ", renderError=" + renderError + "}";
    }
}
