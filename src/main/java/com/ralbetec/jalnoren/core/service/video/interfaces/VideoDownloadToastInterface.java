package com.ralbetec.jalnoren.core.service.video.interfaces;

/**
 *------------Description-------------
 * 定义Toast接口
 * ---------Description End------------
 *************************************
 */
public interface VideoDownloadToastInterface {

}
