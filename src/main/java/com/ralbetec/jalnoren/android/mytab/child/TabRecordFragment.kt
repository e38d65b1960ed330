/*
 * Shows three record pages (play records, cache and downloads) in a ViewPager under a
 * SlidingTabLayout, with custom tab title views and a bitmap slide indicator. initView builds or
 * recovers the page fragments into a list, wires the adapter and page listener, then opens on the
 * middle page. The page listener keeps the indicator, tab text styles, currentPage and the scroll
 * state in step, and it reports page switches to analytics. currentPage is shared state: the right
 * arrow uses it to choose which page's full list to open.
 */
package com.ralbetec.jalnoren.android.mytab.child

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralbetec.android.mvp.ifs.IPresenter
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout
import com.ralbetec.jalnoren.base.utils.PageTracker
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.android.analysis.helper.UmengAssistHelper

/**
 * Three pages are built, but the tab count comes from the string array R.array.my_tab_record, so
 * that array and the fragments list must be the same length.
 */
open class TabRecordFragment : BaseVisibilityFragment() {

    private lateinit var mRecordTabLayout: SlidingTabLayout
    private lateinit var mRecordPager: ViewPager
    private lateinit var mRightArrow: ImageView
    private lateinit var mTitleArray: Array<String>

    /**
     * Stays false until the first onPageSelected finishes, so that first selection is never
     * reported by notifyPageSelected.
     */
    private var pageSelected = false

    //当前页面 0:播放记录 1:我的缓存 2：我的下载
    private var currentPage = 0

    /**
     * Index i holds the title TextView of tab i, filled by setupTabViews and restyled by
     * updateTabStyles.
     */
    private val tabTitles = mutableListOf<TextView>()

    // 3: idle, 6: dragging
    private var scrollState = 3

    /**
     * These icon resources are not read anywhere in this class.
     */
    private val tabIcons = arrayOf(R.drawable.my_tab_icon_play, R.drawable.my_tab_icon_cache, R.drawable.my_tab_icon_down)

    // Set when the view is restored from saved state
    private var isRestored = false
    /**
     * List order is the pager order that getItem indexes directly. After a restore it is filled
     * with the fragments childFragmentManager kept.
     */
    private val fragments = mutableListOf<TabRecordBaseFragment>()
    /**
     * Layout that must contain my_tab_record_tab, my_tab_record_pager and my_tab_tv_right_enter,
     * which initView looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.my_tab_fragment_record_main
    }

    override fun initPresenter(): IPresenter<*>? {
        return null
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        view?.let {
            mRecordTabLayout = view.findViewById(R.id.my_tab_record_tab)
            mRecordPager = view.findViewById(R.id.my_tab_record_pager)
            mRightArrow = view.findViewById(R.id.my_tab_tv_right_enter)
            val layoutParams = mRecordPager.layoutParams
            // Replaces the layout height with a fixed value from ScreenUtil.getContentHeight.
            layoutParams.height = ScreenUtil.getContentHeight()
            mRecordPager.layoutParams = layoutParams
        }

        mTitleArray = resources.getStringArray(R.array.my_tab_record)
        val sectionsPagerAdapter = SectionsPagerAdapter(childFragmentManager)
        isRestored = savedInstanceState != null
        // On restore, FragmentPagerAdapter.instantiateItem finds the fragments
        // childFragmentManager kept by tag, so getItem is not used for them.
        if (isRestored) {
            // With tags from the pager id and position, instantiateItem returns the kept fragment
            // for each of positions 0, 1 and 2, so the list keeps the pager order.
            fragments.add(sectionsPagerAdapter.instantiateItem(mRecordPager, 0) as TabRecordBaseFragment)
            fragments.add(sectionsPagerAdapter.instantiateItem(mRecordPager, 1) as TabRecordBaseFragment)
            fragments.add(sectionsPagerAdapter.instantiateItem(mRecordPager, 2) as TabRecordBaseFragment)
        } else {
            val fragment1 = TabPlayRecordFragment()
            val fragment2 = TabPlayCacheFragment()
            val fragment3 = TabPlayDownloadFragment()
            fragments.add(fragment1)
            fragments.add(fragment2)
            fragments.add(fragment3)
        }
        // setupTabViews reads tabs through getTabAt, so it runs after setupPager has linked the
        // tab layout and the adapter.
        setupPager(sectionsPagerAdapter)
        setupTabViews(sectionsPagerAdapter)
        // Starts on the middle page (my cache). The indicator is placed by hand with offset 0, and
        // currentPage is set directly so the arrow targets page 1 even before any selection
        // callback runs.
        mRecordPager.currentItem = 1
        mRecordTabLayout.updateIndicator(1, 0f)
        currentPage = 1
        mRightArrow.setOnClickListener {
            PageTracker.getInstance().onPageStart(PathHelper.path)
            // While the list is empty, a click on the arrow does nothing.
            if (fragments.isNotEmpty()) {
                // currentPage is 0 to 2 here, which indexes straight into the three fragments.
                fragments[currentPage].openFullList()
                trackTab(currentPage)
            }
        }
    }

    //Tab点击埋点
    private fun trackTab(position: Int) {
        // Arrow clicks send the same "mine_page" event as page switches, but with values 4 to 6
        // rather than 1 to 3.
        when (position) {
            0 -> {
                UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value4))
            }
            1 -> {
                UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value5))
            }
            2 -> {
                UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value6))
            }
            else -> {
                //ignore.
            }
        }
    }

    //播放记录、我的缓存、我的下载Tab页面切换埋点
    private fun notifyPageSelected(position: Int) {
        if (pageSelected) {
            when (position) {
                0 -> {
                    UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value1))
                }
                1 -> {
                    UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value2))
                }
                2 -> {
                    UmengAssistHelper.eventPot("mine_page", getString(R.string.base_analyse_mine_page_value3))
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    /**
     * Called with the scroll state, not a page index: 3 (idle) gives true and 6 (dragging) gives
     * false.
     */
    private fun isTargetPage(position: Int): Boolean {
        return position == 3
    }

