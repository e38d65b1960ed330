package com.ralbetec.jalnoren.base.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A downloaded video's key is "videoId/albumId"; the downloads list reads the video id back from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadKeyUtilTest {

    @Test
    fun keyCarriesVideoIdFirst() {
        val key = DownloadKeyUtil.formatKey(57, 3)
        assertEquals("57/3", key)
        assertEquals(57, DownloadKeyUtil.parseKeyId(key))
    }

    @Test
    fun keysWithoutBothPartsGiveNoId() {
        assertEquals(0, DownloadKeyUtil.parseKeyId(null))
        assertEquals(0, DownloadKeyUtil.parseKeyId(""))
        assertEquals(0, DownloadKeyUtil.parseKeyId("57/"))
        assertEquals(0, DownloadKeyUtil.parseKeyId("57"))
    }
}
