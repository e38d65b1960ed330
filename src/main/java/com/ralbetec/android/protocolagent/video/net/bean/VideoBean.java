package com.ralbetec.android.protocolagent.video.net.bean;

import java.util.List;

/**
 * 视频播放地址
 */
public class VideoBean {
    public List<String> urlList;
}
