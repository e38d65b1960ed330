/*
 * Paints backgrounds beneath the items of a GridLayoutManager-backed RecyclerView. Construction
 * decodes two drawable resources into equally sized bitmaps, using RGB_565 on low-RAM devices, and
 * builds a solid-colour bitmap. Each onDraw pass walks the visible positions. Type-1 items get one
 * of the two bitmaps drawn unscaled at their top. Type-2 items mark a first and last content
 * position, and their combined vertical span gets the solid bitmap stretched to the parent width.
 * onDraw runs before children are drawn, so all of this sits under the item views.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.R

class TestItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var contentWidth = 0
    private var bitmapWidth = 0
    private var bitmapHeight = 0
    private var backgroundCount: Int = 0
    private var activityManager: ActivityManager? = null
    /**
     * Assigned on the first loadBitmap call, while activityManager is still null; later calls
     * reuse the same options.
     */
    private lateinit var bitmapOption: BitmapFactory.Options
    private var tileWidth = 0
    private var tileHeight = 0
    private val bitmaps: MutableList<Bitmap> = ArrayList()
    private var alpha = 1f
    private var drawEnabled = true
    private var scale = 1f

    /**
     * These rects are reused on every frame instead of being allocated inside onDraw.
     */
    private val itemRect = Rect()
    private val firstContentRect = Rect()
    private val lastContentRect = Rect()
    private val solidBitmap: Bitmap

    /**
     * The init block runs after the property initializers above it, so bitmaps already exists when
     * setBackgrounds fills it. solidBitmap has no initializer and must be assigned here.
     */
    init {
        setBackgrounds(
            listOf(
                R.drawable.common_page_item_center_title_bg_top,
                R.drawable.common_page_item_center_title_bg_bottom
            )
        )
        solidBitmap = createSolidBitmap(1626, 1000, Color.parseColor("#0D3E3B"))
    }

    private fun loadBitmap(drawableRes: Int): Bitmap {
        var bitmap: Bitmap? = null
        // A null activityManager marks the first load, when the decode options are created.
        if (activityManager == null) {
            bitmapOption = BitmapFactory.Options()
            activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (activityManager!!.isLowRamDevice) {
                bitmapOption.inPreferredConfig = Bitmap.Config.RGB_565
            }
        }
        bitmap = BitmapFactory.decodeResource(context.resources, drawableRes, bitmapOption)
        return bitmap
    }

    /**
     * The first bitmap sets the reference size, and a RuntimeException is thrown if any other
     * bitmap differs. A non-empty list is required, because bitmaps[0] is read first.
     */
    private fun checkBitmapSizes() {
        backgroundCount = bitmaps.size
        bitmapWidth = bitmaps[0].width
        bitmapHeight = bitmaps[0].height
        this.tileWidth = bitmapWidth
        this.tileHeight = bitmapHeight
        for (bm in bitmaps) {
            if (bm.width != bitmapWidth || bm.height != bitmapHeight) {
                throw RuntimeException("Every bitmap of the backgrounds must has the same size!")
            }
        }
    }


    /**
     * Creates a mutable ARGB_8888 bitmap; drawPaint fills the whole of it with the colour.
     */
    fun createSolidBitmap(width: Int, height: Int, color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = color
        canvas.drawPaint(paint)
        return bitmap
    }

    protected fun getItemType(parent: RecyclerView, position: Int): Int {
        // 固定返回类型 1
        return 1
    }

    /**
     * Replaces earlier bitmaps and keeps resource order, so index 0 is the first resource, then
     * re-validates the sizes.
     */
    fun setBackgrounds(resources: List<Int>) {
        bitmaps.clear()
        for (res in resources) {
            bitmaps.add(loadBitmap(res))
        }
        checkBitmapSizes()
    }

    /**
     * 非吸顶效果，仅支持 GridLayoutManager
     *
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (bitmaps.isEmpty()) return
        // The cast fails for any other layout manager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val horizontal: Boolean = layoutManager.canScrollHorizontally()
        val vertical: Boolean = layoutManager.canScrollVertically()

        // A layout manager scrolling both ways is rejected before any drawing.
        if (horizontal && vertical) {
            throw RuntimeException("can't fit two direction")
        }

        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = layoutManager.findLastVisibleItemPosition()

        var firstContentPos = -1
        var lastContentPos = -1

        //计算itemRect
        for (i in firstVisiblePos..lastVisiblePos) {
            val itemType: Int = getItemType(parent, i)
            when (itemType) {
                1 -> {
                    itemRect.setEmpty()
                    // i / 2f is zero only for position 0, so that item draws bitmaps[0]; any other
                    // type-1 item, e.g. i = 1 giving 0.5, draws bitmaps[1].
                    val backgroundCenter = i / 2f
                    if (backgroundCenter == 0f) {
                        val child = layoutManager.findViewByPosition(i)
                        if (child != null) {
                            // These bounds include decoration insets and margins. The bitmap is
                            // drawn at x = 0 and at the item's top, at its own size.
                            layoutManager.getDecoratedBoundsWithMargins(child, itemRect)
                            c.drawBitmap(
                                bitmaps[0],
                                0f,
                                itemRect.top.toFloat(),
                                null
                            )
                        }
                    } else {
                        val child = layoutManager.findViewByPosition(i)
                        if (child != null) {
                            layoutManager.getDecoratedBoundsWithMargins(child, itemRect)
                            c.drawBitmap(
                                bitmaps[1],
                                0f,
                                itemRect.top.toFloat(),
                                null
                            )
                        }
                    }
                }
                2 -> {
                    // Keeps the first and last visible type-2 positions; the bounds of the items
                    // between them are never read.
                    if (firstContentPos < 0) {
                        firstContentPos = i
                    }
                    lastContentPos = i
                }
            }
        }

        //计算contentRect
        if (firstContentPos > -1) {
            val child = layoutManager.findViewByPosition(firstContentPos)
            if (child != null) {
                layoutManager.getDecoratedBoundsWithMargins(child, firstContentRect)
            }
        } else {
            // When no type-2 item is visible, both rects are empty, the height below is 0, and
            // nothing is drawn.
            firstContentRect.setEmpty()
        }

        if (lastContentPos > -1) {
            val child = layoutManager.findViewByPosition(lastContentPos)
            if (child != null) {
                layoutManager.getDecoratedBoundsWithMargins(child, lastContentRect)
            }
        } else {
            lastContentRect.setEmpty()
        }
        Log.d(
            "TestItemDecoration",
            """
                    onDraw:
                    first = $firstVisiblePos,
                    last = $lastVisiblePos,
                    firstContentPosition = $firstContentPos,
                    firstContentRect = $firstContentRect,
                    lastContentPosition = $lastContentPos,
                    lastContentRect = $lastContentRect,
                """.trimIndent()
        )

        // Restoring to the saved count in finally keeps the canvas balanced even if drawing
        // throws.
        val count = c.save()
        try {
            val height: Int = lastContentRect.bottom - firstContentRect.top
            if (height > 0) {
                contentWidth = parent.width
                // The top is clamped to 0, so content scrolled partly above the list is painted
                // from the top edge. A null source rect scales the whole solid bitmap into this
                // rect.
                val rect: Rect = Rect(
                    0,
                    Math.max(firstContentRect.top, 0),
                    contentWidth,
                    lastContentRect.bottom
                )
                Log.d("TestItemDecoration", "onDraw: $rect")

                c.drawBitmap(solidBitmap, null, rect, null)
            }
        } finally {
            c.restoreToCount(count)
        }
    }
}
