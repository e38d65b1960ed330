/*
 * Draws a segmented tab bar: one inflated title view per string sits in a horizontal LinearLayout,
 * over a rounded bar background and an indicator drawn behind the selected tab. setup stores the
 * titles and ViewPager, then populateTabs builds the views. A click goes through selectTab, which
 * recolors titles, moves the pager, and either animates the indicator or redraws it. The animation
 * runs a ValueAnimator over two reused IndicatorPoint objects; PointEvaluator interpolates them
 * and onAnimationUpdate writes the result into indicatorRect, which onDraw uses. Negative height,
 * radius and duration values act as "not set" and are resolved on first draw or first animation.
 */
package com.ralbetec.jalnoren.base.widget.tab

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.widget.ifs.OnTabSelectListener
import com.ralbetec.android.util.DensityUtils

import java.util.Locale

class AverageStyleTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {
    /**
     * Explicit pixel height from android:layout_height, read in init only when that attribute is
     * neither match_parent nor wrap_content; it stays 0 in those two cases.
     */
    private var layoutHeight = 0

    /**
     * Indicator
     */
    private var indicatorColor = 0
    /**
     * -1 from attributes means "fill the view": on first draw onDraw overwrites it with height
     * minus top and bottom margins, e.g. 40 - 4 - 4 = 32.
     */
    private var indicatorHeight = 0f
    /**
     * A negative value means "pick a default" on the first animation: 500 ms with bounce, 250 ms
     * without. The chosen value is stored, so later bounce changes do not alter it.
     */
    var indicatorAnimDuration: Long = 0
    /**
     * Besides enabling animation, this switches how onDraw sets indicatorRect. selectTab
     * overwrites it with its smoothScroll argument, and a tab click forces it to true.
     */
    private var indicatorAnimEnable: Boolean = true
    private var indicatorBounceEnable: Boolean = false
    /**
     * Negative, or larger than half the indicator height, is clamped in onDraw to half the height,
     * which gives pill-shaped ends; e.g. height 32 with radius 20 becomes 16.
     */
    private var indicatorCornerRadius = 0f
    var indicatorMarginLeft = 0f
        private set
    var indicatorMarginTop = 0f
        private set
    var indicatorMarginRight = 0f
        private set
    var indicatorMarginBottom = 0f
        private set

    /**
     * Divider
     */
    private var dividerColor = 0
    private var dividerWidth = 0f
    private var dividerPadding = 0f

    /**
     * Title
     */
    private var textsize = 0f
    private var textSelectColor = 0
    private var textUnselectColor = 0
    private var textAllCaps = false

    /**
     * Bar
     */
    private var barColor = 0
    private var barStrokeColor = 0
    private var barStrokeWidth = 0f

    /** for animator */
    private val indicatorAnimator: ValueAnimator
    /**
     * Tension 0.8; attached to the animator only when bounce is enabled, so the indicator slightly
     * overshoots the target tab.
     */
    private val overshootInterpolator = OvershootInterpolator(0.8f)
    /**
     * The same two instances are passed to the animator in init and are mutated in place before
     * each start.
     */
    private val endPoint: IndicatorPoint
    private val startPoint: IndicatorPoint

    /**
     * Horizontal span of the indicator in pixels, measured in tabContainer's coordinates.
     */
    inner class IndicatorPoint {
        var left = 0f
        var right = 0f
    }
    /**
     * Only left and right are used; the vertical extent is computed in onDraw from the margins and
     * indicatorHeight.
     */
    private val indicatorRect = Rect()
    private val barDrawable = GradientDrawable()
    private val indicatorDrawable = GradientDrawable()
    /**
     * Both the nine-patch and bitmap forms come from tl_indicator_bitmap. In onDraw the nine-patch
     * wins over the bitmap, and either one wins over the colored GradientDrawable.
     */
    private var indicatorNinePatch: NinePatchDrawable? = null
    private var indicatorBitmapDrawable: BitmapDrawable? = null
    private var indicatorBitmap: Bitmap? = null
    /**
     * With animation on, onDraw takes the indicator bounds from the tab views only on the first
     * draw. After that, animator updates alone move indicatorRect.
     */
    private var needsInit = true
    /**
     * Eight values in x/y pairs for top-left, top-right, bottom-right and bottom-left corners, in
     * the order GradientDrawable.setCornerRadii expects.
     */
    private val cornerRadii = FloatArray(8)

