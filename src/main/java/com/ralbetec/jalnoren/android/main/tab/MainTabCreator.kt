/*
 * Builds the main screen's bottom tabs from column configs and keeps their titles and icons in
 * step with selection. setupTabs takes the remote column list from GlobalConfigDataProvider, or
 * four built-in columns when that list is null or empty. buildTabConfigs turns each recognised
 * action code into a fragment in tabsFragment and a MainTabConfig in tabConfigs, both in the same
 * order. inflateTabs then adds one custom-view tab per MainTabConfig, so tab position, tabConfigs
 * index and tabsFragment index line up. Selection methods find a tab's config by its position, and
 * tabAt reaches tabs only after setTabLayout has been called.
 */
package com.ralbetec.jalnoren.android.main.tab

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalnoren.android.magicimageview.DyImgData
import com.jalnoren.android.magicimageview.MagicDyViewLoadCallback
import com.jalnoren.android.magicimageview.SvgaMagicDyView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.ui.game.MainTabGameFragment
import com.ralbetec.jalnoren.android.main.ui.recommend.MainTabRecommendFragment
import com.ralbetec.jalnoren.android.main.ui.video.MainTabVideoFragment
import com.ralbetec.jalnoren.android.main.util.TabAnimManager
import com.ralbetec.jalnoren.android.mytab.history.HistoryFragment
import com.ralbetec.jalnoren.base.column.ColumnConvertHelper
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.ext.setSize
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean

/**
 * The three lists are rebuilt together on each setupTabs call, and every index-based lookup below
 * assumes they came from that single pass.
 */
class MainTabCreator{

    /**
     * 用于构建tab
     */
    var columnConfigs: ArrayList<ColumnConfigBean> = ArrayList()
        private set

    /**
     * tab 配置信息
     */
    private var tabConfigs: ArrayList<MainTabConfig> = ArrayList()

    /**
     * Set only by setTabLayout; while it is null, tabAt returns null and onTabSwitched and
     * updateTabStates act only on the tab passed to them.
     */
    private var tablayout: TabLayout? = null

