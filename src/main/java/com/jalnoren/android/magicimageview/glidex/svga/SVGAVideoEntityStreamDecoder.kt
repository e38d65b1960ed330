package com.jalnoren.android.magicimageview.glidex.svga

import com.jalnoren.android.magicimageview.glidex.core.extModelOption
import com.jalnoren.android.magicimageview.glidex.core.isZipFormat
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.jalnoren.android.magicimageview.glidex.core.readFirstBytes
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.InputStream
import java.util.concurrent.CountDownLatch

/**
 * SVGA 解码器：zlib（2.x）或 zip（1.x）格式的文件流交给 SVGAParser 解析。
 *
 * The parser answers on the main thread, so decode waits for it on Glide's thread. The movie is
 * cached under a key built from the request's model ([extModelOption]), else from [cacheDir].
 */
class SVGAVideoEntityStreamDecoder(private val cacheDir: File) : ResourceDecoder<InputStream, SVGAVideoEntity> {
    private val tag = SVGAVideoEntityStreamDecoder::class.java.simpleName

    override fun handles(source: InputStream, options: Options): Boolean {
        val head = source.readFirstBytes()
        val isSVGA = head.isSVGAFormat() || isZipFormat(head)
        logDebug { "$tag#handles isSVGA = $isSVGA" }
        return isSVGA
    }

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVGAVideoEntity>? {
        val model = options.get(extModelOption) ?: File(cacheDir, source.hashCode().toString())
        val cacheKey = SVGACache.buildCacheKey(model.toString())
        logDebug { "$tag#decode model=$model, cacheKey=$cacheKey" }
        var entity: SVGAVideoEntity? = null
        val done = CountDownLatch(1)
        SVGAParser.shareParser().decodeFromInputStream(source, cacheKey, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                entity = videoItem
                done.countDown()
            }

            override fun onError() {
                done.countDown()
            }
        }, false)
        done.await()
        return entity?.let { SimpleResource(it) }
    }
}
