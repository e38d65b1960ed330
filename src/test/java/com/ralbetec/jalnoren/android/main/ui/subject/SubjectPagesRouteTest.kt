package com.ralbetec.jalnoren.android.main.ui.subject

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.spavatars.library.ShadowMMKV
import com.ralbetec.jalnoren.android.LocalServer
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.ui.subject.detail.SubjectDetailActivity
import com.ralbetec.jalnoren.android.main.ui.subject.education.EducationTopicActivity
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.route.RouterParse
import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil
import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The education page as the recommend tab's "Learn" card routes to it, and the subject page as the
 * education page's "Colours" card opens it: each asks the local server for its page once its
 * transition has covered the screen, then shows its header and areas.
 */
@RunWith(RobolectricTestRunner::class)
// Own sandbox (the instrumented package sets it apart): ARouter keeps the first application it sees
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.ralbetec.jalnoren.android.main.ui.subject"])
class SubjectPagesRouteTest {

    @Test
    fun educationPageShowsItsAreasAndItsCardOpensTheSubjectPage() {
        LocalServer.start().use {
            val app = RuntimeEnvironment.getApplication()
            // RouteBean.playSound with the card's route (data/pages/index.json)
            RouterParse.route(app, "action=PageInfo&pagetype=subjectEducate&PageID=2002&title=Learn",
                AreaConfig("Common_Category"), "首页", "Learn")
            val education = opened(app) as EducationTopicActivity
            val cards = education.findViewById<RecyclerView>(R.id.rv)
            // the area's title row and its four cards
            waitFor { cards.adapter!!.itemCount >= 5 }
            assertEquals("Learn", education.findViewById<TextView>(R.id.tv_title).text.toString())

            Thread.sleep(250)
            cards.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
            val subject = opened(app) as SubjectDetailActivity
            val rows = subject.findViewById<RecyclerView>(R.id.rv)
            // the header, then two areas: a title row and three albums, a title row and two clips
            waitFor { rows.adapter!!.itemCount >= 8 }
            val header = rows.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Colours", header.findViewById<TextView>(R.id.tv_title).text.toString())
        }
    }

    @Test
    // a plain application: ARouter keeps the first application it sees, and the page route above needs its own
    @Config(application = Application::class)
    fun coinHiddenTwiceEndsTheTransitionOnce() {
        // the context that MainApplication gives the views' dp sizes
        BBModuleManager.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ends = 0
        val view = ActivityTransitionUtil.openSubjectDetailTransition(activity, object : AppActTransitionListenerAdapter() {
            override fun onTransitionEnd() {
                ends++
            }
        })!!
        val looper = shadowOf(Looper.getMainLooper())
        // the cards close and the coin shows (0.7 s), then the page hides the coin twice within its 0.3 s fade
        looper.idleFor(Duration.ofSeconds(1))
        view.hideCoinAnimated()
        looper.idleFor(Duration.ofMillis(100))
        view.hideCoinAnimated()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(1, ends)
        assertNull(view.parent)
    }

    @Suppress("UNCHECKED_CAST")
    private fun opened(app: Application): Activity {
        // ARouter runs its interceptors off the main thread before it starts the page
        var started = shadowOf(app).nextStartedActivity
        for (i in 0 until 50) {
            if (started != null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
        }
        val type = Class.forName(started!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        // the transition closes (about 0.7 s), the page asks one second later, then the cards open
        for (i in 0 until 60) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue(condition())
    }
}