    /**
     * Negative 3 dp in pixels, computed on first access without any locking.
     */
    private val mIndicatorTopOffset by lazy(LazyThreadSafetyMode.NONE) { -DensityUtils.dp2px(3f) }

    /**
     * TitleView
     */
    private var titles:List<String> = listOf()
    /**
     * ViewPager
     */
    private var viewPager: ViewPager? = null
    /**
     * tab
     */
    var currentTab = 0
    /**
     * Tab the indicator animates from. selectTab sets it to currentTab only after animateIndicator
     * has read the old value.
     */
    private var lastTab = 0
    /**
     * Set from titles.size in populateTabs. Every loop over tabContainer children assumes it
     * equals the child count.
     */
    var tabCount = 0
        private set

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * tab
     */
    private var tabPadding = 0f
    /**
     * Character length and index of the longest title, updated by each addTabView call. onMeasure
     * uses that tab's measured width to size every tab.
     */
    var tabTextMaxLength: Int = 0
    var maxTabLengthPos: Int = 0
    /**
     * Read when each tab's layout params are built in addTabView, so a new value changes tab
     * widths only for tabs created by the next populateTabs.
     */
    private var tabSpaceEqual = true
    /**
     * A positive pixel width fixes every tab's width and overrides tabSpaceEqual. The default
     * dpToPx(-1f) is negative (density 2: -2 + 0.5 = -1.5, truncated to -1), meaning unset.
     */
    private var tabWidth = 0f

    fun setOnTabSelectListener (listener :OnTabSelectListener?) {
        onTabSelectListener = listener
    }

    private var onTabSelectListener: OnTabSelectListener? = null

