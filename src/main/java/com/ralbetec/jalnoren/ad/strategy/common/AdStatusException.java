package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/**
 * 加载前的限制检查不通过时抛出，携带要回调给应用的错误。reason 为错误描述，用于日志。
 */
public class AdStatusException extends RuntimeException {
    public final AdError adError;
    public final String reason;

    public AdStatusException(AdError adError) {
        super(adError != null ? adError.getCode() + ":" + adError.getDesc() : "");
        this.adError = adError;
        this.reason = adError != null ? adError.getDesc() : "";
    }
}
