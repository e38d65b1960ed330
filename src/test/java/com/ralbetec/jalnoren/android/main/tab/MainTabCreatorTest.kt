package com.ralbetec.jalnoren.android.main.tab

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAParser
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.ui.game.MainTabGameFragment
import com.ralbetec.jalnoren.android.main.ui.recommend.MainTabRecommendFragment
import com.ralbetec.jalnoren.android.main.ui.video.MainTabVideoFragment
import com.ralbetec.jalnoren.android.main.util.MainTabUtil
import com.ralbetec.jalnoren.android.mytab.history.HistoryFragment
import com.ralbetec.jalnoren.base.column.ColumnBean
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.URL

/** The home tabs: which columns and pages the tab bar gets, and what a tab switch shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainTabCreatorTest {

    private val creator = MainTabCreator()
    private lateinit var tabLayout: TabLayout

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        BBModuleManager.init(app)
        tabLayout = TabLayout(ContextThemeWrapper(app, R.style.AppTheme))
        creator.setTabLayout(tabLayout)
        creator.setupTabs(tabLayout, View.OnClickListener { })
    }

    private fun tabView(index: Int): View = tabLayout.getTabAt(index)!!.customView!!

    private fun titleShown(index: Int) = tabView(index).findViewById<View>(R.id.ll_tab_title).visibility == View.VISIBLE

    /** Without a column config the home falls back to the four local columns, each with its own page. */
    @Test
    fun withoutConfigTheFourLocalColumnsGetTheirPages() {
        assertEquals(listOf("Index", "BabySee", "BabyPlay", "history"), creator.columnConfigs.map { it.columnActionCode })
        val pages = creator.tabsFragment
        assertEquals(4, pages.size)
        assertTrue(pages[0] is MainTabRecommendFragment)
        assertTrue(pages[1] is MainTabVideoFragment)
        assertTrue(pages[2] is MainTabGameFragment)
        assertTrue(pages[3] is HistoryFragment)
        assertEquals(4, tabLayout.tabCount)
        assertEquals("Videos", tabView(1).findViewById<TextView>(R.id.main_tab_title).text.toString())
        assertEquals(2, (tabView(2).parent as View).tag)
    }

    /** A switch shows the chosen tab's title only; resetting the tab hides it again. */
    @Test
    fun switchingShowsOnlyTheChosenTabTitle() {
        assertTrue((0 until 4).none { titleShown(it) })

        creator.onTabSwitched(tabLayout.getTabAt(2))
        assertEquals(listOf(false, false, true, false), (0 until 4).map { titleShown(it) })

        creator.updateTabStates(tabLayout.getTabAt(2))
        assertTrue((0 until 4).none { titleShown(it) })
    }

    /** The recommend page still knows its column after its arguments come back from a parcel, as on a process restart. */
    @Test
    fun recommendPageColumnSurvivesTheParcel() {
        val parcel = Parcel.obtain()
        creator.tabsFragment[0].arguments!!.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val restored = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        restored.classLoader = ColumnBean::class.java.classLoader
        assertTrue(restored.getParcelable<ColumnBean>("column_config_bean")!!.isRecommendPage)
    }

    /** Records the movies that the SVGA parser is asked to fetch (the preload asks without a callback). */
    @Implements(SVGAParser::class)
    class ShadowSVGAParser {
        @Implementation
        fun decodeFromURL(url: URL, callback: SVGAParser.ParseCompletion?, playCallback: SVGAParser.PlayCallback?) {
            fetched.add(url.toString())
        }

        companion object {
            val fetched = ArrayList<String>()
        }
    }

    /** A column whose icon is empty keeps the bundled one: the preload that the config's arrival starts passes it by. */
    @Test
    @Config(shadows = [ShadowSVGAParser::class], instrumentedPackages = ["com.opensource.svgaplayer"])
    fun iconPreloadPassesByAColumnWithoutIcon() {
        val provider = GlobalConfigDataProvider.getInstance()
        val icon = "https://cdn.example/files/config/tab-babysee.svga"
        val columns = listOf("", icon).map {
            GsonUtils.fromJson("{\"columnActionCode\":\"Index\",\"columnSelectDynamicIcon\":\"$it\"}", ColumnConfigBean::class.java)
        }
        GlobalConfigDataProvider::class.java.getDeclaredField("columnConfigs").apply { isAccessible = true }.set(provider, columns)
        try {
            MainTabUtil.preloadColumnSelectedTabSvgas()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(icon), ShadowSVGAParser.fetched)
            creator.setupTabs(tabLayout, View.OnClickListener { })
            val shown = tabView(0).findViewById<ImageView>(R.id.main_tab_icon).drawable
            assertEquals(R.drawable.main_tab_unselect_recommend, shadowOf(shown).createdFromResId)
        } finally {
            provider.resetColumnConfigs()
        }
    }
}
