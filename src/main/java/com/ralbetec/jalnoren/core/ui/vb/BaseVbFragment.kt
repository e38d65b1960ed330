/*
 * Base fragment that creates its ViewBinding once and reuses it, so onCreateView returns the same
 * root view on every call after the first.
 */
package com.ralbetec.jalnoren.core.ui.vb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseVbFragment<V : ViewBinding> : Fragment() {

    private lateinit var binding: V

    fun hasBinding() = ::binding.isInitialized

    protected fun setBinding(binding: V) {
        this.binding = binding
    }

    protected fun requireBinding() = binding

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): V

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The check keeps an existing binding when the view is created again, for example when
        // returning from the back stack.
        if (!hasBinding()) {
            setBinding(createBinding(inflater, container))
        }
        return requireBinding().root
    }


}