    /**
     * Added as this FrameLayout's child in init. Tab left and right positions used for the
     * indicator are relative to it.
     */
    private val tabContainer: LinearLayout = LinearLayout(context)
    private val tabViewCache = SparseArray<View>() //for tab cache

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel: 3 dp at density
     * 1.5 gives 4.5 + 0.5 = 5.
     */
    protected fun dpToPx(dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Same rounding as dpToPx, but uses scaledDensity, which includes the user's font scale.
     */
    protected fun spToPx(sp: Float): Int {
        return (sp * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun getIndicatorColor(): Int {
        return indicatorColor
    }

    fun getIndicatorHeight(): Float {
        return indicatorHeight
    }

    fun getIndicatorCornerRadius(): Float {
        return indicatorCornerRadius
    }

    fun getDividerColor():  Int {
        return  dividerColor
    }

    fun getDividerWidth(): Float {
        return dividerWidth
    }

    fun getDividerPadding(): Float {
        return dividerPadding
    }

    fun getTextsize(): Float {
        return textsize
    }

    fun getTextSelectColor(): Int {
        return textSelectColor
    }

    fun getTextUnselectColor(): Int {
        return textUnselectColor
    }

    fun getTabPadding(): Float {
        return tabPadding
    }

    fun getTabWidth(): Float {
        return tabWidth
    }

    /**
     * Does not invalidate; the new value applies at the next selection or draw.
     */
    fun setIndicatorAnimEnable(indicatorAnimEnable: Boolean) {
        this.indicatorAnimEnable = indicatorAnimEnable
    }

    fun setIndicatorBounceEnable(indicatorBounceEnable: Boolean) {
        this.indicatorBounceEnable = indicatorBounceEnable
    }

    fun setDividerColor(dividerColor:Int) {
        this.dividerColor = dividerColor
        invalidate()
    }

    fun setDividerPadding(dividerPadding:Float) {
        this.dividerPadding = dpToPx(dividerPadding).toFloat()
        invalidate()
    }

    fun setDividerWidth ( dividerWidth:Float) {
        this.dividerWidth = dpToPx(dividerWidth).toFloat()
        invalidate()
    }

    fun setIndicatorColor ( indicatorColor:Int) {
        this.indicatorColor = indicatorColor
        invalidate()
    }

    /**
     * Takes dp and stores pixels. onDraw may still clamp it to half the indicator height.
     */
    fun setIndicatorCornerRadius ( indicatorCornerRadius:Float) {
        this.indicatorCornerRadius = dpToPx(indicatorCornerRadius).toFloat()
        invalidate()
    }

    /**
     * Takes dp; a negative argument yields negative pixels, which onDraw treats as "fill the
     * height".
     */
    fun setIndicatorHeight ( indicatorHeight:Float) {
        this.indicatorHeight = dpToPx(indicatorHeight).toFloat()
        invalidate()
    }

    /**
     * The tab setters below rerun updateTabStyles on the existing tab views, so they only affect
     * tabs already built by populateTabs.
     */
    fun setTabPadding (tabPadding:Float) {
        this.tabPadding = dpToPx(tabPadding).toFloat()
        updateTabStyles()
    }

    fun setTabSpaceEqual(tabSpaceEqual:Boolean) {
        this.tabSpaceEqual = tabSpaceEqual
        updateTabStyles()
    }

    fun setTabWidth( tabWidth:Float ) {
        this.tabWidth = dpToPx(tabWidth).toFloat()
        updateTabStyles()
    }

    fun setTextAllCaps(textAllCaps:Boolean ) {
        this.textAllCaps = textAllCaps
        updateTabStyles()
    }

    fun setTextSelectColor(textSelectColor:Int) {
        this.textSelectColor = textSelectColor
        updateTabStyles()
    }

    fun setTextUnselectColor( textUnselectColor:Int) {
        this.textUnselectColor = textUnselectColor
        updateTabStyles()
    }

    fun setTextsize(textsize:Float ) {
        this.textsize = spToPx(textsize).toFloat()
        updateTabStyles()
    }

    /**
     * Called from init before the animator exists. The -1 defaults for indicator height, corner
     * radius and duration are the "not set" values that onDraw and animateIndicator resolve later.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AverageStyleTabLayout, 0, 0)

        /** Indicator  */indicatorColor = typedArray.getColor(
            R.styleable.AverageStyleTabLayout_tl_indicator_color,
            Color.parseColor("#222831")
        )
        indicatorHeight = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_indicator_height,
            -1f
        )
        indicatorCornerRadius =
            typedArray.getDimension(R.styleable.AverageStyleTabLayout_tl_indicator_corner_radius, -1f)
        indicatorMarginLeft = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_indicator_margin_left,
            dpToPx(0f).toFloat()
        )
        indicatorMarginTop =
            typedArray.getDimension(R.styleable.AverageStyleTabLayout_tl_indicator_margin_top, 0f)
        indicatorMarginRight = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_indicator_margin_right,
            dpToPx(0f).toFloat()
        )
        indicatorMarginBottom =
            typedArray.getDimension(R.styleable.AverageStyleTabLayout_tl_indicator_margin_bottom, 0f)
        indicatorAnimEnable =
            typedArray.getBoolean(R.styleable.AverageStyleTabLayout_tl_indicator_anim_enable, true)
        indicatorBounceEnable =
            typedArray.getBoolean(R.styleable.AverageStyleTabLayout_tl_indicator_bounce_enable, false)
        indicatorAnimDuration = typedArray.getInt(
            R.styleable.AverageStyleTabLayout_tl_indicator_anim_duration,
            -1
        ).toLong()
        val indicatorDrawable =
            typedArray.getDrawable(R.styleable.AverageStyleTabLayout_tl_indicator_bitmap)
        // The same attribute is read twice: a bitmap is kept as a Bitmap and for drawing, and a
        // nine-patch is kept for drawing.
        if (indicatorDrawable is BitmapDrawable) {
            indicatorBitmap = indicatorDrawable.bitmap
            indicatorBitmapDrawable = indicatorDrawable
        }
        val result =
            typedArray.getDrawable(R.styleable.AverageStyleTabLayout_tl_indicator_bitmap)
        if (result is NinePatchDrawable) {
            indicatorNinePatch = result
        }

