package com.ralbetec.jalnoren.base.video.itfs

/**
 * <pre>
 *     desc   : 视频播放中弹窗拦截
 * </pre>
 */
interface IVideoPlayDialogInterrupt
