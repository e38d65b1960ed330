package com.ralbetec.jalnoren.core.service.apk;

/**
 * <p>
 * 静默下载-市场下载
 */
public interface IMarketAutoDownload {
}
