package com.jalnoren.android.magicimageview

/**
 * PagMagicDyView always reports onProgress(0, 0.0) and never calls onPause.
 */
interface AnimCallback {
    /**
     * 动画重复回调
     */
    fun onRepeat()

    /**
     * 当前帧数progress：当前进度位置
     * @param frame int 从0开始
     */
    fun onProgress(frame: Int, progress: Double)

    /**
     * 动画被取消
     */
    fun onCancel()

    /**
     * 动画结束
     */
    fun onComplete()

    /**
     * 动画暂停
     */
    fun onPause()

    /**
     * 动画开始
     */
    fun onStart()
}
