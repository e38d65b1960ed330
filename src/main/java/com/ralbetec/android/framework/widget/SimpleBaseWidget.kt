/*
 * Widget base whose lifecycle callbacks all pass through to the defaults, letting subclasses
 * override any of them. onDestroy still reaches IWidget's removal of the observer.
 */
package com.ralbetec.android.framework.widget

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

abstract class SimpleBaseWidget<VB : ViewBinding> : IWidget {

    /**
     * Simple name of the runtime subclass, not of this base class.
     */
    private val widgetName: String = javaClass.simpleName

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
