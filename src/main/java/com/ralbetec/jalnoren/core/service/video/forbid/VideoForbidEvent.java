package com.ralbetec.jalnoren.core.service.video.forbid;

/**
 *------------Description-------------
 * 禁视频消息事件
 * ---------Description End------------
 *************************************
 */
public class VideoForbidEvent {

}
