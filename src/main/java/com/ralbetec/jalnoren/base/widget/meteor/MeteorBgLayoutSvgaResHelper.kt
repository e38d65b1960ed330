/*
 * Keeps one process-wide SVGA entity for the meteor background, parsed once and shared by every
 * layout. preload uses the loading flag so that only one parse runs at a time, and stores the
 * result in cachedEntity. getEntity returns the cached entity; if there is none yet, it starts
 * preload and returns null, so a caller's first request can get nothing. A failed parse only
 * clears loading, so the next call tries again.
 */
package com.ralbetec.jalnoren.base.widget.meteor

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.android.base.BBModuleManager
import java.net.URL

class MeteorBgLayoutSvgaResHelper {

    companion object {
        private var loading = false
        private var cachedEntity: SVGAVideoEntity? = null
        private val svgaPath = "svga/common_home_meteor_bg.svga"

        /**
         * 获取预加载好的公用SVGA资源，如果没有对应资源则触发预加载。
         */
        fun getEntity(): SVGAVideoEntity? {
            if (cachedEntity == null) {
                preload()
                return null
            }
            return cachedEntity
        }

        fun preload() {
            if (cachedEntity != null || loading) {
                return
            }
            loading = true
            parseSvga(svgaPath, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    cachedEntity = videoItem
                    loading = false
                }

                override fun onError() {
                    loading = false
                }
            })
        }

        private fun parseSvga(svgaPath: String, callback: SVGAParser.ParseCompletion) {
            val svgaParser = SVGAParser(BBModuleManager.getContext())
            // Paths that start with http or https are fetched from the network. Any other path,
            // such as the fixed path here, is read from the app's assets.
            if (svgaPath.startsWith("http://") || svgaPath.startsWith("https://")) {
                svgaParser.decodeFromURL(URL(svgaPath), callback)
            } else {
                svgaParser.decodeFromAssets(svgaPath, callback)
            }
        }
    }
}