    @SuppressLint("InflateParams")
    private fun setupTabViews(adapter: SectionsPagerAdapter) {
        for (i in 0 until adapter.count) {
            val tab = mRecordTabLayout.getTabAt(i)
            // The title views are inflated with no parent, so layout params from the tab layout
            // file are not applied until the tab attaches the view.
            val inflater = LayoutInflater.from(context)
            val customView = inflater.inflate(R.layout.my_tab_record_tab_custom_view, null)
            val tabTitle = customView.findViewById<TextView>(R.id.tv_tab_title)
            tabTitle.text = adapter.getPageTitle(i)
            tab?.customView = customView
            val view = tab?.customView!!.findViewById<TextView>(R.id.tv_tab_title)
            tabTitles.add(i, view)
        }
        // The indicator shape is turned into a Bitmap because setSlideIcon takes a bitmap.
        val drawable = requireActivity().resources.getDrawable(R.drawable.shape_record_tab_indicator)
        val rect = drawableToBitmap(drawable)
        mRecordTabLayout.setSlideIcon(rect)
        mRecordTabLayout.requestLayout()
    }

    /**
     * The result is sized to the drawable's intrinsic width and height, so the drawable must
     * report positive sizes for createBitmap to succeed.
     */
    open fun drawableToBitmap(drawable: Drawable): Bitmap {
        // 取 drawable 的长宽
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        // 取 drawable 的颜色格式
        val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        // 建立对应 bitmap
        val bitmap = Bitmap.createBitmap(w, h, config)
        // 建立对应 bitmap 的画布
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, w, h)
        // 把 drawable 内容画到画布中
        drawable.draw(canvas)
        return bitmap
    }

    private fun setupPager(adapter: SectionsPagerAdapter) {
        mRecordTabLayout.setupWithViewPager(mRecordPager)
        mRecordPager.adapter = adapter
        // With 3 pages and a limit of 3, every page stays attached, so the fragments in the list
        // keep their views while the user switches tabs.
        mRecordPager.offscreenPageLimit = adapter.count
        mRecordPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // SETTLING falls to else, so after a drag the value stays 6 until the pager
                    // comes to rest.
                    ViewPager.SCROLL_STATE_IDLE -> scrollState = 3
                    ViewPager.SCROLL_STATE_DRAGGING -> scrollState = 6
                    else -> {
                        // ignore.
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Feeds each scroll frame to the indicator; for example, position 0 with offset
                // 0.5 puts it halfway between tab 0 and tab 1.
                mRecordTabLayout.updateIndicator(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                // Only the first selection after a state restore snaps the indicator to the page
                // with offset 0, and then the flag is cleared.
                if (isRestored) {
                    //被销毁后恢复，滑动到指定的tab
                    mRecordTabLayout.updateIndicator(position, 0f)
                    isRestored = false
                }
                updateTabStyles(position)
                currentPage = position
                // For example, a swipe gives the steps DRAGGING, then scrollState 6, then
                // onPageSelected, then onPageEnd. A tab tap made while the pager is idle keeps it
                // at 3 and gives onPageStart.
                trackPage(scrollState)
                notifyPageSelected(position)
                // Set after notifyPageSelected, so the report is skipped for the selection that
                // set it.
                pageSelected = true

            }

            // The scroll state is passed to isTargetPage, so only an idle state of 3 starts
            // the page timing. A selection made while dragging (6) stops it.
            private fun trackPage(scrollState: Int) {
                if (isTargetPage(scrollState)) {
                    PageTracker.getInstance().onPageStart(PathHelper.path)
                } else {
                    PageTracker.getInstance().onPageEnd(PathHelper.path)
                }
            }

        })

    }

    private fun updateTabStyles(selectedPosition: Int) {
        val resources = context?.resources
        // With no context (fragment detached), styles are left as they are.
        if (resources != null) {
            for (i in tabTitles.indices) {
                if (i == selectedPosition) {
                    //Set selected styles
                    tabTitles[i].setTextColor(resources.getColor(R.color.my_tab_tab_layout_text_select))
                    // Both branches use 15sp, so only the color and the bold or normal weight mark
                    // the selected tab.
                    tabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    tabTitles[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    //Set unselected styles
                    tabTitles[i].setTextColor(resources.getColor(R.color.my_tab_tab_layout_text_un_select))
                    tabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    tabTitles[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
            }
        }
    }

    /**
     * getItem is only used for positions that childFragmentManager has no fragment for.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!) {

        override fun getPageTitle(position: Int): CharSequence? {
            // Positions past the title array give no title rather than throwing.
            return if (position < mTitleArray.size) mTitleArray[position] else null
        }

        override fun getCount(): Int {
            return mTitleArray.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the same instance each time from the list, so the list must be filled before
            // the adapter is attached.
            return fragments[position]
        }
    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
