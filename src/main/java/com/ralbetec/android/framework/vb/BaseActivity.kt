/*
 * Base activity that inflates a ViewBinding, stores it and sets its root as the content view
 * during onCreate. Before the superclass restores state, it can point the saved-state bundles at
 * this class's loader. On API 26 it uses reflection to detect translucent or floating themes. For
 * those themes it resets the stored orientation to unspecified and ignores later orientation
 * requests. Subclasses supply the binding and may opt out of setting the content view.
 */
package com.ralbetec.android.framework.vb

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 基于 ViewBinding 的 Activity 基类
 */
abstract class BaseActivity<V: ViewBinding> : AppCompatActivity() {

    /**
     * Always false here; subclasses change the behaviour by overriding shouldFixClassLoader.
     */
    private var classLoaderFix = false
    @JvmField
    protected var binding: V? = null
    /**
     * Throws a NullPointerException if read before onCreate stores the binding, or when content
     * setup was skipped.
     */
    val requireBinding: V
        get() = binding!!

    /**
     * Read once in onCreate; the stored value is what becomes the content view.
     */
    abstract val viewBinding: V

    /**
     * 是否跳过 [setContentView] 方法
     */
    protected open fun shouldSkipContentView() = false

    /**
     * 是否在恢复状态前修复 Bundle 的 ClassLoader
     */
    protected open fun shouldFixClassLoader() = classLoaderFix

    @SuppressLint("PrivateApi")
    private fun isTranslucentActivity(): Boolean {
        var translucent = false
        var ta: TypedArray? = null
        try {
            // Any reflection failure lands in the catch, and the method reports false.
            val attrs =
                Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
            ta = obtainStyledAttributes(attrs)
            val getActivityOptions =
                ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            getActivityOptions.isAccessible = true
            // The method is static, so it is invoked with a null receiver.
            translucent = getActivityOptions.invoke(null, ta) as Boolean
            getActivityOptions.isAccessible = false
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ta?.recycle()
        }
        return translucent
    }

    @SuppressLint("DiscouragedPrivateApi")
    private fun fixOrientation(): Boolean {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val value = field[this] as ActivityInfo
            value.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun fixSavedStateClassLoader(bundle: Bundle?) {
        bundle?.let { ins ->
            ins.classLoader = this::class.java.classLoader
            // Each bundle under this key gets the same loader; entries that are not bundles are
            // skipped.
            val fragmentManagerState = ins.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            fragmentManagerState?.let { state ->
                val keys = state.keySet()
                keys?.forEach {
                    val fragmentBundle = state.getBundle(it) ?: return@forEach
                    fragmentBundle.classLoader = this::class.java.classLoader
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT == 26 && isTranslucentActivity()) {
            //Android 8.0 上透明或浮动主题的 Activity，通过反射重置 mActivityInfo 的屏幕方向
            Log.d("BaseMvpActivity", "onCreate fixOrientation when Oreo, result = ${fixOrientation()}")
        }
        // Must come before super.onCreate, which restores state from the bundle.
        if (shouldFixClassLoader()) {
            fixSavedStateClassLoader(savedInstanceState)
        }
        super.onCreate(savedInstanceState)

        if (shouldSkipContentView()) return
        setBinding(viewBinding)
        setContentView(requireBinding.root)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // 如果是8.0 透明主题的activity就不调用setRequestedOrientation(int requestedOrientation)
        if (Build.VERSION.SDK_INT == 26 && isTranslucentActivity()) {
            Log.d("BaseMvpActivity", "avoid calling setRequestedOrientation when Oreo.")
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    protected fun setBinding(binding: V) {
        this.binding = binding
    }
}
