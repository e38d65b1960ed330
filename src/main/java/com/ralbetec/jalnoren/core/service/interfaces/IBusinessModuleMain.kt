/*
 * ARouter provider contract that lets callers check a module's readiness and release it.
 */
package com.ralbetec.jalnoren.core.service.interfaces

import com.alibaba.android.arouter.facade.template.IProvider

interface IBusinessModuleMain : IProvider {

    //模块是否就绪
    fun isReady(): Boolean

    //释放模块
    fun release()

}
