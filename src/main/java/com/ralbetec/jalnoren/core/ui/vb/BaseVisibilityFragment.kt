package com.ralbetec.jalnoren.core.ui.vb

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.ralbetec.android.base.util.L

/**
 * 增加了:
 * 1.可见性的回调
 */
abstract class BaseVisibilityFragment<V : ViewBinding> : BaseFragment<V>(),
	View.OnAttachStateChangeListener, OnFragmentVisibilityChangedListener {
	private var visible = false
	private var lifecycleVisible = false
	private var parentFragmentVisibility: BaseVisibilityFragment<*>? = null
	/**
	 * Keyed by listener hashCode, so a listener with an equal hash replaces the earlier one.
	 */
	private val visibilityListeners: MutableMap<Int, OnFragmentVisibilityChangedListener?> =
		HashMap<Int, OnFragmentVisibilityChangedListener?>()

	private fun updateVisibility(newVisible: Boolean) {
		// A request equal to the current state skips recomputation; otherwise newVisible itself is
		// not used below.
		if (newVisible == visible) return
		val parentFragment =
			if (parentFragmentVisibility != null) parentFragmentVisibility!!.isCurrentlyVisible() else lifecycleVisible
		// Visible only if the parent is visible (or, without a visibility-aware parent, after
		// onStart), the fragment is shown and userVisibleHint is true.
		val v =
			parentFragment && super.isVisible() && this.userVisibleHint
		if (v != visible) {
			visible = v
			dispatchVisibilityChanged(v)
		}
	}

	/**
	 * Called by subclass to indicate that a lifecycle event has been received.
	 *
	 * @param visible True if this is a received onStart(), false if this is a received onStop().
	 */
	protected fun setLifecycleVisible(visible: Boolean) {
		lifecycleVisible = visible
		updateVisibility(visible)
	}

	/**
	 * Dispatch the visibility change event to the listener.
	 *
	 * @param newVisible True if the fragment is now visible.
	 */
	protected open fun dispatchVisibilityChanged(newVisible: Boolean) {
		// 1.从 Map 获取所有键值对，遍历
		for ((key, listener) in visibilityListeners) {
			listener?.onVisibilityChanged(newVisible)
		}
		logVisibility("onVisibilityChanged: $newVisible")
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		val parent: Fragment? = getParentFragment()
		if (parent is BaseVisibilityFragment<*>) {
			parentFragmentVisibility = parent
			// Registering here lets the parent's changes reach onVisibilityChanged; onDetach
			// removes it under the same hashCode key.
			parent.addOnVisibilityChangedListener(this as OnFragmentVisibilityChangedListener)
		}
		updateVisibility(true)
	}

	override fun onDetach() {
		super.onDetach()
		if (parentFragmentVisibility != null) {
			parentFragmentVisibility!!.removeOnVisibilityChangedListener(this.hashCode())
		}
		updateVisibility(false)
		// Cleared only after the removal and the update, which both still read the parent.
		parentFragmentVisibility = null
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		updateVisibility(!hidden)
	}

	override fun onStart() {
		super.onStart()
		setLifecycleVisible(true)
	}

	override fun onStop() {
		super.onStop()
		setLifecycleVisible(false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.addOnAttachStateChangeListener(this)
	}

	override fun onViewDetachedFromWindow(v: View) {
		// Kept registered until the view is destroyed, so later attaches of this view are observed.
		updateVisibility(false)
	}

	override fun onDestroyView() {
		view?.removeOnAttachStateChangeListener(this)
		super.onDestroyView()
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// Hints arriving before the view binding exists are ignored.
		if (!hasBinding()) return
		updateVisibility(isVisibleToUser)
	}

	private fun logVisibility(message: String) {
		L.debugWithTag("BaseVisibilityFragment", "${this::class.java.simpleName} (${this.hashCode()}): $message")
	}

	/**
	 * Whether the fragment is currently visible.
	 */
	open fun isCurrentlyVisible(): Boolean {
		return visible
	}

	fun removeOnVisibilityChangedListener(hashcode: Int) {
		visibilityListeners.remove(hashcode)
	}

	fun addOnVisibilityChangedListener(listener: OnFragmentVisibilityChangedListener) {
		visibilityListeners[listener.hashCode()] = listener
	}

	/**
	 * 3. 父fragment的visibility改变了
	 * @param newVisible 是否可见
	 */
	override fun onVisibilityChanged(newVisible: Boolean) {
		updateVisibility(newVisible)
	}

	override fun onViewAttachedToWindow(v: View) {
		updateVisibility(true)
	}
}
