package com.ralbetec.jalnoren.core.service.systemdownload;

/**
 * 下载辅助类
 */
public class SystemDownloadHelper {
}
