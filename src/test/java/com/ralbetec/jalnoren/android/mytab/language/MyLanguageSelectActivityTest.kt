package com.ralbetec.jalnoren.android.mytab.language

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The language grid sits under a header row; tapping a language asks to switch to that language, not its neighbour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyLanguageSelectActivityTest {

    @Before
    fun setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun tappingALanguageOffersThatLanguage() {
        val activity = Robolectric.buildActivity(MyLanguageSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_tab_language_setting_recyclerview)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val tips = activity.resources.getStringArray(R.array.my_tab_languages_change)
        val second = list.findViewHolderForAdapterPosition(2)!!.itemView
        second.performClick()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.my_tab_language_setting_rl_tips).visibility)
        // The test device's language (en) is already first, so the second row is the second language.
        assertEquals(tips[1], activity.findViewById<FixHeightTextView>(R.id.my_tab_language_setting_tv_change).text.toString())
    }

    /** The grid offers the nine languages that the language handling knows, the one in use (en) first. */
    @Test
    fun theGridOffersTheNineLanguages() {
        val activity = Robolectric.buildActivity(MyLanguageSelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_tab_language_setting_recyclerview)
        assertEquals(
            listOf("English", "Spanish", "Portuguese", "Indonesian", "Japanese", "Korean", "Arabic",
                "Traditional Chinese", "Simplified Chinese"),
            (list.adapter as LanguageSelectAdapter).data
        )
    }
}
