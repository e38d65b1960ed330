/*
 * Paints backgrounds under the items of a page-engine RecyclerView: a header image, top and bottom
 * title strips, and a solid fill behind some rows. On each onDraw pass, every visible child is
 * mapped to its adapter data, with the adapter's header views skipped. Each child is then offered
 * to a fixed list of handlers in order. Every handler that matches draws into the child's
 * decorated bounds, which all handlers share through one reused Rect. Matching depends on the
 * item's position, moduleIndex, isClientFirstModule, isFirstItemInCurrentRow and ItemTypeChecker,
 * and the header bitmap is rendered once, when the decoration is built.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.jalnoren.base.pageengine.pageitem.adapter.BasePEAdapter
import hg.ItemTypeChecker
import o8.LogUtils
import pf.DensityUtils2

/**
 * 主页 - 原始
 */
class OriginDecoration (context: Context): RecyclerView.ItemDecoration() {
    /**
     * Set by onDraw and read by getItemData and isValidPosition, so those lookups work only after
     * onDraw has stored the current list.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Filled by getDecoratedBoundsWithMargins just before each handler draws and overwritten for
     * the next match, so a handler must not keep it past its draw call.
     */
    private val decoratedBounds = Rect()

    // 复用矩形，避免重复创建
    private val contentBounds = Rect()

    // 使用分发器封装逻辑
    private val handlers = mutableListOf<DecorationItemHandler>()


    ///////////////////// header /////////////////////
    // 内容填充画笔，懒加载
    private val paintLazy = lazy {
        // Created on the first content fill draw and reused for every later fill.
        Paint().apply {
            color = "#0D3E3B".toColorInt()
        }
    }
    // 加载并渲染自定义布局
    private val headerView =
        LayoutInflater.from(context).inflate(R.layout.main_page_bg_top, null)

    /**
     * Built during construction, right after headerView is inflated without a parent, so the
     * root's layout attributes are not applied. Kotlin initializes properties in declaration
     * order, so headerView must stay above this line.
     */
    private val headerBitmap = renderToBitmap(headerView)

    ///////////////////// bg /////////////////////
    private val topTitleDrawable =
        ContextCompat.getDrawable(AppContextHolder.getAppContext(), R.drawable.common_page_item_center_title_bg_top)

    private val bottomTitleDrawable =
        ContextCompat.getDrawable(AppContextHolder.getAppContext(), R.drawable.common_page_item_center_title_bg_bottom)

    // 预计算尺寸（上标题顶部偏移 10dp，下标题底部偏移 18dp）
    private val topOffset = 10.toDp() // dp转像素
    /**
     * Both offsets are converted through toDp once, when the decoration is built.
     */
    private val bottomOffset = 18.toDp() // dp转像素

    /**
     * List order is paint order for a child that matches several handlers. A later handler paints
     * over an earlier one, so on an item matching both, the content fill lands over the top title.
     * This block must stay below the properties it reads.
     */
    init {
        // 添加各处理器
        handlers.add(HeaderBitmapDecor(headerBitmap))
        handlers.add(TopTitleDecor(topTitleDrawable))
        handlers.add(BottomTitleDecor(bottomTitleDrawable))
        handlers.add(ContentFillDecor())

    }

