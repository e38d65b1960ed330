package com.ralbetec.jalnoren.core.service.video;

/**
 * 视频下载策略管理类
 */
public class VideoDownloadPolicyHelper {
}
