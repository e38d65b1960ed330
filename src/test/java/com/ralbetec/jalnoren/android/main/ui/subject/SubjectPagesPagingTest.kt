package com.ralbetec.jalnoren.android.main.ui.subject

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.spavatars.library.ShadowMMKV
import com.ralbetec.jalnoren.android.LocalServer
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.pe.route.RouterParse
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.time.Duration

/*
 * The subject page and the education page, opened by their cards' routes on pages with more areas
 * than one page holds: scrolled to the end, each asks for its next page, shows its areas, and ends
 * with the "no more data" row. One class each: ARouter keeps the first application it sees, so each
 * route needs a sandbox of its own (the instrumented package sets it apart).
 */

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.ralbetec.jalnoren.android.main.ui.subject.detail"])
class SubjectPagePagingTest {

    @Test
    fun subjectPageLoadsItsSecondPageAtTheEnd() {
        // the "Colours" card's route, as the home feed and the education page pass it
        assertPagesToTheEnd("action=PageInfo&pagetype=subjectDetail&PageID=2001&title=Colours", "Colours")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.ralbetec.jalnoren.android.main.ui.subject.education"])
class EducationPagePagingTest {

    @Test
    fun educationPageLoadsItsSecondPageAtTheEnd() {
        // the "Learn" card's route, as the home feed passes it
        assertPagesToTheEnd("action=PageInfo&pagetype=subjectEducate&PageID=2002&title=Learn", "Learn")
    }
}

@Suppress("UNCHECKED_CAST")
private fun assertPagesToTheEnd(route: String, title: String) {
    LocalServer.start(pagedData()).use {
        val app = RuntimeEnvironment.getApplication()
        RouterParse.route(app, route, AreaConfig("Common_Category"), "首页", title)
        // ARouter runs its interceptors off the main thread before it starts the page
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        val rows = Robolectric.buildActivity(Class.forName(started!!.component!!.className) as Class<Activity>, started)
            .setup().get().findViewById<RecyclerView>(R.id.rv)
        val adapter = rows.adapter as BasicDiffAdapter<*>
        waitFor { adapter.itemCount > 0 }
        // each scroll to the last row binds the paging row, which asks for the next page: areas 7 and 8, then none
        waitFor {
            rows.scrollToPosition(adapter.itemCount - 1)
            texts(rows).contains(rows.context.getString(R.string.common_base_footer_no_more_data))
        }
        rows.scrollToPosition(adapter.getAllItems().indexOfFirst { (it as? BusinessBean)?.title == "Area 8" })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(rows).contains("Area 8"))
    }
}

/** The shipped pages 2001 and 2002, filled with copies of their first area up to "Area 8": two pages of six areas. */
private fun pagedData(): File {
    val data = Files.createTempDirectory("server-data").toFile()
    File(LocalServer.DATA, "files").copyRecursively(File(data, "files"))
    File(data, "pages").mkdirs()
    for (name in listOf("subject-colours.json", "education-learn.json")) {
        val page = JSONObject(File(LocalServer.DATA, "pages/$name").readText())
        val areas = page.getJSONArray("areaData")
        for (i in areas.length() + 1..8) {
            val area = JSONObject(areas.getJSONObject(1).toString()).put("areaID", "${page["pageID"]}-$i")
            area.getJSONObject("style").put("headerTitle", "Area $i")
            areas.put(area)
        }
        File(data, "pages/$name").writeText(page.toString())
    }
    return data
}

private fun texts(view: View): List<String> = when (view) {
    is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun waitFor(condition: () -> Boolean) {
    // the transition closes (about 0.7 s), the page asks one second later, then its rows open
    for (i in 0 until 200) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    assertTrue(condition())
}
