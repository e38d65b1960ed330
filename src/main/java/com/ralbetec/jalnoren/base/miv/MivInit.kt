/*
 * Sets up the MagicImageView animated-image library: it turns off library debugging and registers
 * a factory that builds PAG or SVGA views by type key. It also adds PAG, SVGA and wrapping
 * components to the Glide registry. The view factory is installed only inside init, so these PAG
 * and SVGA views come from it only after init has run. The two nested transcoders let Glide turn a
 * loaded BitmapDrawable or GifDrawable into an MIVWrapDrawable, so static and GIF images can be
 * requested as the same wrapped type.
 */
package com.ralbetec.jalnoren.base.miv

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import com.jalnoren.android.magicimageview.IMagicDyView
import com.jalnoren.android.magicimageview.IMagicDyViewCreatorFactory
import com.jalnoren.android.magicimageview.MagicImageView
import com.jalnoren.android.magicimageview.PagMagicDyView
import com.jalnoren.android.magicimageview.SvgaMagicDyView
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.miv.MIVPagGlideModule
import com.jalnoren.android.magicimageview.glidex.miv.MIVSvgaGlideModule
import com.jalnoren.android.magicimageview.glidex.miv.MIVWrapDrawableResource
import com.jalnoren.android.magicimageview.glidex.pag.PagGlideModule
import com.jalnoren.android.magicimageview.glidex.svga.SVGAGlideModule
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils

/**
 * 动态图库MagicImageView初始化
 */
class MivInit {

    companion object {

        /**
         * Uses appContext for Glide and the SVGA config, while each factory lambda builds its view
         * with the context it is handed. A second call registers the same components on the Glide
         * singleton again.
         */
        fun init(appContext: Context) {
            MagicImageView.Config.setDebugEnabled(false)

            // setup view desc with id.
            MagicImageView.setViewCreator(null)

            // register view creator factory.
            MagicImageView.setViewCreatorFactory(IMagicDyViewCreatorFactory().apply {
                // pag view creator.
                register("pag") { context: Context, attrs: AttributeSet?, defStyleAttr: Int ->
                    createPagView(context, attrs, defStyleAttr)
                }
                // svga view creator.
                register("svga") { context: Context, attrs: AttributeSet?, defStyleAttr: Int ->
                    createSvgaView(appContext, context, attrs, defStyleAttr)
                }
            })


            // register glide components.
            Glide.get(appContext).apply {
                // pag glide module.
                PagGlideModule().registerComponents(appContext, this, this.registry)
                // svga glide module.
                SVGAGlideModule().registerComponents(appContext, this, this.registry)
            }.also { glide: Glide ->
                // miv pag glide module.
                MIVPagGlideModule().registerComponents(appContext, glide, glide.registry)
                // miv svga glide module.
                MIVSvgaGlideModule().registerComponents(appContext, glide, glide.registry)
            }.also {
                // miv glide transcoders
                it.registry.register(BitmapDrawable::class.java, MIVWrapDrawable::class.java, MIVWrapDrawableBitmapDrawableTranscoder())
                // GIF results get the same wrapper as bitmaps, so both decode paths can end in an
                // MIVWrapDrawable.
                it.registry.register(GifDrawable::class.java, MIVWrapDrawable::class.java, MIVWrapDrawableGifDrawableTranscoder())
            }
        }

        /**
         * Builds a PAG view whose shouldSupport check defers to DeviceRamUtils.isLegacyLowRam()
         * each time it is evaluated, rather than reading the value once at creation.
         */
        private fun createPagView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): IMagicDyView {
            return PagMagicDyView(context, attrs, defStyleAttr).apply {
                shouldSupport = { DeviceRamUtils.isLegacyLowRam() }
            }
        }

        /**
         * Installs the shared SVGA config, keyed on appContext rather than the view's context,
         * before each SVGA view is built, so the install call repeats for every view.
         */
        private fun createSvgaView(appContext: Context, context: Context, attrs: AttributeSet?, defStyleAttr: Int): IMagicDyView {
            SvgaMagicDyView.Config
                .getInstance(appContext)
                .install(true)

            return SvgaMagicDyView(context, attrs, defStyleAttr)

        }
    }

    /**
     * Glide transcoder that wraps a decoded GifDrawable in an MIVWrapDrawable.
     */
    class MIVWrapDrawableGifDrawableTranscoder : ResourceTranscoder<GifDrawable, MIVWrapDrawable> {

        private val tag = MIVWrapDrawableGifDrawableTranscoder::class.java.simpleName

        override fun transcode(toTranscode: Resource<GifDrawable>, options: Options): MIVWrapDrawableResource {
            // log transcode task log:
            MagicImageView.Config.log { "$tag#transcode" }

            // toTranscode.get() supplies the drawable to wrap, and toTranscode itself is also
            // handed to the result resource.
            return MIVWrapDrawableResource(MIVWrapDrawable(toTranscode.get()), toTranscode)
        }
    }

    /**
     * Performs the same wrapping as the GIF transcoder, applied to BitmapDrawable results.
     */
    class MIVWrapDrawableBitmapDrawableTranscoder : ResourceTranscoder<BitmapDrawable, MIVWrapDrawable> {

        private val tag = MIVWrapDrawableBitmapDrawableTranscoder::class.java.simpleName

        override fun transcode(toTranscode: Resource<BitmapDrawable>, options: Options): MIVWrapDrawableResource {
            // log transcode task log:
            MagicImageView.Config.log { "$tag#transcode" }

            return MIVWrapDrawableResource(MIVWrapDrawable(toTranscode.get()), toTranscode)
        }
    }
}
