/*
 * Paints section backgrounds behind the rows of a RecyclerView that uses a GridLayoutManager. For
 * each visible position, onDraw looks up the style proxy of that row and of the row before it. It
 * then runs the decorations in list order, so the first one added is painted lowest. Each
 * decoration's shouldDraw decides from the proxy's tagType parity, its proxy class and its flags
 * whether it paints. All decorations share tempRect, and each draw refills it from the child's
 * bounds before reading it.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter
import com.ralbetec.jalnoren.base.pe.adapter.SubjectDetailAdapter
import com.ralbetec.jalnoren.base.pe.business.ifs.BusinessStyleProxyBean
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.proxy.AbsTitleProxy
import com.ralbetec.jalnoren.base.pe.proxy.SubjectDetailHeaderProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy

/**
 * 画布标题背景自定义实现上下背景
 */
class TopBgLayout2CanvasDecoration(private val context: Context) :
    RecyclerView.ItemDecoration() {

    private var recyclerView: RecyclerView? = null

    //临时rect，避免重复创建对象
    private val tempRect = Rect()

    /**
     * Reused by the content fill on every draw, so painting allocates no new Rect.
     */
    private val contentRect = Rect()

    /**
     * The order here is the painting order for one row, but a later visible row still paints over
     * an earlier row's backgrounds.
     */
    private val decorations = arrayListOf<IDecorationDraw>()

    private val paddingTopLazy by lazy {
        0
    }

    private val contentPaintLazy = lazy {
        Paint().apply {
            color = Color.parseColor("#0D3E3B")
        }
    }

    /**
     * Loaded through BBModuleManager.getContext(), not the constructor context; the result may be
     * null, and the decorations then skip drawing.
     */
    private val topBgDrawable =
        ContextCompat.getDrawable(BBModuleManager.getContext(), R.drawable.common_page_item_center_title_bg_top)
    private val bottomBgDrawable =
        ContextCompat.getDrawable(BBModuleManager.getContext(), R.drawable.common_page_item_center_title_bg_bottom)

    // 上偏移值
    private var topOffset = 10f.floatDpToPx()

    //下偏移值
    private var bottomOffset = 13f.floatDpToPx()

    /**
     * Content fill first, then the top title background, then the bottom background, so both
     * drawables cover the fill colour.
     */
    init {
        decorations.add(ModuleContentBgDecoration()) // 层级0
        decorations.add(ModuleTopBgDecoration(topBgDrawable)) // 层级1
        decorations.add(ModuleBottomBgDependsOnTitleDecoration(bottomBgDrawable)) // 层级2
    }

    private fun getContentPaintValue() = contentPaintLazy.value
    private fun getPaddingTopValue() = paddingTopLazy

    /**
     * Counts only the immediate superclass: a class two levels below AbsTitleProxy does not match.
     * SubjectDetailHeaderProxy must match exactly.
     */
    private fun isTitleProxy(proxy: IBusinessStyleProxy?): Boolean {
        val vhProxy = proxy?.getVhProxyClazz()
        val superClz = vhProxy?.superclass
        return AbsTitleProxy::class.java == superClz || vhProxy == SubjectDetailHeaderProxy::class.java
    }

    /**
     * Stretches the drawable from left to the full canvas width at its intrinsic height, so its
     * top edge is the only position that callers choose.
     */
    private fun drawDrawableAt(canvas: Canvas, drawable: Drawable, left: Int, top: Int) {
        drawable.setBounds(
            left, top, canvas.width, top + drawable.intrinsicHeight
        )
        drawable.draw(canvas)
    }

    //绘制装饰
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        this.recyclerView = parent
        // The cast runs before the adapter check, so any other layout manager throws even when
        // there is no adapter.
        val layoutManager = parent.layoutManager as GridLayoutManager
        if (parent.adapter == null) return
        // With no visible items both calls return -1, and the loop runs once for position -1. The
        // proxy lookup then gives null and every shouldDraw rejects it.
        for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            val proxy = getStyleProxy(parent, position)
            // For position 0 this asks for index -1; elementAtOrNull returns null, so decorations
            // that need a previous row do nothing on the first row.
            val preProxy = getStyleProxy(parent, position - 1)
            decorations.forEach { ItemDecoration ->
                val child = layoutManager.findViewByPosition(position) ?: return@forEach
                if (!ItemDecoration.shouldDraw(proxy, position)) return@forEach
                ItemDecoration.draw(
                    canvas, parent, child, proxy,
                    preProxy, tempRect
                )
            }
        }
    }

    /**
     * Reads the backing item list of the two known adapter types. A position outside the list
     * gives null. Any other adapter, or a thrown exception such as a failed cast, gives a non-null
     * UnSupportProxy bean instead, which then goes through shouldDraw like a real row.
     */
    private fun getStyleProxy(view: RecyclerView, position: Int): IBusinessStyleProxy? {
        return try {
            when (view.adapter) {
                is SubjectDetailAdapter -> (view.adapter as? SubjectDetailAdapter)?.getAllItems()?.elementAtOrNull(
                    position
                ) as IBusinessStyleProxy?
                is BusinessAdapter -> (view.adapter as? BusinessAdapter)?.getAllItems()?.elementAtOrNull(
                    position
                ) as IBusinessStyleProxy?
                else -> BusinessStyleProxyBean(UnSupportProxy::class.java)
            }
        } catch (e: Exception) {
            return BusinessStyleProxyBean(UnSupportProxy::class.java)
        }
    }

    inner class RecyclerViewTopBgDecoration : IDecorationDraw {
        private lateinit var bitmap: Bitmap

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            child: View,
            endStyleProxy: IBusinessStyleProxy?,
            startStyleProxy: IBusinessStyleProxy?,
            mTempRect: Rect
        ) {
            parent.getDecoratedBoundsWithMargins(child, mTempRect)
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(
                    0,
                    (mTempRect.top - getPaddingTopValue()),
                    parent.width,
                    (mTempRect.top - getPaddingTopValue()) + ((bitmap.height.toFloat() / bitmap.width) * parent.width).toInt()
                ),
                null
            )
        }

        /**
         * Only position 0 with tagType 0 qualifies.
         */
        override fun shouldDraw(proxy: IBusinessStyleProxy?, position: Int): Boolean {
            return proxy != null && proxy.tagType == 0 && position == 0
        }

    }

    // 模块上标题背景
    inner class ModuleTopBgDecoration(private val drawable: Drawable?) : IDecorationDraw {
        private val label: String = "上标题"
        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            child: View,
            endStyleProxy: IBusinessStyleProxy?,
            startStyleProxy: IBusinessStyleProxy?,
            mTempRect: Rect
        ) {
            // Uses bounds that include margins and decoration insets, unlike the bottom
            // decorations, which use the transformed bounding box.
            parent.getDecoratedBoundsWithMargins(child, mTempRect)
            // Sets the drawable's bottom edge topOffset below the row's bottom. For example, with
            // bottom 400, intrinsic height 60 and a 30 px offset, top is 400 - 60 + 30 = 370, so
            // it spans 370..430.
            drawable?.let { drawable ->
                drawDrawableAt(
                    canvas,
                    drawable,
                    0,
                    mTempRect.bottom - drawable.intrinsicHeight + topOffset
                )
            }
        }

        /**
         * Accepts a title row whose tagType is positive and even, such as 2 or 4; 3 is rejected.
         */
        override fun shouldDraw(proxy: IBusinessStyleProxy?, position: Int): Boolean {
            return proxy != null
                    && isTitleProxy(proxy)
                    && (if (proxy.tagType.let { tagType -> tagType > 0 && tagType % 2 == 0 }) proxy.tagType else null) != null
        }
    }

    /**
     * 模块下标题背景
     * */
    inner class ModuleBottomBgDependsOnModuleLastItemDecoration : IDecorationDraw {
        private var drawable: Drawable? = null

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            child: View,
            endStyleProxy: IBusinessStyleProxy?,
            startStyleProxy: IBusinessStyleProxy?,
            mTempRect: Rect
        ) {
            if (parent.layoutManager is GridLayoutManager) {
                parent.layoutManager?.getTransformedBoundingBox(
                    child, true, mTempRect
                )
            }

            drawable?.let { drawable ->
                drawDrawableAt(
                    canvas,
                    drawable,
                    0,
                    mTempRect.bottom + bottomOffset
                )
            }
        }

        /**
         * Accepts an even tagType of at least 2 when isShowTag is set; it does not check the proxy
         * class.
         */
        override fun shouldDraw(proxy: IBusinessStyleProxy?, position: Int): Boolean {
            return proxy != null
                    && (if (proxy.tagType.let { tagType -> tagType > 1 && tagType % 2 == 0 }) proxy.tagType else null) != null
                    && proxy.isShowTag
        }
    }

    // 模块下标题背景（依赖标题）
    inner class ModuleBottomBgDependsOnTitleDecoration(private val drawable: Drawable?) :
        IDecorationDraw {
        private val label: String = "下标题背景（依赖标题）"
        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            child: View,
            endStyleProxy: IBusinessStyleProxy?,
            startStyleProxy: IBusinessStyleProxy?,
            mTempRect: Rect
        ) {
            // Needs the previous row's proxy, because its top margin moves the background; with no
            // previous row nothing is drawn.
            if (startStyleProxy == null) return
            if (parent.layoutManager is GridLayoutManager) {
                // Passing true includes item decoration insets, and the box follows any transform
                // on the child view.
                parent.layoutManager?.getTransformedBoundingBox(
                    child, true, mTempRect
                )
            }
            //列表项的顶边距
            val startStyleTopMargin = if (startStyleProxy.getIsClickable()) startStyleProxy.topMargin else 0f
            // For example, with top 500, a clickable previous row with margin 8 and a 39 px
            // offset, the drawable starts at 500 - 8 + 39 = 531; the fraction is cut off by toInt.
            drawable?.let { drawable ->
                drawDrawableAt(
                    canvas,
                    drawable,
                    0,
                    (mTempRect.top - startStyleTopMargin + bottomOffset).toInt()
                )
            }
        }

        /**
         * Accepts a title row with an odd tagType above 1, such as 3 or 5, so it never paints on
         * the same rows as ModuleTopBgDecoration.
         */
        override fun shouldDraw(proxy: IBusinessStyleProxy?, position: Int): Boolean {
            return proxy != null
                    && (if (isTitleProxy(proxy) && proxy.tagType.let { tagType -> tagType > 1 && tagType % 2 == 1 }) proxy else null) != null
        }
    }

    // 填充整个模块的背景
    inner class ModuleContentBgDecoration : IDecorationDraw {
        private val label: String = "内容填充"
        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            child: View,
            endStyleProxy: IBusinessStyleProxy?,
            startStyleProxy: IBusinessStyleProxy?,
            mTempRect: Rect
        ) {
            // Refills the shared rect from this child; whatever an earlier decoration left in it
            // is not read.
            parent.getDecoratedBoundsWithMargins(child, mTempRect)
            // Covers the full list width, from the row's top down to bottomOffset past its bottom,
            // so the fill reaches under the area where the bottom background is drawn.
            contentRect.set(
                0,
                mTempRect.top,
                parent.width,
                mTempRect.bottom + bottomOffset
            )
            canvas.drawRect(contentRect, getContentPaintValue())
        }

        /**
         * Fills rows with an even tagType of at least 2, but only while isLoading() reports true.
         */
        override fun shouldDraw(proxy: IBusinessStyleProxy?, position: Int): Boolean {
            return proxy != null
                    && (if (proxy.tagType.let { tagType -> tagType > 1 && tagType % 2 == 0 }) proxy.tagType else null) != null
                    && proxy.isLoading()
        }
    }

}