        /** Divider  */dividerColor =
            typedArray.getColor(R.styleable.AverageStyleTabLayout_tl_divider_color, indicatorColor)
        // Divider defaults to 1 dp wide. Its color defaults to the indicator color, as do
        // unselected text and the bar stroke, so one attribute themes most of the control.
        dividerWidth = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_divider_width,
            dpToPx(1f).toFloat()
        )
        dividerPadding = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_divider_padding,
            0f
        )
        /** Title  */textsize =
            typedArray.getDimension(
                R.styleable.AverageStyleTabLayout_tl_textsize, spToPx(
                    14f
                ).toFloat()
            )
        // Selected text defaults to white, meant to sit on the indicator color.
        textSelectColor =
            typedArray.getColor(
                R.styleable.AverageStyleTabLayout_tl_textSelectColor,
                Color.parseColor("#ffffff")
            )
        textUnselectColor =
            typedArray.getColor(R.styleable.AverageStyleTabLayout_tl_textUnselectColor, indicatorColor)
        textAllCaps =
            typedArray.getBoolean(R.styleable.AverageStyleTabLayout_tl_textAllCaps, false)
        /** Tab  */tabSpaceEqual =
            typedArray.getBoolean(R.styleable.AverageStyleTabLayout_tl_tab_space_equal, true)
        tabWidth = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_tab_width,
            dpToPx(-1f).toFloat()
        )
        // Depends on tabSpaceEqual and tabWidth having been read first. The default is 0 when tabs
        // share space equally or have a fixed width, and 10 dp when tabs wrap their content.
        tabPadding = typedArray.getDimension(
            R.styleable.AverageStyleTabLayout_tl_tab_padding,
            if ((tabSpaceEqual || tabWidth > 0)) dpToPx(0f).toFloat() else dpToPx(
                10f
            ).toFloat()
        )
        /** Bar  */barColor = typedArray.getColor(R.styleable.AverageStyleTabLayout_tl_bar_color, 0)
        // barColor above defaults to 0, a fully transparent ARGB color, so by default only the
        // stroke (if barStrokeWidth > 0) is visible.
        barStrokeColor = typedArray.getColor(
            R.styleable.AverageStyleTabLayout_tl_bar_stroke_color,
            indicatorColor
        )
        barStrokeWidth =
            typedArray.getDimension(R.styleable.AverageStyleTabLayout_tl_bar_stroke_width, 0f)

        // Recycled only after every attribute has been read; the typed array must not be used
        // after this.
        typedArray.recycle()
    }

    /**
     * set ViewPager
     *
     * @param titles
     * @param viewPager
     */
    fun setup (titles:List<String>, viewPager: ViewPager) {
        // Empty titles leave the previous pager, titles and tabs untouched.
        if (titles.isEmpty()) {
            return
        }
        this.viewPager = viewPager
        this.titles = titles
        populateTabs()
    }

    /**
     * create titleView
     */
    fun populateTabs() {
        // Removes old tabs before rebuilding, so calling this again replaces rather than appends.
        tabContainer.removeAllViews()
        this.tabCount = titles.size
        var tabView: View
        for (i in 0 until tabCount) {
            // Inflated without a parent, so the layout's root params are dropped; addTabView
            // supplies them. The tag stores the index that the click listener reads back.
            tabView = View.inflate(context, R.layout.item_tab_average_style, null)
            tabView.tag = i
            addTabView(i, tabView)
        }
        updateTabStyles()
    }

    //for TabView to set text
    private fun addTabView(position: Int, tabView: View) {
        val textView =
            tabView.findViewById<View>(R.id.tv_tab_title) as TextView
        textView.text = titles[position]
        // Compares character counts, not rendered widths, to choose the tab onMeasure uses as the
        // widest.
        if (textView.text.length > tabTextMaxLength) {
            tabTextMaxLength = textView.length()
            maxTabLengthPos = position
        }
        // Plays the click sound on every tap, even on the current tab, and forces animation on for
        // the move.
        tabView.setOnClickListener {
            // 每次切换都播放
            SoundUtil.play2(SoundMp3Const.getClickSound())

            indicatorAnimEnable = true
            val position = tabView.tag as Int
            // A tap on a different tab selects it and then calls onTabReselect; a tap on the
            // already current tab only calls onTabSelect.
            if (currentTab != position) {
                selectTab(position, true)
                if (onTabSelectListener != null) {
                    onTabSelectListener!!.onTabReselect(position)
                }
            } else {
                if (onTabSelectListener != null) {
                    onTabSelectListener!!.onTabSelect(position)
                }
            }
            // Reapplies padding, colors and caps to all tabs after the selection change.
            updateTabStyles()
        }
        val lp_tab: LinearLayout.LayoutParams = if (tabSpaceEqual) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        } else {
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // A positive tabWidth takes precedence: each tab gets that exact pixel width and full
        // height; otherwise the weight-1 or wrap_content params above are used.
        val lpTab =
            if (tabWidth > 0) LinearLayout.LayoutParams(tabWidth.toInt(), LayoutParams.MATCH_PARENT) else lp_tab
        tabContainer.addView(tabView, position, lpTab)
    }

    /**
     * 刷新文字样式
     */
    private fun updateTabStyles() {
        // Uses getChildAt(i) for i below tabCount, so it must run after populateTabs has added
        // that many children.
        for (i in 0 until tabCount) {
            val tabView = tabContainer.getChildAt(i)
            tabView.setPadding(tabPadding.toInt(), 0, tabPadding.toInt(), 0)
            val tv_tab_title = tabView.findViewById<View>(R.id.tv_tab_title) as TextView
            tv_tab_title.setTextColor(if (i == currentTab) textSelectColor else textUnselectColor)

            tv_tab_title.setMarginByGravity(Gravity.BOTTOM, 0)

            // Replaces the TextView's text itself; the original casing remains only in titles and
            // returns only when populateTabs rebuilds the tabs.
            if (textAllCaps) {
                val allCaps = tv_tab_title.text.toString().uppercase(Locale.getDefault())
                tv_tab_title.text = allCaps
            }
        }
    }

    /**
     * 刷新文字颜色
     */
    private fun updateTextColors(position: Int) {
        // Changes only text colors, leaving padding and caps alone, for use during selection and
        // state restore.
        for (i in 0 until tabCount) {
            val tabView = tabContainer.getChildAt(i)
            val isSelect = (i == position)
            val tab_title = tabView.findViewById<View>(R.id.tv_tab_title) as TextView
            tab_title.setTextColor(if (isSelect) textSelectColor else textUnselectColor)
        }
    }


    /**
     * 选中指定页
     *
     * @param index
     * @param smoothScroll
     */
    fun selectTab(index: Int, smoothScroll: Boolean) {
        // Order matters: animateIndicator reads lastTab before the last line updates it. Setting
        // lastTab earlier would make start equal end, and the indicator would jump without
        // animating.
        indicatorAnimEnable = smoothScroll
        currentTab = index
        updateTextColors(currentTab)
        if (viewPager != null) {
            viewPager!!.setCurrentItem(index, smoothScroll)
        }
        if (indicatorAnimEnable) {
            animateIndicator()
        } else {
            invalidate()
        }
        lastTab = currentTab
    }

    /**
     * update indicator position
     */
    private fun updateIndicatorBounds() {
        // Reads the child's laid-out left and right, so results are only meaningful after layout;
        // before layout both are 0.
        val currentTabView: View = tabContainer.getChildAt(currentTab)
        val currentTabLeft: Float = currentTabView.left.toFloat()
        val currentTabRight: Float = currentTabView.right.toFloat()
        indicatorRect.left = currentTabLeft.toInt()
        indicatorRect.right = currentTabRight.toInt()
        if (!indicatorAnimEnable) {
            // Without animation, only the outer corners are rounded so the indicator follows the
            // bar's ends. With 3 tabs: tab 0 rounds its left corners, tab 2 its right corners, tab
            // 1 none. With a single tab, the tab-0 branch wins, so only the left side is rounded.
            if (currentTab == 0) {
                cornerRadii[0] = indicatorCornerRadius
                cornerRadii[1] = indicatorCornerRadius
                cornerRadii[2] = 0f
                cornerRadii[3] = 0f
                cornerRadii[4] = 0f
                cornerRadii[5] = 0f
                cornerRadii[6] = indicatorCornerRadius
                cornerRadii[7] = indicatorCornerRadius
            } else if (currentTab == tabCount - 1) {
                cornerRadii[0] = 0f
                cornerRadii[1] = 0f
                cornerRadii[2] = indicatorCornerRadius
                cornerRadii[3] = indicatorCornerRadius
                cornerRadii[4] = indicatorCornerRadius
                cornerRadii[5] = indicatorCornerRadius
                cornerRadii[6] = 0f
                cornerRadii[7] = 0f
            } else {
                cornerRadii.fill(0f)
            }
        } else {
            // While animating, all four corners are rounded, because the indicator may sit between
            // the ends.
            cornerRadii.fill(indicatorCornerRadius)
        }
    }

    /**
     * 指示器动画
     */
    private fun animateIndicator() {
        // Animates from the last tab's bounds to the current tab's bounds, both taken from the
        // laid-out child views.
        val currentTabView = tabContainer.getChildAt(currentTab)
        endPoint.left = currentTabView.left.toFloat()
        endPoint.right = currentTabView.right.toFloat()
        val lastTabView = tabContainer.getChildAt(lastTab)
        startPoint.left = lastTabView.left.toFloat()
        startPoint.right = lastTabView.right.toFloat()
        // Identical bounds (for example, reselecting the same tab) leave nothing to animate, so it
        // only redraws.
        if (startPoint.left == endPoint.left && startPoint.right == endPoint.right) {
            invalidate()
        } else {
            indicatorAnimator.setObjectValues(startPoint, endPoint)
            if (indicatorBounceEnable) {
                indicatorAnimator.interpolator = overshootInterpolator
            }
            if (indicatorAnimDuration < 0) {
                indicatorAnimDuration = if (indicatorBounceEnable)
                    500
                else
                    250.toLong()
            }
            indicatorAnimator.duration = indicatorAnimDuration
            indicatorAnimator.start()
        }
    }

    /**
     * Each frame receives a new IndicatorPoint from PointEvaluator. Its edges are truncated to
     * whole pixels before the redraw.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val point = animation.animatedValue as IndicatorPoint
        indicatorRect.left = point.left.toInt()
        indicatorRect.right = point.right.toInt()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clearOnPageChangeListeners removes every listener on the pager, including ones
        // registered by other code.
        viewPager?.clearOnPageChangeListeners()
    }

    /**
     * ViewGroup draws onDraw output before its children, so the bar and indicator end up beneath
     * the tab titles. setWillNotDraw(false) in init is what lets this run at all.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount <= 0) {
            return
        }
        val height = height
        val paddingLeft = paddingLeft
        // The resolved height and radius are written back to the fields, so this happens once;
        // later size changes keep the first resolved values.
        if (indicatorHeight < 0) {
            indicatorHeight = height - indicatorMarginTop - indicatorMarginBottom
        }
        if (indicatorCornerRadius < 0 || indicatorCornerRadius > indicatorHeight / 2) {
            indicatorCornerRadius = indicatorHeight / 2
        }

        //bar
        barDrawable.setColor(barColor)
        barDrawable.setStroke(barStrokeWidth.toInt(), barStrokeColor)
        // The bar uses the indicator's clamped radius so both shapes share the same rounded ends.
        barDrawable.cornerRadius = indicatorCornerRadius
        barDrawable.setBounds(
            paddingLeft,
            paddingTop,
            width - paddingRight,
            height - paddingBottom
        )
        barDrawable.draw(canvas)

        //indicator
        if (indicatorAnimEnable) {
            // First draw with animation on: take bounds from the laid-out tab once. After that
            // only animator frames move the rect.
            if (needsInit) {
                needsInit = false
                updateIndicatorBounds()
            }
        } else {
            updateIndicatorBounds()
        }
        if (indicatorNinePatch != null) {
            // Horizontal bounds are paddingLeft plus the rect, shrunk by the side margins: padding
            // 8, rect 100..200 and margins 4 give 112..196. This nine-patch starts at top 0, while
            // the other two forms start at indicatorMarginTop.
            indicatorNinePatch!!.setBounds(
                paddingLeft + indicatorMarginLeft.toInt() + indicatorRect.left,
                0,
                (paddingLeft + indicatorRect.right - indicatorMarginRight).toInt(),
                (indicatorMarginTop + indicatorHeight).toInt()
            )
            indicatorNinePatch!!.draw(canvas)
        } else if (indicatorBitmapDrawable != null) {
            indicatorBitmapDrawable!!.setBounds(
                paddingLeft + indicatorMarginLeft.toInt() + indicatorRect.left,
                indicatorMarginTop.toInt(),
                (paddingLeft + indicatorRect.right - indicatorMarginRight).toInt(),
                (indicatorMarginTop + indicatorHeight).toInt()
            )
            indicatorBitmapDrawable!!.draw(canvas)
        } else {
            indicatorDrawable.setColor(indicatorColor)
            indicatorDrawable.setBounds(
                paddingLeft + indicatorMarginLeft.toInt() + indicatorRect.left,
                indicatorMarginTop.toInt(),
                (paddingLeft + indicatorRect.right - indicatorMarginRight).toInt(),
                (indicatorMarginTop + indicatorHeight).toInt()
            )
            // Per-corner radii apply only to this shape form; the nine-patch and bitmap draw with
            // their own shapes.
            indicatorDrawable.cornerRadii = cornerRadii
            indicatorDrawable.draw(canvas)
        }
    }

    /**
     * Width of the longest-titled tab, captured on the first AT_MOST measure and then reused.
     */
    private var tabMeasuredWidth = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Tab widths are recalculated only when the parent caps the width (AT_MOST, typically
        // wrap_content); exact or unspecified specs keep the first pass.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST) {
            return
        }
        if (tabMeasuredWidth == 0) {
            // Relies on the super.onMeasure call above having measured the children already.
            val maxWidthView = tabContainer.getChildAt(maxTabLengthPos)
            tabMeasuredWidth = maxWidthView.measuredWidth
        }
        val paddingWidth = 20f.floatDpToPx()
        // Every tab gets the widest tab's width plus 20 dp on each side.
        val mItemWidth = tabMeasuredWidth + paddingWidth * 2
        val containerWidth = ScreenUtils.getScreenWidth()
        // Integer division caps each title's width at an equal share of the screen, e.g. 1080 / 3
        // = 360 px.
        val maxItemWidth = containerWidth / tabCount
        for (i in 0 until tabCount) {
            val tabView = tabContainer.getChildAt(i)
            val tv_title = tabView.findViewById<View>(R.id.tv_tab_title) as TextView
            tv_title.maxWidth = maxItemWidth
            val params = tabView.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            params.width = mItemWidth
            tabView.layoutParams = params
        }
        super.onMeasure(mItemWidth * childCount, heightMeasureSpec)
    }

    /**
     * Linear interpolation of both edges. With the overshoot interpolator the fraction can exceed
     * 1, so the indicator briefly passes its target: start 0, end 200, fraction 1.1 gives 220.
     * Null inputs give a 0..0 point.
     */
    inner class PointEvaluator : TypeEvaluator<IndicatorPoint> {
        override fun evaluate(
            fraction: Float,
            startValue: IndicatorPoint?,
            endValue: IndicatorPoint?
        ): IndicatorPoint {
            val point = IndicatorPoint()
            if (startValue != null && endValue != null) {
                val left = startValue.left + fraction * (endValue.left - startValue.left)
                val right = startValue.right + fraction * (endValue.right - startValue.right)
                point.left = left
                point.right = right
            }
            return point
        }
    }

    /**
     * Unwraps the Bundle made by onSaveInstanceState: restores currentTab, then passes the nested
     * superclass state on. Titles are recolored only if tabs exist and the tab is not the first.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        var innerState = state
        if (innerState is Bundle) {
            currentTab = innerState.getInt(STATE_KEY_CURRENT_TAB)
            val savedState =
                innerState.getParcelable<Parcelable?>(STATE_KEY_INSTANCE)
            if (savedState != null) {
                innerState = savedState
            }
            if (currentTab != 0 && tabContainer.childCount > 0) {
                updateTextColors(currentTab)
            }
        }
        super.onRestoreInstanceState(innerState)
    }

    /**
     * Wraps the superclass state and the current tab in a Bundle, using the keys from the
     * companion object.
     */
    override fun onSaveInstanceState(): Parcelable {
        val savedState: Bundle = Bundle()
        savedState.putParcelable(STATE_KEY_INSTANCE, super.onSaveInstanceState())
        savedState.putInt(STATE_KEY_CURRENT_TAB, currentTab)
        return (savedState)
    }

    companion object {
        private const val STATE_KEY_CURRENT_TAB = "currentTab"
        private const val STATE_KEY_INSTANCE = "instanceState"
    }

    /**
     * Order matters: the points must exist before the animator uses them, and readAttributes must
     * run before any value it sets is used. Disabling clipping lets drawing extend past the
     * padding.
     */
    init {
        setWillNotDraw(false)
        setClipChildren(false)
        setClipToPadding(false)
        addView(tabContainer)
        endPoint = IndicatorPoint()
        startPoint = IndicatorPoint()
        readAttributes(context, attrs)

        // Forced LTR so tab left and right positions, and the left-to-right index order, match the
        // indicator math under RTL locales.
        this.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Reads the raw layout_height string; "-1" and "-2" are how match_parent and wrap_content
        // appear, and in those cases layoutHeight stays 0.
        val height = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height");
        if (height != "-1" && height != "-2") {
            val systemAttrs = intArrayOf(android.R.attr.layout_height)
            val typedArray = context.obtainStyledAttributes(attrs, systemAttrs, 0, 0)
            layoutHeight = typedArray.getDimensionPixelSize(0, -2)
            typedArray.recycle()
        }
        // Created last, after both points exist. This view listens to its updates and copies each
        // frame into indicatorRect.
        indicatorAnimator = ValueAnimator.ofObject(PointEvaluator(), startPoint, endPoint)
        indicatorAnimator.addUpdateListener(this)
    }
}
