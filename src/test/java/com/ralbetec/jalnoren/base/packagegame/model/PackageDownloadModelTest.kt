package com.ralbetec.jalnoren.base.packagegame.model

import android.app.Application
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stored package-game downloads: one row per game and language, finished rows cleared on read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PackageDownloadModelTest {

    private val model = PackageDownloadModel()

    private fun liteApp(id: String, lang: String?) = LiteAppBean().apply {
        setType(3)
        setLiteAppId(id)
        setSpecifyLang(lang)
        setOriginAppName("game $id")
    }

    @Test
    fun queuingAGameAgainReplacesItsRowAndStartsWaiting() = runBlocking {
        model.add(liteApp("51", ""))
        model.updatePackageGame("51", "", 6, 40)

        val again = model.add(liteApp("51", ""))

        assertEquals(1, again.downloadState)
        assertEquals(0, again.progress)
        assertEquals(1, model.getAll()!!.size)
    }

    @Test
    fun languagesAreSeparateDownloadsAndAnEmptyLanguageMatchesNone() = runBlocking {
        model.add(liteApp("51", ""))
        model.add(liteApp("51", "en"))

        model.updatePackageGame("51", null, 2, 0)

        assertEquals(2, model.get("51", "")!!.downloadState)
        assertEquals(1, model.get("51", "en")!!.downloadState)
        assertNull(model.get("51", "fr"))
    }

    @Test
    fun installedDownloadsAreDroppedWhenTheListIsRead() = runBlocking {
        model.add(liteApp("51", ""))
        model.add(liteApp("52", ""))
        model.updatePackageGame("51", "", 5, 0)

        val all = model.getAll()!!

        assertEquals(listOf("52"), all.map { it.gameId })
        assertNull(model.get("51", ""))
    }

    @Test
    fun updatesNeverCreateARow() = runBlocking {
        model.updatePackageGame("77", "", 2, 10)
        model.updatePackageGameProgress("77", "", 10)

        assertNull(model.get("77", ""))
    }
}
