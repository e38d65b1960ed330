package com.ralbetec.jalnoren.android.main

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.android.spavatars.library.ShadowMMKV
import com.ralbetec.jalnoren.android.LocalServer
import com.ralbetec.jalnoren.android.incentive.handbook.IncentivePropertyHandBookActivity
import com.ralbetec.jalnoren.android.incentive.handbook.bean.IncentiveProperty
import com.ralbetec.jalnoren.android.incentive.mission.IncentiveMissionAPI
import com.ralbetec.jalnoren.android.incentive.mission.bean.IncentiveTask
import com.ralbetec.jalnoren.android.incentive.park.IncentiveParkActivity
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.android.incentive.park.helper.GiftOpenDialogHelper
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.route.RouterParse
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * From the start, the server's answer times give the day its task; the park's gift finishes it and
 * gives its props; a prop dragged from the tool list onto the canvas is there again when the park
 * reopens, and the handbook shows it as taken.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.ralbetec.jalnoren.android.incentive.park"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParkMissionTest {

    @Test
    fun theDaysTaskGivesPropsThatStayOnTheCanvasAndInTheHandbook() {
        LocalServer.start().use {
            HomeStartTest.startHome()
            waitFor { IncentiveMissionAPI.getCurrentTask() != null }
            val task = IncentiveMissionAPI.getCurrentTask()!!
            assertEquals(1, task.no)
            assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date()), task.dateTimeStr)

            // the home page's "Reward park" card; the park offers its gift, a tap opens it
            val park = openPark()
            waitFor { GiftOpenDialogHelper.isGiftOpenDialogAdded(park.supportFragmentManager) }
            val gift = GiftOpenDialogHelper.findGiftOpenDialog(park.supportFragmentManager)!!
            Thread.sleep(250)
            gift.requireView().findViewById<View>(R.id.gift_wait_to_open).performClick()
            waitFor { task(1).status == 2 }
            val taken = DatabaseManager.where("taken = 1").order("noInHandbook asc").find(IncentiveProperty::class.java)
            assertEquals(listOf(1, 2, 3, 22, 23, 24), taken.map { it.noInHandbook })
            key(gift.dialog!!.window!!.decorView, KeyEvent.KEYCODE_BACK)
            assertTrue(park.isFinishing)

            // the props are in the tool list; the first is dragged up onto the canvas
            val again = openPark()
            val tools = again.findViewById<RecyclerView>(R.id.rv)
            waitFor { tools.adapter!!.itemCount == 6 && tools.childCount > 0 }
            val at = IntArray(2)
            tools.getChildAt(0).getLocationInWindow(at)
            val window = again.window.decorView
            val (x, y) = at[0] + 30f to at[1] + 30f
            val down = SystemClock.uptimeMillis()
            touch(window, down, MotionEvent.ACTION_DOWN, x, y)
            for (i in 1..10) {
                touch(window, down, MotionEvent.ACTION_MOVE, x + i * 2, y - i * 20)
            }
            touch(window, down, MotionEvent.ACTION_UP, x + 20, y - 200)
            waitFor { locations().size == 1 }
            val placed = locations()[0]
            assertEquals("incentive_property_22", placed.resName)
            assertEquals(1, again.findViewById<ViewGroup>(R.id.property_root).childCount)
            again.finish()

            // reopened, the canvas holds it where it was left; the handbook shows it taken
            val third = openPark()
            val canvas = third.findViewById<ViewGroup>(R.id.property_root)
            waitFor { canvas.childCount == 1 }
            val margins = canvas.getChildAt(0).layoutParams as ViewGroup.MarginLayoutParams
            assertEquals(placed.left to placed.top, margins.leftMargin to margins.topMargin)
            HomeStartTest.save(third.window.decorView, "park-reopened")
            Thread.sleep(250)
            third.findViewById<View>(R.id.iv_handbook).performClick()
            val handbook = opened() as IncentivePropertyHandBookActivity
            val grid = handbook.findViewById<RecyclerView>(R.id.rv)
            waitFor { grid.adapter!!.itemCount == 24 && grid.childCount > 0 }
            HomeStartTest.save(handbook.window.decorView, "handbook")
            // in handbook order: the placed prop (22) shows taken, prop 4 shows untaken (tinted)
            val image = { no: Int -> grid.findViewHolderForAdapterPosition(no - 1)!!.itemView.findViewById<ImageView>(R.id.iv_property) }
            assertTrue(image(22).colorFilter == null && image(4).colorFilter != null)
        }
    }

    private fun task(no: Int) = DatabaseManager.where("no = ?", no.toString()).findFirst(IncentiveTask::class.java)

    private fun locations() = DatabaseManager.where("").find(IncentiveParkPropertyLocationBean::class.java)

    private fun openPark(): IncentiveParkActivity {
        RouterParse.route(RuntimeEnvironment.getApplication(), "action=AmusementPark",
            AreaConfig("Common_Category"), "首页", "Reward park")
        return opened() as IncentiveParkActivity
    }

    /** The page that the last navigation started, created as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun opened(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var started = shadowOf(app).nextStartedActivity
        for (i in 0 until 50) {
            if (started != null) break
            // ARouter runs its interceptors off the main thread before it starts the page
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
        }
        val type = Class.forName(started!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, started).setup().get()
    }

    private fun touch(window: View, down: Long, action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        window.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun key(window: View, code: Int) {
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(condition())
    }
}