    /**
     * Draws the rendered header image across the full list width at the top of the item whose
     * position is 1 and whose fieldData marks it as the client's first module.
     */
    inner class HeaderBitmapDecor(private val bitmap:Bitmap):DecorationItemHandler {

        private val tag = "列表头部背景"

        override fun isTargetItem(
            item: DataBean<MainFieldDataBean>?,
            itemType: Int,
            adapterPosition: Int
        ): Boolean {
            var isFirstModule = false
            item?.let {
                writeLog(tag, "isTargetItem>>>" +
                        "title = ${item.title}," +
                        "pic = ${item.picUrl}," +
                        "pos: ${item.position}," +
                        "isFirstModule:${item.fieldData?.isClientFirstModule ?: false}")
                
                // A null fieldData or null flag counts as false, so only an item with position 1
                // and a true flag matches.
                isFirstModule = item.position == 1 &&
                        item.fieldData?.isClientFirstModule ?: false
                
                if (isFirstModule) {
                    writeLog(tag, ">found>>"+ "title = ${item.title},"+
                            "itemType = ${itemType} ," +
                            "pic = ${item.picUrl} ," +
                            "item = $item")
                }
            }
            return isFirstModule
        }

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            view: View,
            adapterPosition: Int,
            itemType: Int,
            mDecorationBounds: Rect
        ) {
            // 根据parent的宽度计算等比例的Bitmap高度
            val dstHeight = (bitmap.height.toFloat() / bitmap.width * parent.width).toInt()
            
            // The bitmap is scaled to the parent's width and keeps its aspect ratio: a 360×200
            // bitmap in a 1080-pixel-wide list gets dstHeight 200 / 360 × 1080 = 600. The
            // destination starts at the item's decorated top minus the list's top padding and
            // spans the whole width, padding included.
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),  // 源矩形
                Rect(0,
                    mDecorationBounds.top - parent.paddingTop,
                    parent.width,
                    mDecorationBounds.top - parent.paddingTop + dstHeight
                ),  // 目标矩形
                null  // Paint，可选
            )
        }

    }

    /**
     * Draws the top title strip on items whose moduleIndex is even and above zero (2, 4, 6, …) and
     * whose itemType ItemTypeChecker accepts.
     */
    inner class TopTitleDecor(private val drawable: Drawable?):DecorationItemHandler {

        private val tag = "上标题"

        override fun isTargetItem(
            item: DataBean<MainFieldDataBean>?,
            itemType: Int,
            adapterPosition: Int
        ): Boolean {
            var isEven = false
            item?.let {
                isEven = item.fieldData?.moduleIndex?.let { index ->
                    index > 0 && index % 2 == 0 // 索引0的位置不处理
                } ?: false

                writeLog(tag, "isTargetItem>>>title = ${item.title}" +
                        " ,itemType = ${item.itemType}," +
                        "pic = ${item.picUrl}," +
                        "pos: ${item.position}," +
                        "moduleIndex:${item.fieldData?.moduleIndex}")

                // The type check runs after the log line, so rejected items are still logged with
                // their moduleIndex.
                isEven = ItemTypeChecker.isSupportedType(itemType) && isEven

                if (isEven) {
                    writeLog(tag, ("found>>>: 符合条件"))
                }
            }

            return isEven
        }

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            view: View,
            adapterPosition: Int,
            itemType: Int,
            mDecorationBounds: Rect
        ) {
            drawable?.apply {
                // The strip sits topOffset below the decorated top, at the drawable's own height:
                // with bounds.top 500, an offset of 30 px and a 60 px drawable, it covers 530 to
                // 590. A null drawable draws nothing.
                val top = mDecorationBounds.top + topOffset
                val bottom = top + intrinsicHeight
                writeLog(tag, "绘制 top = $top,bottom = $bottom")
                drawDrawableRect(canvas, this, 0, top, parent.width,bottom)
            }
        }

    }

    /**
     * Draws the bottom title strip on items with an odd moduleIndex above 1 (3, 5, 7, …) and a
     * type ItemTypeChecker accepts, so index 1 never matches.
     */
    inner class BottomTitleDecor(private val drawable: Drawable?):DecorationItemHandler {

        private val tag = "下标题"

        override fun isTargetItem(
            item: DataBean<MainFieldDataBean>?,
            itemType: Int,
            adapterPosition: Int
        ): Boolean {
            var isOdd = false
            item?.let {
                isOdd = item.fieldData?.moduleIndex?.let { index ->
                    index > 1 && index % 2 == 1
                } ?: false
                writeLog(tag, "isTargetItem>>>title = ${item.title}," +
                        "pic = ${item.picUrl}," +
                        "pos: ${item.position}," +
                        "moduleIndex:${item.fieldData?.moduleIndex}")

                isOdd = ItemTypeChecker.isSupportedType(itemType) && isOdd

                if (isOdd) {
                    writeLog(tag, "found>>>title = ${item.title}," +
                            "pic = ${item.picUrl}," +
                            "pos: ${item.position}," +
                            "moduleIndex:${item.fieldData?.moduleIndex}")
                }
            }
            return isOdd
        }

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            view: View,
            adapterPosition: Int,
            itemType: Int,
            mDecorationBounds: Rect
        ) {
            drawable?.apply {
                // Here right holds the strip's bottom edge, bottomOffset above the decorated
                // bottom. The strip reaches upward by the drawable's intrinsic height: with
                // bounds.bottom 900, offset 54 and height 60, it spans 786 to 846.
                val right = mDecorationBounds.bottom - bottomOffset
                val top = right - intrinsicHeight
                drawDrawableRect(canvas, this, 0, top,parent.width, right)
            }
            writeLog(tag, "绘制")
        }

    }

    /**
     * Fills the full list width with a solid color behind an item whose moduleIndex is even and
     * above 1 (2, 4, 6, …) and that is the first item in its row. Only one item per row triggers
     * the fill, and that item's decorated top and bottom set the fill's height. Unlike the title
     * handlers, it does not consult ItemTypeChecker.
     */
    inner class ContentFillDecor: DecorationItemHandler {

        private val tag = "内容填充"

        override fun isTargetItem(
            item: DataBean<MainFieldDataBean>?,
            itemType: Int,
            pos: Int
        ): Boolean {
            // Children whose data could not be resolved, such as header views or positions outside
            // the data list, never get a fill.
            if (item == null) return false

            // 只给奇数位的父模块添加背景
            val isOdd = item.fieldData?.moduleIndex?.let { i ->
                i > 1 && i % 2 == 0
            } ?: false

            // 判断是否为当前行的第一个项
            val isFirstChild = item.fieldData?.isFirstItemInCurrentRow == true && isOdd

            writeLog(tag,"isTargetItem>>>title = ${item.title}," +
                    "pic = ${item.picUrl}," +
                    "pos: ${item.position}," +
                    "isFirstItemInCurrentRow:${item.fieldData?.isFirstItemInCurrentRow ?: false}")

            if (isFirstChild) {
                writeLog(tag, "found>>>title = ${item.title}," +
                        "pic = ${item.picUrl}," +
                        "pos: ${item.position}," +
                        "isFirstItemInCurrentRow:${item.fieldData?.isFirstItemInCurrentRow ?: false}")
            }

            return isFirstChild
        }

        override fun draw(
            canvas: Canvas,
            parent: RecyclerView,
            view: View,
            adapterPosition: Int,
            itemType: Int,
            mDecorationBounds: Rect
        ) {
            writeLog(tag, "top = ${mDecorationBounds.top},bottom = ${mDecorationBounds.bottom}")
            
            // contentBounds is reused for every draw instead of allocating a Rect each frame. Left
            // 0 and right parent.width make the fill ignore the list's horizontal padding.
            contentBounds.set(
                0,           // 左侧从屏幕左侧开始
                mDecorationBounds.top,
                parent.width,
                mDecorationBounds.bottom
            )

            canvas.drawRect(contentBounds, obtainPaint())
            writeLog(tag, "绘制>>> : ${(mDecorationBounds.top - parent.paddingTop).toFloat()}")
        }

    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size and draws it into a new bitmap of the same dimensions. Bitmap creation throws if the
     * layout measures to zero width or height.
     */
    private fun renderToBitmap(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return createBitmap(view.measuredWidth, view.measuredHeight).apply {
            val canvas = Canvas(this)
            view.draw(canvas)
        }
    }

    private fun drawDrawableRect(
        canvas: Canvas,
        drawable: Drawable,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(canvas)
    }

    private fun Int.toDp(): Int {
        return DensityUtils2.dpToPx(this.toFloat())
    }

    /**
     * Runs before the children are drawn, so everything the handlers paint sits beneath the item
     * views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        recyclerView = parent

        // Without an adapter there is no data to match, and returning here also keeps getItemData
        // from casting a null adapter.
        parent.adapter ?: return

        val count = parent.childCount
        (0 until count).forEach { i ->
            val child = parent.getChildAt(i)
            // A child that is being removed gives NO_POSITION (-1), and getItemData then returns
            // null for it.
            val pos = parent.getChildAdapterPosition(child)
            val item = getItemData(pos)
            // 999 appears only when no item is found, and every handler rejects a null item, so it
            // never leads to a draw.
            val itemType = item?.itemType ?: 999

            handlers.forEach { handler ->
                if (handler.isTargetItem(item, itemType, pos)) {
                    // The bounds are fetched again for each matching handler and include the
                    // child's margins and item offsets.
                    parent.getDecoratedBoundsWithMargins(child, decoratedBounds)
                    handler.draw(c, parent, child, pos, itemType, decoratedBounds)
                }
            }
        }
    }

    private fun obtainPaint(): Paint {
        return paintLazy.value
    }

    /**
     * 返回 PEAdapter 里对应的 item
     */
    private fun getItemData(position: Int): DataBean<MainFieldDataBean>? {
        // Assumes the adapter is a BasePEAdapter, and any other adapter makes this cast throw.
        // Adapter positions count the header views first, so they are subtracted: with one header,
        // position 0 is the header and gives null, and position 3 reads data[2].
        val basePEAdapter = recyclerView?.adapter as BasePEAdapter
        val headerLayoutCount = basePEAdapter.headerLayoutCount
        return if (isValidPosition(position - headerLayoutCount)) {
            basePEAdapter.data[position - headerLayoutCount]
        } else null
    }

    /**
     * 判断位置是否合法
     */
    private fun isValidPosition(position: Int): Boolean {
        // Checked against the same adapter's data list, so negative or too-large indices yield
        // false.
        val basePEAdapter = recyclerView?.adapter as BasePEAdapter
        return position in basePEAdapter.data.indices
    }

    private fun writeLog(tag:String, s:String) {
        LogUtils.log(tag, s)
    }
}
