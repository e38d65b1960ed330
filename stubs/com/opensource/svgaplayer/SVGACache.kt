// Stand-in for the SVGA player's SVGACache (com.opensource.svgaplayer): where the player keeps
// downloaded movies, under the app's cache directory, one file per cache key. The stand-in parser
// writes each movie it reads from a URL here and reads it back from here; a key counts as cached
// when its file exists.
package com.opensource.svgaplayer

import android.content.Context
import java.io.File
import java.security.MessageDigest

object SVGACache {
    enum class Type { FILE }

    private var cacheDir: File? = null

    fun onCreate(context: Context?, type: Type) {
        if (context != null) {
            cacheDir = File(context.cacheDir, "svga")
        }
    }

    fun isCached(cacheKey: String): Boolean {
        return buildSvgaFile(cacheKey)?.exists() ?: false
    }

    /** The cache file of this key; null before onCreate. */
    fun buildSvgaFile(cacheKey: String): File? {
        return cacheDir?.let { File(it, "$cacheKey.svga") }
    }

    /** The MD5 of the movie's address, in hex. */
    fun buildCacheKey(str: String): String {
        return MessageDigest.getInstance("MD5").digest(str.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
