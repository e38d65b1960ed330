/*
 * Lazily loads one shared SVGA animation for the package-download progress view and caches it for
 * later callers. On the first call, getOrLoadSvga starts an asynchronous parse and returns null,
 * so callers must ask again later. loadSvga uses isParsing so overlapping requests do not start a
 * second parse, and a failed parse clears the flag so the next request retries.
 */
package com.ralbetec.jalnoren.base.packagegame.helper

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.android.base.BBModuleManager
import java.net.URL

class PackageGameDownloadSvgaResHelper {
    companion object {
        private var svgaVideo: SVGAVideoEntity? = null
        private val svgaPath = "svga/common_package_game_download_progress.svga"
        private var isParsing: Boolean = false

        fun getOrLoadSvga(): SVGAVideoEntity? {
            if (svgaVideo == null) {
                loadSvga()
                return null
            }

            return svgaVideo
        }

        fun loadSvga() {
            if (svgaVideo == null && !isParsing) {
                isParsing = true
                parseSvga(svgaPath, object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgaVideo = videoItem
                        isParsing = false
                    }

                    override fun onError() {
                        isParsing = false
                    }
                })
            }
        }

        private fun parseSvga(assetPathOrUrl: String, completion: SVGAParser.ParseCompletion) {
            SVGAParser(BBModuleManager.getContext()).run {
                if (assetPathOrUrl.startsWith("http://") || assetPathOrUrl.startsWith("https://")) {
                    decodeFromURL(URL(assetPathOrUrl), completion)
                } else {
                    decodeFromAssets(assetPathOrUrl, completion)
                }
            }
        }
    }
}
