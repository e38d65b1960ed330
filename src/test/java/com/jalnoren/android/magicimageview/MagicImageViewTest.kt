package com.jalnoren.android.magicimageview

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.SimpleResource
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.GlideXRequestOptions
import com.jalnoren.android.magicimageview.glidex.miv.MIVWrapDrawableSVGAVideoEntityTranscoder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** MagicImageView picks the dynamic view for a path, falls back to the static image and reports errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagicImageViewTest {
    private lateinit var activity: Activity
    private lateinit var miv: MagicImageView
    private val loads = mutableListOf<String?>()
    private var dySuccesses = 0
    private val callback = object : LoadCallbackV2 {
        override fun onImageLoad(imageView: android.widget.ImageView, path: String?) {
            loads.add(path)
        }

        override fun onDyLoadSuccess() {
            dySuccesses++
        }
    }

    @Before
    fun setUp() {
        MagicImageView.setViewCreatorFactory(IMagicDyViewCreatorFactory().apply {
            register("svga") { context, attrs, defStyleAttr -> SvgaMagicDyView(context, attrs, defStyleAttr) }
        })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        miv = MagicImageView(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(miv, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    @After
    fun tearDown() {
        MagicImageView.setViewCreatorFactory(null)
    }

    private fun svgaView() = (0 until miv.childCount).map { miv.getChildAt(it) }.filterIsInstance<SvgaMagicDyView>().single()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun animationThatFailsFallsBackToTheStaticImage() {
        miv.loadPath("anim/tab.svga", "cover.png", callback)
        assertEquals(View.VISIBLE, svgaView().visibility)
        assertTrue(loads.isEmpty())

        idle()

        assertEquals(listOf<String?>("cover.png"), loads)
        assertEquals(View.VISIBLE, miv.getReallyIv().visibility)
        assertEquals(View.GONE, svgaView().visibility)
    }

    @Test
    fun pathsNoDynamicViewTakesAreReportedAtOnce() {
        miv.loadPath("cover.png", null, callback)
        miv.loadData(null, null, callback)

        assertEquals(listOf("cover.png", null), loads)
    }

    @Test
    fun errorsAreDroppedOnceTheActivityIsFinishing() {
        activity.finish()

        miv.loadPath("cover.png", null, callback)

        assertTrue(loads.isEmpty())
    }

    @Test
    fun sizedPathKeepsItsAspectRatioAndItsOtherQueryParameters() {
        val loaded = mutableListOf<String?>()
        MagicImageView.setViewCreatorFactory(IMagicDyViewCreatorFactory().apply {
            register("svga") { context, attrs, defStyleAttr ->
                object : SvgaMagicDyView(context, attrs, defStyleAttr) {
                    override fun supportsPath(path: String?) = true
                    override fun loadFromPath(path: String?, callback: MagicDyViewLoadCallback?) {
                        loaded.add(path)
                    }
                }
            }
        })
        val sized = MagicImageView(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(sized, FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
        idle()

        sized.loadPath("http://h/a.svga?size=300x150&v=2", null, callback)
        idle()

        assertEquals(listOf<String?>("http://h/a.svga?v=2"), loaded)
        assertEquals(200, sized.layoutParams.width)
        assertEquals(100, sized.layoutParams.height)
    }

    @Test
    fun decodedSvgaMovieShowsInTheSvgaViewWithTheRequestedRepeatCount() {
        val options = Options().set(GlideXRequestOptions.repeatCountOption, 1)
        val wrap = MIVWrapDrawableSVGAVideoEntityTranscoder()
            .transcode(SimpleResource(SVGAVideoEntity()), options).get()

        miv.setWrapDrawable(wrap, "cover.png", callback)
        idle()

        assertTrue(svgaView().drawable is SVGADrawable)
        assertEquals(1, svgaView().loops)
        assertEquals(1, dySuccesses)
        assertTrue(loads.isEmpty())

        // a plain bitmap has no dynamic view: the error goes to the caller with the fallback path
        miv.setWrapDrawable(MIVWrapDrawable(BitmapDrawable(activity.resources, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))), "cover.png", callback)
        assertEquals(listOf<String?>("cover.png"), loads)
    }
}
