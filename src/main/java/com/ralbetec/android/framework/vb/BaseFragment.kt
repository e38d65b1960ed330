/*
 * Fragment base that creates its binding in onCreateView, hands setup to initViews once the view
 * exists, and drops the binding in onDestroyView. As a result, getBinding is null outside the
 * view's lifetime.
 */
package com.ralbetec.android.framework.vb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 基于 ViewBinding 的 Fragment 基类
 */
abstract class BaseFragment<V : ViewBinding> : Fragment() {

    private var binding: V? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }

    abstract fun initViews(savedInstanceState: Bundle?)

    protected fun getBinding(): V? = binding

}
