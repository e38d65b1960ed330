/*
 * Stubs six AnimCallback events (repeat, progress, cancel, complete, pause, start) as empty
 * bodies, so a subclass overrides only the animation events it actually handles.
 */
package com.ralbetec.jalnoren.base.itfs

import com.jalnoren.android.magicimageview.AnimCallback

abstract class AbstractAnimCallback:AnimCallback{
    override fun onRepeat(){
        ////空实现，市需要选择实现的方法
    }

    override fun onProgress(frame: Int, percentage: Double) {
        ////空实现，市需要选择实现的方法
    }

    override fun onCancel() {
        ////空实现，市需要选择实现的方法
    }

    override fun onComplete() {
        ////空实现，市需要选择实现的方法
    }

    override fun onPause() {
        ////空实现，市需要选择实现的方法
    }

    override fun onStart() {
        ////空实现，市需要选择实现的方法
    }
}
