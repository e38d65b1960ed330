package com.ralbetec.jalnoren.android.splash.ifs

/**
 * @Description: 通知splashAct去创建出视频的首贞文件
 */
internal interface ICreateVideoCacheFrameListener {
    /**
     * @description: 创建视频首贞文件
     */
    fun onCreateVideoCacheFrame()
}