    /**
     * Each Glide option set shows the matching bundled drawable while a remote icon loads and when
     * the load fails. PREFER_RGB_565 asks Glide to decode in RGB_565 where it can, which takes two
     * bytes per pixel instead of four. WEBP is the format Glide uses when it writes bitmaps to its
     * disk cache.
     */
    private val unselectRecommendOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_unselect_recommend)
        .error(R.drawable.main_tab_unselect_recommend)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val unselectVideoOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_unselect_video)
        .error(R.drawable.main_tab_unselect_video)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val unselectGameOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_unselect_game)
        .error(R.drawable.main_tab_unselect_game)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val unselectHistoryOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_unselect_history)
        .error(R.drawable.main_tab_unselect_history)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    //---已选中
    private val selectRecommendOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_select_recommend)
        .error(R.drawable.main_tab_select_recommend)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val selectVideoOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_select_video)
        .error(R.drawable.main_tab_select_video)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val selectGameOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_select_game)
        .error(R.drawable.main_tab_select_game)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    private val selectHistoryOptions = RequestOptions()
        .placeholder(R.drawable.main_tab_select_history)
        .error(R.drawable.main_tab_select_history)
        .format(DecodeFormat.PREFER_RGB_565)
        .encodeFormat(Bitmap.CompressFormat.WEBP)

    /**
     * Holds one fragment per recognised column, in tab order. clearLists empties this list object
     * in place rather than replacing it, so code holding the reference sees the rebuilt contents
     * after setupTabs.
     */
    var tabsFragment: ArrayList<Fragment> = ArrayList<Fragment>()
        private set

    /**
     * Appends to tabsFragment instead of replacing it, so it relies on setupTabs having cleared
     * that list first.
     */
    private fun buildTabConfigs(configs: ArrayList<ColumnConfigBean>): ArrayList<MainTabConfig> {
        val svgaList = ArrayList<MainTabConfig>()
        val svgaMap = HashMap<String, String?>()
        // 过滤无效配置
        val validConfigs = configs.filter { !TextUtils.isEmpty(it.columnActionCode) }

        // A column whose code is not one of the four handled below gets neither a fragment nor a
        // MainTabConfig, so it never becomes a tab.
        for (config in validConfigs) {
            // 创建Fragment参数Bundle
            val bundle = Bundle(4).apply {
                // Each fragment receives its column, converted by ColumnConvertHelper, under the
                // key column_config_bean.
                putParcelable("column_config_bean", ColumnConvertHelper.fromConfig(config))
            }

            var currentFragment: Fragment? = null

            // 匹配TabCode
            when (config.columnActionCode) {
                "Index" -> {
                    currentFragment = MainTabRecommendFragment().apply { arguments = bundle }
                    // enabled records whether MainTabConfig reports this column's dynamic icons as
                    // cached; when it is false, the tab uses the bundled drawables and SVGA asset
                    // instead of remote ones.
                    svgaList.add(
                        MainTabConfig(
                            column = config,
                            tabCode = config.columnActionCode,
                            defaultSelectIconSvga = "main_tab_select_recommend.svga",
                            selectIconRes = R.drawable.main_tab_select_recommend,
                            unselectIconRes = R.drawable.main_tab_unselect_recommend,
                            clickMp3ResName = "voice/sfxq0100003.mp3",
                            enabled = MainTabConfig.isDynamicIconCached(config)
                        )
                    )
                }

                "BabyPlay" -> {
                    currentFragment = MainTabGameFragment().apply { arguments = bundle }
                    svgaList.add(
                        MainTabConfig(
                            column = config,
                            tabCode = config.columnActionCode,
                            defaultSelectIconSvga = "main_tab_select_game.svga",
                            selectIconRes = R.drawable.main_tab_select_game,
                            unselectIconRes = R.drawable.main_tab_unselect_game,
                            clickMp3ResName = "voice/sfxq0100005.mp3",
                            enabled = MainTabConfig.isDynamicIconCached(config)
                        )
                    )
                }

                "BabySee" -> {
                    currentFragment = MainTabVideoFragment().apply { arguments = bundle }
                    svgaList.add(
                        MainTabConfig(
                            column = config,
                            tabCode = config.columnActionCode,
                            defaultSelectIconSvga = "main_tab_select_video.svga",
                            selectIconRes = R.drawable.main_tab_select_video,
                            unselectIconRes = R.drawable.main_tab_unselect_video,
                            clickMp3ResName = "voice/sfxq0100004.mp3",
                            enabled = MainTabConfig.isDynamicIconCached(config)
                        )
                    )
                }

                "history" -> {
                    currentFragment = HistoryFragment().apply { arguments = bundle }
                    svgaList.add(
                        MainTabConfig(
                            column = config,
                            tabCode = config.columnActionCode,
                            defaultSelectIconSvga = "main_tab_select_history.svga",
                            selectIconRes = R.drawable.main_tab_select_history,
                            unselectIconRes = R.drawable.main_tab_unselect_history,
                            clickMp3ResName = "voice/sfxq0100006.mp3",
                            enabled = MainTabConfig.isDynamicIconCached(config)
                        )
                    )
                }
            }

            // Adding the fragment in the same iteration as its MainTabConfig keeps the two lists
            // index-aligned.
            currentFragment?.let { tabsFragment.add(it) }

            if (svgaList.isNotEmpty()) {
                // The map is keyed by action code and stores the SVGA name of the newest
                // MainTabConfig. For example, columns Index and BabySee give two entries. A
                // repeated code overwrites its entry, and an unrecognised code that follows a
                // recognised one records the previous entry's name.
                svgaMap[config.columnActionCode] = svgaList[svgaList.size - 1].defaultSelectIconSvga
            }
        }
        // This check only logs when the fragment count differs from the number of codes in the
        // map; the built list is returned either way.
        if (tabsFragment.size != svgaMap.size) {
            L.debug("fun_dialog_manage", "[tab引导] 校验tab配置的svga数量不对 ${svgaMap.size}")
        }
        return svgaList
    }

    /**
     * Forwards the debounced click unchanged to the listener that was passed to inflateTabs.
     */
    private fun invokeClickListener(onClickListener: View.OnClickListener, view: View) {
        onClickListener.onClick(view)
    }

    /**
     * Animates to an absolute scale of 1.05 or 1.0 over 100 ms, so repeated calls for the same
     * state do not compound.
     */
    private fun animateTabScale(targetView: View, isActive: Boolean) {
        val scale = when {
            isActive -> 1.05f
            else -> 1.0f
        }
        
        targetView.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(100)
            .start()
    }

    /**
     * 获取选中状态的图片选项
     */
    private fun selectedOptionsFor(tabCode: String): RequestOptions? {
        // tabCode comes from tabConfigs, which holds only these four codes, so the calls in this
        // class never reach the null branch.
        return when (tabCode) {
            "BabyPlay" -> {
                selectGameOptions
            }

            "BabySee" -> {
                selectVideoOptions
            }

            "Index" -> {
                selectRecommendOptions
            }

            "history" -> {
                selectHistoryOptions
            }

            else -> {
                null
            }
        }
    }

    /**
     * 获取Tab
     */
    private fun tabAt(
        position: Int
    ): TabLayout.Tab? {
        // Returns null until setTabLayout has been called, or when position is outside the
        // layout's tab range.
        return tablayout?.getTabAt(position)
    }

    /**
     * 获取未选中状态的图片选项
     */
    private fun unselectedOptionsFor(tabCode: String): RequestOptions? {
        // Mirrors selectedOptionsFor with the unselected drawables, so each tab falls back to the
        // bundled icon of its own state.
        return when (tabCode) {
            "BabyPlay" -> {
                unselectGameOptions
            }

            "BabySee" -> {
                unselectVideoOptions
            }

            "Index" -> {
                unselectRecommendOptions
            }

            "history" -> {
                unselectHistoryOptions
            }

            else -> {
                null
            }
        }
    }

    /**
     * 设置tab为未选中状态
     */
    private fun setTabUnselected(tab: TabLayout.Tab, position: Int) {
        // position indexes tabConfigs, so it must match the order in which inflateTabs added the
        // tabs. An unknown position, or a tab without a custom view, is ignored.
        val tabConfig = tabConfigs.getOrNull(position) ?: return
        val customView = tab.customView ?: return
        
        // 隐藏标题
        customView.findViewById<View>(R.id.ll_tab_title)?.visibility = View.INVISIBLE
        
        // 重置图标
        val tabImageView = customView.findViewById<SvgaMagicDyView>(R.id.main_tab_icon) ?: return
        // On low-RAM devices the icon is resized to the unselected dimension, matching the
        // selected size that onTabSelected sets. Other devices rely on the scale animation alone.
        if (DeviceRamUtils.isLowRam) {
            tabImageView.setSize(UIUtils.getDimenPixel(R.dimen.common_tab_icon_unselected_size), UIUtils.getDimenPixel(R.dimen.common_tab_icon_unselected_size))
        }
        animateTabScale(tabImageView, false)
        
        // The remote PNG is used only when the dynamic icon was reported cached at build time. Its
        // option set still shows the bundled drawable as a placeholder and on error.
        if (tabConfig.enabled) {
            UIUtils.loadImage(
                tabImageView,
                tabConfig.remoteUnselectIconPng,
                unselectedOptionsFor(tabConfig.tabCode)
            )
        } else {
            tabImageView.setImageResource(tabConfig.unselectIconRes)
        }
    }

    /**
     * 添加默认栏目配置[使用本地配置]
     */
    private fun addDefaultColumns() {
        // The order of these adds sets the default tab order: Index, BabySee, BabyPlay, history.
        // Only the name and action code are filled in.
        val historyColumnConfigBean = ColumnConfigBean().apply {
            columnName = StringUtils.getString(R.string.main_tab_default_see)
            columnActionCode = "Index"
        }
        columnConfigs.add(historyColumnConfigBean)
        val videoColumnConfigBean = ColumnConfigBean().apply {
            columnName = StringUtils.getString(R.string.main_tab_default_video)
            columnActionCode = "BabySee"
        }
        columnConfigs.add(videoColumnConfigBean)
        val gameColumnConfigBean = ColumnConfigBean().apply {
            columnName = StringUtils.getString(R.string.main_tab_default_play)
            columnActionCode = "BabyPlay"
        }
        columnConfigs.add(gameColumnConfigBean)
        val myColumnConfigBean = ColumnConfigBean().apply {
            columnName = StringUtils.getString(R.string.main_tab_default_offline)
            columnActionCode = "history"
        }
        columnConfigs.add(myColumnConfigBean)
    }

    /**
     * tabConfigs is cleared here and is then replaced by the new list that buildTabConfigs
     * returns.
     */
    private fun clearLists() {
        tabConfigs.clear()
        tabsFragment.clear()
        columnConfigs.clear()
    }

    /**
     * 设置 Tab
     */
    fun setupTabs(mainTablayout: TabLayout, onTabClickListener: View.OnClickListener) {
        // Clearing first keeps a repeated setup from appending duplicate columns and fragments.
        clearLists()
        // 根据columnConfigs动态创建tab
        val remoteConfigs = GlobalConfigDataProvider.getInstance().getColumnConfigs()
        // Null or empty remote data falls back to the four local columns. A non-empty remote list
        // is used as it is, even when some entries carry codes that buildTabConfigs skips.
        if (!remoteConfigs.isNullOrEmpty()) {
            L.debug("fun_dialog_manage", "[tab引导]createTabFragment>远程")
            columnConfigs.addAll(remoteConfigs)
        } else {
            L.debug("fun_dialog_manage", "[tab引导]createTabFragment>本地")
            // 远程未拉取到数据[默认赋值]
            addDefaultColumns()
        }
        tabConfigs = buildTabConfigs(columnConfigs)

        // Tabs are inflated from tabConfigs, so only recognised columns appear.
        addTabs(mainTablayout, onTabClickListener)

    }

    /**
     * 添加 Tab
     */
    fun addTabs(mainTablayout: TabLayout, onTabClickListener: View.OnClickListener) {

        // Uses the default tab item layout. Call inflateTabs directly to supply another layout
        // that has the same view ids.
        inflateTabs(mainTablayout, onTabClickListener, R.layout.main_item_activity_main_tab)
    }

    fun inflateTabs(
        mainTablayout: TabLayout,
        onTabClickListener: View.OnClickListener,
        tabResId: Int
    ) {
        // Removing existing tabs first makes each tab's position equal to its index in tabConfigs,
        // which every later lookup by position relies on.
        mainTablayout.removeAllTabs()
        tabConfigs.forEachIndexed { index, tabConfig ->
            val tab = mainTablayout.newTab()
            tab.setCustomView(tabResId)
            mainTablayout.addTab(tab)
            val customView = tab.customView

            customView?.let {
                // 设置标题
                it.findViewById<TextView>(R.id.main_tab_title)?.apply {
                    text = tabConfig.column.columnName
                }
                //保存到父布局
                val parent = it.parent as View
                // The container's tag holds the index, and the custom view's main_tab_code tag
                // holds the action code, so one shared click listener can tell which tab was hit.
                parent.tag = index
                it.setTag(R.id.main_tab_code, tabConfig.column.columnActionCode)
                //----避免快速点击
                parent.setDebouncedClickListener { view: View ->
                    invokeClickListener(onTabClickListener, view)
                }
                // 初始化为未选中状态
                updateTabStates(tab)
            }
        }
    }

    /**
     * Tab切换时的布局绘制
     */
    fun onTabSwitched(tab: TabLayout.Tab?) {
        // A null tab falls back to position 0. The stored layout's first tab is still updated,
        // while the direct call below returns early because targetTab is null.
        val position = tab?.position ?: 0
        // When tablayout is the layout this tab belongs to, tabAt returns the same tab object, so
        // the selected state is applied to it twice.
        tabAt(position)?.apply { onTabSelected(this, position) }
        // 设置选中状态
        onTabSelected(tab, position)
    }

    /**
     * 根据position配置tab的状态
     */
    fun onTabSelected(
        tab: TabLayout.Tab?,
        position: Int,
        mode: SVGAImageView.FillMode = SVGAImageView.FillMode.Forward
    ) {
        val tabConfig = tabConfigs.getOrNull(position) ?: return
        // Only the default Forward mode shows the title, and it plays TabAnimManager's animation.
        // Any other mode hides the title; for example, Backward gives hideTitle true and sets the
        // title to INVISIBLE.
        val hideTitle = mode != SVGAImageView.FillMode.Forward
        
        // 获取目标tab
        val targetTab = tab ?: return
        
        L.debug("MainTabCreator", "onTabSelected>${UIUtils.isViewVisible(targetTab.customView)} ")
        val customView = targetTab.customView ?: return
        
        // 处理标题显示
        customView.findViewById<View>(R.id.ll_tab_title)?.apply {
            if (!hideTitle) { TabAnimManager.playTabAnimation(this) }
            visibility = if (hideTitle) View.INVISIBLE else View.VISIBLE
        }
        
        // 处理图标状态
        val tabImageView = customView.findViewById<SvgaMagicDyView>(R.id.main_tab_icon) ?: return
        // Low-RAM devices skip SVGA playback. They resize the icon, show a static selected image
        // (the remote PNG when cached, otherwise the drawable), play a bounce and return before
        // the fill mode is set.
        if (DeviceRamUtils.isLowRam) {
            tabImageView.setSize(UIUtils.getDimenPixel(R.dimen.common_tab_icon_selected_size), UIUtils.getDimenPixel(R.dimen.common_tab_icon_selected_size))
            animateTabScale(tabImageView, true)
            if (tabConfig.enabled) {
                UIUtils.loadImage(tabImageView, tabConfig.remoteSelectIconPng, selectedOptionsFor(tabConfig.tabCode))
            } else {
                tabImageView.setImageResource(tabConfig.selectIconRes)
            }
            AnimationUtil.bounceScaleIn(tabImageView)
            return
        }
        animateTabScale(tabImageView, true)
        val svgaUrl = tabConfig.remoteSelectIconSvga
        // The remote SVGA is used only when enabled is true and its URL is non-empty; otherwise
        // the bundled asset named in defaultSelectIconSvga plays. The load callbacks on both paths
        // only log the result.
        if (tabConfig.enabled && !svgaUrl.isNullOrEmpty()) {
            //远程
            tabImageView.loadWithData(DyImgData("", svgaUrl, 1), object : MagicDyViewLoadCallback {
                override fun onLoadResult(succeed: Boolean, path: String?) {
                    L.debug("MainTabCreator", "11  ${tabConfig.tabCode}  succeed>${succeed} ,path = $path")
                }
            })
        } else {
            // 本地
            tabImageView.loadWithData(
                DyImgData("", tabConfig.defaultSelectIconSvga, 1),
                object : MagicDyViewLoadCallback {
                    override fun onLoadResult(succeed: Boolean, path: String?) {
                        L.debug("MainTabCreator", "22   ${tabConfig.tabCode}  succeed>${succeed} ,path = $path")
                    }
                })
        }
        // The fill mode is applied after the load call on both SVGA paths. It sets which frame the
        // player shows once playback stops.
        tabImageView.setFillMode(mode)
    }

    /**
     * 将 Tab 重置为未选中状态
     */
    fun updateTabStates(tab: TabLayout.Tab?) {
        // A null tab does nothing. Otherwise the tab at the same position in the stored layout and
        // the passed tab both get the unselected look, which is the same tab twice when tablayout
        // is the layout it belongs to.
        if (tab == null) return
        val position = tab.position
        // 恢复非选中状态
        tabAt(position)?.apply { setTabUnselected(this, position) }
        setTabUnselected(tab, position)
    }

    /**
     * Must be called before onTabSwitched or updateTabStates can reach tabs by position through
     * tabAt; setupTabs does not set this reference.
     */
    fun setTabLayout(tablayout: TabLayout) {
        this.tablayout = tablayout
    }
}
