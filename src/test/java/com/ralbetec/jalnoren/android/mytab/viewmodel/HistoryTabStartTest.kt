package com.ralbetec.jalnoren.android.mytab.viewmodel

import android.app.Application
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.jalnoren.android.mytab.history.HistoryGameFragment
import com.ralbetec.jalnoren.android.mytab.history.HistoryVideoFragment
import com.ralbetec.jalnoren.record.base.table.RecordViewBean
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/** The history tab opens on the first kind that has records: videos, then games; with none, videos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryTabStartTest {

    @Before
    fun setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication())
    }

    private fun startTab(): Any {
        val (fragments, _, start) = HistoryParentViewModel().getTabInfo()
        return fragments[start]
    }

    @Test
    fun theTabWithRecordsIsShownFirst() {
        assertTrue(startTab() is HistoryVideoFragment)

        LiteAppRecordHelper.saveRecord(LiteAppBean().apply {
            setLiteAppId("7")
            setType(LiteAppBean.TYPE_PACKAGE)
            setSpecifyLang("")
            setPlayTime(10)
        })
        assertTrue(startTab() is HistoryGameFragment)

        RecordViewDBHelper.save(
            RecordViewBean(1, "42", "9", 100, "album", "", "item", "", 1, 10, 0, 0,
                0.0, 0.0, null, 0.0, null, false, false, null, "")
        )
        assertTrue(startTab() is HistoryVideoFragment)
    }

    @Test
    fun rightToLeftTitlesStayWithTheirPages() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale("ar"))
        try {
            val (fragments, titles, _) = HistoryParentViewModel().getTabInfo()
            assertEquals("Videos", titles[fragments.indexOfFirst { it is HistoryVideoFragment }])
            assertEquals("Games", titles[fragments.indexOfFirst { it is HistoryGameFragment }])
        } finally {
            Locale.setDefault(saved)
        }
    }
}
