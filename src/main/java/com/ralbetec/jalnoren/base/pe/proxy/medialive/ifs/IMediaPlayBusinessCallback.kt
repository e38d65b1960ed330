/*
 * Callbacks through which MediaLivePlayCallback reports player events to the business layer;
 * shouldAutoPlay is the only query, asked when the player becomes ready.
 */
package com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs

import com.ralbetec.android.video.exception.VideoException

interface IMediaPlayBusinessCallback {
    //是否自动播放
    fun shouldAutoPlay():Boolean
    //播放开始
    fun onPlaySuccess()
    //播放就绪
    fun onPlayReady()
    //自动进入播放页倒计时结束
    fun onSeekStart()
    //播放结束
    fun onPlayEnd()
    //播放缓冲中
    fun onBuffering()
    //播放失败
    fun onPlayFailed(exception: VideoException?)
    //轨道变化
    fun onTracksChanged()
}
