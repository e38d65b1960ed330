package com.ralbetec.jalnoren.base.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.core.widget.CommonFooter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Paged home lists: the footer says "no more" at the last page and takes pulls again after a refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPageFooterTest {

    @Test
    fun lastPageShowsNoMoreUntilTheListIsRefreshed() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SmartRefreshLayoutFixed(activity)
        val footer = MainPageFooter(activity)
        layout.setRefreshContent(RecyclerView(activity))
        layout.setRefreshFooter(footer)
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()

        footer.setNoDataMore(layout)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CommonFooter.defaultNothingText, footer.titleText.text.toString())

        footer.resetNoDataMore(layout)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(CommonFooter.defaultNothingText, footer.titleText.text.toString())
    }
}
