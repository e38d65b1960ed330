package com.ralbetec.jalnoren.android.main.ui.recommend

import android.app.Application
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.LocalServer
import com.ralbetec.jalnoren.android.init.task.InitNetWorkAnchorTask
import com.ralbetec.jalnoren.base.pe.business.LinkBean
import com.ralbetec.jalnoren.base.pe.business.NestBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.business.RouteBean
import com.ralbetec.jalnoren.base.pe.business.TitleBean
import com.ralbetec.jalnoren.base.pe.business.VideoAlbumBean
import com.ralbetec.jalnoren.base.pe.business.VideoSingleBean
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The recommend tab's first page comes from the local server's data, each area as its own item types. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// a sandbox of its own: the network client is a singleton, which other tests fill with canned answers
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainTabRecommendRepositoryTest {

    @Test
    fun theIndexPageAreasArriveAsTheirItems() = runBlocking {
        LocalServer.start().use {
            BBModuleManager.init(RuntimeEnvironment.getApplication())
            InitNetWorkAnchorTask().run()

            val items = MainTabRecommendRepository().getRecommendTabData(0).getOrThrow()!!.first

            val banner = items.filterIsInstance<NestBean>().single().dataList!!
            assertEquals(listOf(VideoAlbumBean::class, VideoSingleBean::class, RouteBean::class), banner.map { it::class })
            assertEquals(listOf(1, 2), items.filterIsInstance<VideoAlbumBean>().map { it.albumId })
            assertEquals("https://cdn.example/files/pages/album-1.png", items.filterIsInstance<VideoAlbumBean>()[0].cover)
            assertEquals(listOf(201 to 2), items.filterIsInstance<VideoSingleBean>().map { it.id to it.refId })
            assertEquals(4, items.filterIsInstance<RouteBean>().size)
            assertEquals("https://helpcenter.example/kids", items.filterIsInstance<LinkBean>().single().link)
            assertEquals(listOf("101", "102"), items.filterIsInstance<PackageGameBean>().map { it.id })
            assertEquals(4, items.filterIsInstance<TitleBean>().size)
            assertEquals(emptyList<Any>(), items.filter { it !is NestBean && it.getVhProxyClazz() == UnSupportProxy::class.java })
        }
    }
}
