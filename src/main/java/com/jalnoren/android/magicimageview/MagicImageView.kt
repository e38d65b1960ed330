/*
 * Hosts a plain ImageView plus dynamic-image views made by globally registered creators inside one
 * card, and routes each load to one of them. Every load first resets all children and shows the
 * placeholder. It then picks a dynamic view: the primary creator's view if one exists, otherwise
 * the last extra view whose support check accepts the path or drawable. Where a size is given, it
 * resizes the card and hands the size-stripped path to that view; on failure it falls back to a
 * static path or shows the ImageView and reports through the callback. The card's original layout
 * width and height are saved in view tags on the first resize and written back on reset or
 * failure. Animation and scale calls go to the primary view or the last matched extra view.
 */
package com.jalnoren.android.magicimageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.ralbetec.android.util.ActivityUtils
import com.jalnoren.foundation.magicimageview.miv.R
import java.util.Locale

/**
 * 图片加载控件
 *
 * @see loadData
 * @see loadPath
 */
open class MagicImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : CardView(context, attrs, defStyleAttr), IMagicImageView, IMagicDyViewAnimation {

    /**
     * Process-wide debug switch shared by every instance; it defaults to off.
     */
    object Config {
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }

        private var debugEnabled: Boolean = false

        /**
         * The message is a lambda so the string is only built when debugging is enabled.
         */
        fun log(msg: () -> String) {
            if (debugEnabled) {
                Log.d("MagicImgView", msg())
            }
        }
    }

    /**
     * 当前 MIV 实际的 ImageView
     */
    internal val reallyIv: ImageView

    /** 是否用在 RecyclerView 中 */
    private var inRecyclerView: Boolean = false

    /**
     * Reports the last value given to setAutoPlay, whether it came from the mivAutoPlay attribute
     * or from code.
     */
    open val isAutoPlay: Boolean get() = autoPlay

    /**
     * 设置是否自动播放动画
     */
    private var autoPlay = true

    /** 是否使用点击效果 */
    private var useSelectableEffect: Boolean = false

    /** 占位图 */
    private var placeholder: Int = 0

    /** 持有的动动画 View，非 null 表示 MIV 已配置动动画（主通道，由 setViewCreator 配置） */
    private var mPrimaryImgImgDyView: IMagicDyView? = null

    /** 多通道动画 View 集合，与 mPrimaryImgImgDyView 独立并存（由 setViewCreatorFactory 配置） */
    private var mExtraMagicDyViews: List<IMagicDyView>? = null

    /** 临时持有的动动画 View */
    private var tempMagicDyView: IMagicDyView? = null

    /** 待处理的布局任务 */
    private var resizeTask: Runnable? = null

    /**
     * Attributes are read before any child exists, so the recycler and auto-play setters called
     * from readAttributes only store their flags here; those flags reach the dynamic views further
     * down, once the views are created.
     */
    init {
        readAttributes(attrs)
        // reallyIv is added first, so dynamic views added after it are drawn on top of it in the
        // FrameLayout.
        reallyIv = imageViewCreator.create(context, attrs, defStyleAttr, defStyleRes)
        addView(reallyIv)
        // The creator is read once per construction, so setViewCreator must be called before the
        // view is inflated. Creation errors, including UnsatisfiedLinkError, are printed and
        // swallowed.
        globalViewCreator?.let { dyViewCreator ->
            try {
                mPrimaryImgImgDyView = dyViewCreator.create(context, attrs, defStyleAttr)
                addView(mPrimaryImgImgDyView as View)
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The list is assigned before any creator runs, so it exists but may be empty when every
        // creator fails; an empty list makes every path match nothing. Creation order follows
        // factory.creators, and that order decides which view wins when several support one path.
        globalViewCreatorFactory?.let { factory ->
            val dyViews = mutableListOf<IMagicDyView>()
            mExtraMagicDyViews = dyViews
            factory.creators.forEach {
                try {
                    val dyView = it.value.create(context, attrs, defStyleAttr)
                    dyViews.add(dyView)
                    addView(dyView as View)
                } catch (e: UnsatisfiedLinkError) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Pushes the flags stored while reading attributes to the views created above.
        mPrimaryImgImgDyView?.setUsedInRecyclerView(inRecyclerView)
        mExtraMagicDyViews?.forEach { it.setUsedInRecyclerView(inRecyclerView) }
        // Re-applies the auto-play flag read from XML (default true) to the newly created dynamic
        // views.
        setAutoPlay(autoPlay)
    }

    /**
     * Unless notClearCardViewAttrs is true, the CardView background, card elevation and view
     * elevation read by the super constructor are overwritten, so by default the card draws no
     * background or shadow.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MagicImageView)
        if (ta.hasValue(R.styleable.MagicImageView_inRecyclerView)) {
            setUsedInRecyclerView(
                ta.getBoolean(
                    R.styleable.MagicImageView_inRecyclerView,
                    false
                )
            )
        }
        // A placeholder of 0 means none; showPlaceholder and hidePlaceholder then do nothing.
        if (ta.hasValue(R.styleable.MagicImageView_placeholder)) {
            placeholder = ta.getResourceId(R.styleable.MagicImageView_placeholder, 0)
        }
        val notClearCardViewAttrs =
            if (ta.hasValue(R.styleable.MagicImageView_notClearCardViewAttrs)) ta.getBoolean(
                R.styleable.MagicImageView_notClearCardViewAttrs, false
            ) else false
        if (ta.hasValue(R.styleable.MagicImageView_mivAutoPlay)) {
            setAutoPlay(
                ta.getBoolean(
                    R.styleable.MagicImageView_mivAutoPlay,
                    true
                )
            )
        }
        // When enabled, the theme's selectableItemBackground drawable becomes the foreground, so
        // the press effect draws over the image.
        if (ta.hasValue(R.styleable.MagicImageView_useSelectableEffect)) {
            useSelectableEffect = ta.getBoolean(R.styleable.MagicImageView_useSelectableEffect, false)
            if (useSelectableEffect) {
                val outValue = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground, outValue, true
                )
                val attrs =
                    intArrayOf(android.R.attr.selectableItemBackground)
                val typedArray = context.theme.obtainStyledAttributes(
                    outValue.resourceId, attrs
                )
                val rippleDrawable = typedArray.getDrawable(0)
                typedArray.recycle()
                setForeground(rippleDrawable)
            }
        }
        // Recycled only after every attribute has been read; the card changes below do not use the
        // typed array.
        ta.recycle()
        // 默认清除外部设置的属性
        if (!notClearCardViewAttrs) {
            setCardBackgroundColor(Color.TRANSPARENT)
            setCardElevation(0f)
            setElevation(0f)
        }
    }

    /**
     * Mirrors the card's size onto reallyIv, mapping 0 to MATCH_PARENT; e.g. width 0 with a weight
     * and height WRAP_CONTENT gives the image MATCH_PARENT x WRAP_CONTENT. applySize and
     * restoreLayoutParams change the existing params in place without calling this, so reallyIv
     * keeps the sizes from the last call.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (params != null) {
            val iVl = FrameLayout.LayoutParams(
                if (params.width == 0) LayoutParams.MATCH_PARENT else params.width,
                if (params.height == 0) LayoutParams.MATCH_PARENT else params.height
            )
            this.reallyIv.layoutParams = iVl
        }
    }

    /** 设置占位图  */
    fun setPlaceholder(resId: Int) {
        // Takes effect on the next load, when showPlaceholder runs.
        placeholder = resId
    }

    /** 获取占位图  */
    fun getPlaceholder(): Int {
        return placeholder
    }

    /**
     * 加载图片
     *
     * @param data     动画地址信息
     * @param callback 图片加载结果回调
     */
    fun loadWithCallback(data: DyImgData?, callback: LoadCallback?) {
        // No fallback path, so an unsupported path goes straight to the error callback.
        loadData(data, null, callback)
    }


    /**
     * 重置图片   <br></br>
     * 将 [reallyIv] 对应 图片清空 <br></br>
     * 将 [mPrimaryImgImgDyView] 和 [mExtraMagicDyViews] 隐藏 <br></br>
     */
    private fun reset() {
        // Called at the start of every load and image setter so that a previous load's image,
        // visible dynamic view, pending resize or changed size does not carry over, as happens
        // when a row is rebound in a list.
        reallyIv.setImageDrawable(null)
        reallyIv.visibility = View.GONE
        mPrimaryImgImgDyView?.apply {
            setVisible(false)
            reset()
        }
        mExtraMagicDyViews?.forEach {
            it.setVisible(false)
            it.reset()
        }
        // Cancels a resize posted by an earlier load; otherwise its block would still start that
        // earlier load after this one.
        removeCallbacks(resizeTask)
        // Writes back the size saved by applySize, if any, before the new load decides on a size.
        restoreLayoutParams()
    }

    /**
     * 显示占位图
     */
    private fun showPlaceholder() {
        // With no placeholder, reallyIv stays GONE as reset left it until an error makes it
        // visible.
        Config.log {
            "showPlaceholder placeholderResId=${getPlaceholder()}"
        }
        if (placeholder != 0) {
            reallyIv.visibility = View.VISIBLE
            reallyIv.setImageResource(placeholder)
        }
    }

    /**
     * 隐藏占位图
     */
    private fun hidePlaceholder() {
        // Runs only after a dynamic load succeeds, clearing the placeholder so it does not show
        // under the animation.
        Config.log {
            "showPlaceholder placeholderResId=${getPlaceholder()}"
        }
        if (placeholder != 0) {
            reallyIv.setImageDrawable(null)
            reallyIv.visibility = View.GONE
        }
    }

    /**
     * 根据 [MIVWrapDrawable] 设置图片资源
     *
     * @param callback 图片加载结果回调
     */
    open fun setWrapDrawable(
        wrapDrawable: MIVWrapDrawable?, fallbackPath: String?, callback: LoadCallback?
    ) {
        // No placeholder is shown on this path. The drawable's intrinsic size is used in place of
        // a size query.
        Config.log { "setWrapDrawable wrapDrawable=${wrapDrawable},fallbackPath=${fallbackPath}" }
        reset()
        if (wrapDrawable != null) {
            // Falls through to the error path when no view matches, or when the view supports the
            // type but not this drawable, or when it does not support the type and there is no
            // fallback.
            findMatchedDyViewByDrawable(wrapDrawable)?.let {
                if (!it.shouldSupport()) {
                    if (!fallbackPath.isNullOrEmpty()) {
                        // The fallback is loaded with a null fallback of its own, so the recursion
                        // stops after one level.
                        loadPath(fallbackPath, null, callback)
                        return
                    }
                } else if (it.supportsDrawable(wrapDrawable)) {
                    it.setVisible(true)
                    // Drawables report -1 when they have no intrinsic size; applyViewSize then
                    // skips resizing and sets the drawable at once.
                    applyViewSize(
                        width = wrapDrawable.intrinsicWidth,
                        height = wrapDrawable.intrinsicHeight,
                        block = { it.setWrapDrawable(wrapDrawable) }
                    )
                    // Success is reported only to LoadCallbackV2; a plain LoadCallback hears only
                    // onImageLoad on the error path.
                    if (callback is LoadCallbackV2) {
                        callback.onDyLoadSuccess()
                    }
                    return
                }
            }
        }
        restoreLayoutParams()
        reallyIv.visibility = View.VISIBLE
        // The callback receives fallbackPath, which may be null, as the path that could not be
        // shown dynamically.
        dispatchErrorCallback(callback, fallbackPath)
    }

    /**
     * 根据 [DyImgData.path] 查找是否有 [IMagicDyView] 可以支持。<br></br>
     * 加载策略如下：
     *
     *  * 如果支持，则 [IMagicDyView.loadWithData]
     *  * 如果不支持，则加载 [fallbackPath] 对应的图片
     *  * 如果 [fallbackPath] 也不可用，设置空白
     *
     * @param data     动画地址信息
     * @param callback 图片加载结果回调
     */
    open fun loadData(data: DyImgData?, fallbackPath: String?, callback: LoadCallback?) {
        // Unlike loadPath, a failed dynamic load here does not retry with fallbackPath; the
        // fallback is only used when the matched view does not support the type.
        Config.log { "loadData dyImgData=${data},fallbackPath=${fallbackPath}" }
        reset()
        showPlaceholder()
        if (data != null) {
            findMatchedDyViewByPath(data.path)?.let {
                if (!it.shouldSupport()) {
                    //不支持此动画类型
                    if (!fallbackPath.isNullOrEmpty()) {
                        loadPath(fallbackPath, null, callback)
                        return
                    }
                } else if (it.supportsPath(data.path)) {
                    it.setVisible(true)
                    // Sizes come from the unstripped path's size query, and the stripped path is
                    // what gets loaded.
                    parseSizeAndApply(data.path) {
                        // DyImgData is copied with only the path changed, so its other fields
                        // reach the dynamic view unchanged.
                        val newData = data.copy(path = stripSizeQuery(data.path))
                        it.loadWithData(newData) { succeed, resolvedPath ->
                            if (succeed) {
                                it.setVisible(true)
                                hidePlaceholder()
                                if (callback is LoadCallbackV2) {
                                    callback.onDyLoadSuccess()
                                }
                            } else {
                                // The saved size is restored before reallyIv is shown, so the
                                // error image is not laid out at the animation's size.
                                restoreLayoutParams()
                                it.setVisible(false)
                                reallyIv.visibility = View.VISIBLE
                                dispatchErrorCallback(callback, resolvedPath)
                            }
                        }
                    }
                    return
                }
            }
        }
        restoreLayoutParams()
        reallyIv.visibility = View.VISIBLE
        // Reports the original path with any size query still on it.
        dispatchErrorCallback(callback, data?.path)
    }

    /**
     * 根据图片 [path] 来判断加载的动画类型，从而查找是否有 [IMagicDyView] 可以支持。<br></br>
     * 加载策略如下：
     *
     *  * 如果支持，则 [IMagicDyView.loadFromPath]
     *  * 如果不支持，则加载 [fallbackPath] 对应的图片
     *  * 如果 [fallbackPath] 也不可用，设置空白
     *
     * @param path         Dynamic Animation
     * @param fallbackPath normal Image
     * @param callback     图片加载结果回调
     */
    open fun loadPath(path: String?, fallbackPath: String?, callback: LoadCallback?) {
        // Callbacks from the dynamic view may run after a later load has started; each load calls
        // reset first.
        Config.log { "loadPath path=${path}, fallbackPath=${fallbackPath}" }
        reset()
        showPlaceholder()
        // No configured dynamic view, or no extra view supporting the path, leads straight to the
        // error path with the given path.
        findMatchedDyViewByPath(path)?.let {
            Config.log { "loadPath path=${path}, foundMatched=${it}" }
            if (!it.shouldSupport()) {
                // 如果不支持，则重置参数，设置普通图片
                if (!fallbackPath.isNullOrEmpty()) {
                    // Retries the static fallback as a normal load with no further fallback; a
                    // static path that no view claims ends at the error callback.
                    loadPath(fallbackPath, null, callback)
                    return
                }
            } else {
                Config.log { "loadPath path=${path}, foundSupport=${it}" }
                // A view that supports the type but rejects this path falls through to the error
                // path without trying the fallback.
                if (it.supportsPath(path)) {
                    it.setVisible(true)
                    parseSizeAndApply(path) {
                        Config.log { "In callback2 loadFromPath path = $path" }
                        // The size query is only for sizing here and is removed before the path
                        // reaches the dynamic view.
                        val newPath = stripSizeQuery(path)
                        it.loadFromPath(newPath) { succeed, resolvedPath ->
                            Config.log { "In callback resolvedPath = $resolvedPath, succeed = $succeed" }
                            if (succeed) {
                                it.setVisible(true)
                                hidePlaceholder()
                                if (callback is LoadCallbackV2) {
                                    callback.onDyLoadSuccess()
                                }
                            } else if (!fallbackPath.isNullOrEmpty()) {
                                // 动画加载失败则加载对应的静态图
                                loadPath(fallbackPath, null, callback)
                            } else {
                                restoreLayoutParams()
                                it.setVisible(false)
                                reallyIv.visibility = View.VISIBLE
                                dispatchErrorCallback(callback, resolvedPath)
                            }
                        }
                    }
                    return
                }
            }
        }
        // reallyIv is made visible, showing the placeholder if one was set, and the caller is told
        // the original path.
        restoreLayoutParams()
        reallyIv.visibility = View.VISIBLE
        dispatchErrorCallback(callback, path)
    }

    /**
     * Does nothing until applySize has saved a size. The tags are never cleared, so the saved
     * values last for the life of the view; e.g. an original WRAP_CONTENT x WRAP_CONTENT resized
     * to 300x200 returns to -2 x -2 here.
     */
    private fun restoreLayoutParams() {
        if (getTag(R.id.tag_miv_layout_w) == null) {
            return
        }
        val lp = layoutParams
        lp.width = getTag(R.id.tag_miv_layout_w) as Int
        lp.height = getTag(R.id.tag_miv_layout_h) as Int
        requestLayout()
    }

    /**
     * Called from readAttributes before any dynamic view exists; the null-safe calls then only
     * store the flag.
     */
    private fun setUsedInRecyclerView(inRecyclerView: Boolean) {
        this.inRecyclerView = inRecyclerView
        mPrimaryImgImgDyView?.setUsedInRecyclerView(this.inRecyclerView)
        mExtraMagicDyViews?.forEach { it.setUsedInRecyclerView(this.inRecyclerView) }
    }

    /**
     * 去掉地址中的 size 参数
     */
    private fun stripSizeQuery(path: String?): String {
        // Removes a size parameter only when it is the first query parameter; e.g.
        // "a.gif?size=300x200&t=1" becomes "a.gif?t=1", "a.gif?size=300x200" becomes "a.gif", and
        // "a.gif?t=1&size=3x2" is unchanged. A null path gives "".
        return if (path != null) Regex("\\?size=\\d+x\\d+(&)?").replace(path) { if (it.groupValues[1].isNotEmpty()) "?" else "" } else ""
    }

    /**
     * The primary view is returned without any support check; callers test supportsDrawable
     * themselves.
     */
    private fun findMatchedDyViewByDrawable(drawable: MIVWrapDrawable): IMagicDyView? {
        mPrimaryImgImgDyView?.let { return it }
        val extraDyViews = mExtraMagicDyViews ?: return null
        // Cleared first so a match from an earlier load cannot survive when nothing matches now.
        // Each supporting view is made VISIBLE, each other one GONE, and the last supporting one
        // is kept.
        tempMagicDyView = null
        extraDyViews.forEach {
            if (it.supportsDrawable(drawable)) {
                (it as View).visibility = View.VISIBLE
                tempMagicDyView = it
            } else {
                (it as View).visibility = View.GONE
            }
        }
        Config.log { "tempMagicDyView = $tempMagicDyView" }
        return tempMagicDyView
    }

    /**
     * 根据图片地址寻找匹配的 [IMagicDyView]
     *
     * @param path 动画地址
     */
    private fun findMatchedDyViewByPath(path: String?): IMagicDyView? {
        // 自定义
        mPrimaryImgImgDyView?.let { return it }
        // 注册列表
        val extraDyViews: List<IMagicDyView> = mExtraMagicDyViews ?: return null
        // Same selection as for drawables: the last extra view whose supportsPath accepts the path
        // is kept, and it also becomes the target of animation calls and invokeOnImageView.
        tempMagicDyView = null
        extraDyViews.forEach {
            if (it.supportsPath(path)) {
                (it as View).visibility = View.VISIBLE
                tempMagicDyView = it
            } else {
                (it as View).visibility = View.GONE
            }
        }
        Config.log { "tempMagicDyView = $tempMagicDyView, path = $path" }
        return tempMagicDyView
    }

    /**
     * 获取当前 MIV 实际的 ImageView
     */
    open fun getReallyIv(): ImageView {
        // Exposes the same instance held in reallyIv, for callers that need the ImageView
        // directly.
        return reallyIv
    }

    /**
     * 暂停动画
     */
    override fun pauseAnimation2() {
        // Animation calls go to the primary view, or else the last matched extra view; with
        // neither they do nothing.
        Config.log { "pauseAnimation" }
        (mPrimaryImgImgDyView ?: tempMagicDyView)?.pauseAnimation2()
    }

    override fun stopAnimation2(useLoadingAnim: Boolean) {
        Config.log { "stopAnimation useLoadingAnim=$useLoadingAnim" }
        (mPrimaryImgImgDyView ?: tempMagicDyView)?.stopAnimation2(useLoadingAnim)
    }

    override fun playAnimation() {
        Config.log { "playAnimation" }
        (mPrimaryImgImgDyView ?: tempMagicDyView)?.playAnimation()
    }

    /**
     * Stored for isAutoPlay and pushed to every dynamic view, matched or not.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        mPrimaryImgImgDyView?.setAutoPlay(autoPlay)
        mExtraMagicDyViews?.forEach { it.setAutoPlay(autoPlay) }
    }

    /**
     * Only the current target view gets the callback; a view matched later by another load does
     * not inherit it.
     */
    override fun setAnimCallback(callback: AnimCallback?) {
        (mPrimaryImgImgDyView ?: tempMagicDyView)?.setAnimCallback(callback)
    }

    /**
     * reset hides the dynamic views but does not clear tempMagicDyView, so animation calls still
     * reach the last matched view.
     */
    open fun setImageBitmap(bm: Bitmap?) {
        Config.log { "setImageBitmap bm=$bm" }
        reset()
        reallyIv.visibility = View.VISIBLE
        reallyIv.setImageBitmap(bm)
    }

    open fun setImageDrawable(drawable: Drawable?) {
        Config.log { "setImageDrawable drawable=$drawable" }
        reset()
        reallyIv.visibility = View.VISIBLE
        reallyIv.setImageDrawable(drawable)
    }

    open fun setImageResource(@DrawableRes resId: Int) {
        Config.log { "setImageResource drawableResId=$resId" }
        reset()
        reallyIv.visibility = View.VISIBLE
        reallyIv.setImageResource(resId)
    }

    /**
     * Besides reallyIv, only the current target dynamic view is updated, and only when it is an
     * ImageView subclass; extra views matched later keep their own scale type.
     */
    open fun setScaleType(typeType: ImageView.ScaleType) {
        Config.log { "setImageResource typeType=$typeType" }
        reallyIv.scaleType = typeType;
        ((mPrimaryImgImgDyView ?: tempMagicDyView) as? ImageView)?.scaleType = typeType
    }

    /**
     * 调动 [ImageView] 中的方法
     */
    fun invokeOnImageView(methodName: String, vararg args: Any?): Any? {
        // Reflective call into ImageView. When no declared method fits the arguments,
        // getDeclaredMethod throws NoSuchMethodException to the caller.
        Config.log { "invoke methodName = $methodName" }
        // Stopping with useLoadingAnim true keeps a running animation from covering the image the
        // call is about to set.
        if (methodName.startsWith("setImage")) stopAnimation2(true)// 调用 ImageView 相关方法时移除动画
        // Every argument must be non-null, since !! throws otherwise. Its type is looked up as a
        // primitive where one exists, so an Int argument matches an int parameter; other arguments
        // match any assignable parameter type. Only methods declared on ImageView itself are
        // found, not inherited ones.
        val classes = Array(args.size) { args[it]!!::class.javaPrimitiveType ?: args[it]!!::class.java }
        // ImageView 上对应的方法，用于调用使用
        val method = ImageView::class.java.declaredMethods.firstOrNull { m ->
            m.name == methodName && m.parameterTypes.size == classes.size &&
                m.parameterTypes.indices.all { m.parameterTypes[it].isAssignableFrom(classes[it]) }
        } ?: ImageView::class.java.getDeclaredMethod(methodName, *classes)
        // Only the last matched extra view is tried, not the primary one. Invoking an ImageView
        // method on a dynamic view that is not an ImageView fails, and every such error is
        // swallowed.
        tempMagicDyView?.let {
            try {
                method.invoke(it, *args)
            } catch (e: NoSuchMethodException) {
                Config.log {
                    "invoke: $methodName not found in IMagicDyView($tempMagicDyView)"
                }
            } catch (e: Exception) {
                // 其他异常忽略
            }
        }
        // Any exception from this call reaches the caller, and its return value is the method's
        // result.
        return method.invoke(reallyIv, *args)
    }

    /**
     * 设置尺寸
     *
     */
    private fun applyViewSize(width: Int, height: Int, block: () -> Unit) {
        // With both sizes positive, the resize is posted so it runs after layout has measured the
        // view, since applySize reads measuredWidth and measuredHeight. The load block then runs
        // inside that task; otherwise it runs at once with no size change.
        Config.log { "dynamicSetViewSize width=$width, height=$height" }
        if (width > 0 && height > 0) {
            Config.log { "dynamicSetViewSize post width=$width, height=$height" }
            // Kept in a field so reset can cancel it before a newer load.
            resizeTask = Runnable {
                applySize(width, height, this, block)
            }
            post(resizeTask)
        } else {
            block()
        }
    }

    /**
     * 根据 path 中 size 参数动态设置 view 的宽高
     */
    private fun parseSizeAndApply(path: String?, block: () -> Unit) {
        Config.log { "dynamicSetViewSize path=$path" }
        if (path.isNullOrBlank()) {
            block()
        } else {
            // path 中 size 参数表示视图最终显示的尺寸
            var width = 0
            var height = 0
            val uri = Uri.parse(path)
            var sizeStr = uri.getQueryParameter("size")
            if (!TextUtils.isEmpty(sizeStr)) {
                // Lowercasing lets "300X200" split on x as well.
                sizeStr = sizeStr!!.lowercase(Locale.getDefault())
                val split: Array<String?> =
                    sizeStr.split("x".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (split.size == 2) {
                    try {
                        width = split[0]!!.toInt()
                        height = split[1]!!.toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            applyViewSize(width, height, block)
        }
    }

    /**
     * 根据宽高计算最后尺寸
     *
     * @param view       将此 view 尺寸变更为 [width]x[height]
     */
    private fun applySize(
        width: Int, height: Int, view: MagicImageView, block: () -> Unit
    ) {
        // width and height start as the source size and end as the size written to the layout
        // params.
        var width = width
        var height = height
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        var originWidth = layoutParams.width
        var originHeight = layoutParams.height
        // Originals are tagged on the first resize only, because later resizes have already
        // overwritten the current params with scaled sizes.
        if (view.getTag(R.id.tag_miv_layout_w) != null) {
            originWidth = view.getTag(R.id.tag_miv_layout_w) as Int
            originHeight = view.getTag(R.id.tag_miv_layout_h) as Int
        } else {
            view.setTag(R.id.tag_miv_layout_w, originWidth)
            view.setTag(R.id.tag_miv_layout_h, originHeight)
        }
        val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
        // With both dimensions WRAP_CONTENT, the image fits within the display size from
        // resolveMetrics.
        if (wrapContent == originWidth && wrapContent == originHeight) {
            // 尺寸为 WRAP_CONTENT, WRAP_CONTENT
            val metrics = resolveMetrics(view.context)
            val maxWidth: Int = metrics.widthPixels
            val maxHeight: Int = metrics.heightPixels
            // A source no larger than the display keeps its own size.
            if (width <= maxWidth && height <= maxHeight) {
                // 尺寸小于最大值，按原尺寸显示
                layoutParams.width = width
                layoutParams.height = height
            } else {
                // Scales to the display width first, e.g. display 1080x2340 with source 2160x1000
                // gives 1080x500. With source 1000x5000 the height 5400 is too tall, so it scales
                // to the height instead: 468x2340. Integer division truncates.
                val newWidth = width * maxWidth / width
                val newHeight = maxWidth * height / width
                if (newHeight > maxHeight) {
                    width = width * maxHeight / height
                    height = maxHeight * height / height
                } else {
                    width = newWidth
                    height = newHeight
                }
            }
        } else if (wrapContent == originWidth) {
            // 尺寸为 WRAP_CONTENT，固定高度
            width = width * view.measuredHeight / height
            // With the height fixed, width was scaled by measuredHeight/height and height becomes
            // measuredHeight; e.g. source 400x200 with measured height 100 gives 200x100.
            height = view.measuredHeight * height / height
        } else if (wrapContent == originHeight) {
            // 尺寸为 WRAP_CONTENT，固定宽度
            height = view.measuredWidth * height / width
            // Height is computed first because it needs the unscaled width; e.g. source 400x200
            // with measured width 300 gives 300x150.
            width = width * view.measuredWidth / width
        } else {
            // With both dimensions fixed and measured, the measured size wins and the source size
            // is ignored. Otherwise it scales from whichever measured side is positive; with both
            // at 0 the result is 0x0.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                // 尺寸非 WRAP_CONTENT
                width = view.measuredWidth
                height = view.measuredHeight
            } else if (view.measuredWidth > 0) {
                //根据宽度计算高度
                height = view.measuredWidth * height / width
                width = view.measuredWidth * width / width
            } else {
                //根据高度计算宽度
                width = width * view.measuredHeight / height
                height = view.measuredHeight * height / height
            }
        }
        Config.log { "dynamicSetViewSize result width=$width, height=$height" }
        // The params are changed in place and relaid out before the load block runs, so the
        // dynamic view starts at its final size.
        layoutParams.width = width
        layoutParams.height = height
        view.requestLayout()
        block()
    }

    /**
     *处理错误的回调给上层
     */
    private fun dispatchErrorCallback(callback: LoadCallback?, dyImgPath: String?) {
        // The callback is dropped and only logged when ActivityUtils.isActivityAlive reports false for
        // this view's context. It is called both for plain errors and with the resolved path of a
        // failed dy load.
        if (!ActivityUtils.isActivityAlive(context)) {
            Config.log {
                "errorCallbackDispatch: context is not available"
            }
        } else {
            // 加载结束
            callback?.onImageLoad(reallyIv, dyImgPath)
        }
    }

    companion object {
        /**
         * The default creator, and the only one assigned in this class, builds reallyIv from the
         * card's own constructor arguments.
         */
        private var imageViewCreator = ImageViewCreator<ImageView> { ctx, attrs, defStyle, defStyleRes ->
            createImageView(ctx, attrs, defStyle, defStyleRes)
        }

        /**
         * 创建实际显示图片的 ImageView
         */
        @SuppressLint("AppCompatCustomView")
        private fun createImageView(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
        ): ImageView {
            // The overrides only call super; the four-argument ImageView constructor needs API 21.
            return object : ImageView(context, attrs, defStyleAttr, defStyleRes) {
                override fun setImageBitmap(bm: Bitmap?) {
                    super.setImageBitmap(bm)
                }

                override fun setImageDrawable(drawable: Drawable?) {
                    super.setImageDrawable(drawable)
                }
            }
        }

        /**
         * Read only during construction, so it affects views created after this call; null stops
         * new views from getting a primary dynamic view.
         */
        fun setViewCreator(dyViewCreator: IMagicDyViewCreator?) {
            globalViewCreator = dyViewCreator
        }

        private var globalViewCreator: IMagicDyViewCreator? = null

        /**
         * Also read only during construction. It works alongside the primary creator, and its
         * views are consulted only when no primary view exists.
         */
        fun setViewCreatorFactory(factory: IMagicDyViewCreatorFactory?) {
            globalViewCreatorFactory = factory
        }

        private var globalViewCreatorFactory: IMagicDyViewCreatorFactory? = null

        /**
         * The WindowManager from the application context is cached for all views. One DisplayMetrics
         * instance is reused and overwritten on every resolveMetrics call.
         */
        private var windowManager: WindowManager? = null
        private val outMetrics: Lazy<DisplayMetrics> = lazy {
            DisplayMetrics()
        }

        /**
         * Fetched from the application context, so the cache holds no Activity.
         */
        private fun resolveWindowManager(context: Context): WindowManager? {
            if (windowManager == null) {
                windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            }
            return windowManager
        }

        private fun resolveMetrics(context: Context): DisplayMetrics {
            // Without a WindowManager the metrics are not refreshed, and the caller gets whatever
            // the shared instance last held, which is all zeros before any successful call.
            resolveWindowManager(context)?.defaultDisplay?.getMetrics(outMetrics.value)
            return outMetrics.value
        }
    }
}
