package com.ralbetec.jalnoren.base.pe.proxy.medialive.ifs

interface IMediaLivePolicy {
    /**
     * Pushes the current item's details to the policy; any argument may be null.
     */
    fun onMediaInfoUpdate(videoId:Int?,videoName:String?,playUrl: String?,bitType: String?,language: String?,quality:Int?)
    //释放资源
    fun release()
}
