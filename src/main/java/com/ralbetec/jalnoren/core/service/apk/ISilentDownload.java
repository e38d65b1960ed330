package com.ralbetec.jalnoren.core.service.apk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 静默下载
 * <br/>
 */
public interface ISilentDownload {
    /**
     * 市场下载方式
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MarketType {
    }
}
