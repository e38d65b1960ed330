package com.jalnoren.android.magicimageview.glidex

import android.app.Application
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import com.jalnoren.android.magicimageview.glidex.miv.MIVWrapDrawableObjectTranscoder
import com.jalnoren.android.magicimageview.glidex.pag.PagFileStreamDecoder
import com.jalnoren.android.magicimageview.glidex.svga.isSVGAFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream

/** Glide hands a stream to the PAG decoder only for a PAG header; SVGA is told by name or zlib header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlideXFormatTest {

    @Test
    fun pagDecoderTakesOnlyStreamsWithAPagHeader() {
        val decoder = PagFileStreamDecoder()
        fun handles(bytes: ByteArray) = decoder.handles(ByteArrayInputStream(bytes), Options())

        assertEquals(true, handles("PAG\u0001rest".toByteArray()))
        assertEquals(false, handles("GIF89a".toByteArray()))
        assertEquals(false, handles("PA".toByteArray()))
        assertEquals(false, handles(ByteArray(0)))
    }

    @Test
    fun svgaIsToldByExtensionOrZlibHeader() {
        assertEquals(true, "https://h/anim/Tab.SVGA".isSVGAFormat())
        assertEquals(false, "https://h/anim/tab.svga.png".isSVGAFormat())
        assertEquals(false, (null as String?).isSVGAFormat())
        assertEquals(true, byteArrayOf(0x78, 0x9c.toByte(), 0x01).isSVGAFormat())
        assertEquals(false, byteArrayOf(0x78).isSVGAFormat())
    }

    @Test
    fun objectTranscoderGivesNoResourceForASourceThatIsNoImage() {
        assertNull(MIVWrapDrawableObjectTranscoder().transcode(SimpleResource<Any>("text"), Options()))
    }
}
