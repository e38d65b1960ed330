/*
 * Makes cover proxies EventBus subscribers only while attached. The parent hooks run first, then
 * the proxy registers on attach and unregisters on detach.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.viewbinding.ViewBinding
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import org.greenrobot.eventbus.EventBus

/**
 * EventBus订阅版本
 */
abstract class EventbusCoverProxy<T : BusinessBean, VB : ViewBinding>
    : BusinessCoverProxy<T, VB>() {

    override fun onAttached() {
        super.onAttached()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetached() {
        super.onDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
