package com.ralbetec.android.cache.libraryhls.bean

import com.ralbetec.android.cache.libraryhls.utils.HlsFileUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Data model representing an HLS stream's metadata and its segment list.
 */
class M3U8Info {
    /** HLS version number */
    var version: Int = 3

    /** Initialization segment URL */
    var initUrl: String? = null

    var keyUri: String = ""

    var baseUrl: String = ""

    /** Local directory path for caching files */
    var localDir: String = ""

    var title: String = ""

    var outputDir: String = ""

    /** Thread-safe list of TS segments */
    val tsList: CopyOnWriteArrayList<M3U8Ts> = CopyOnWriteArrayList()

    /**
     * Size is measured on disk under localDir, including subdirectories, not from the segment
     * list.
     */
    fun getCacheSize(): Long {
        val cacheDir: File = File(localDir)
        return HlsFileUtil.getDirectorySize(cacheDir)
    }

    /**
     * Completed only when the list is non-empty and every segment has a local file name. An empty
     * list counts as not completed.
     */
    fun isCompleted() :Boolean {
        if (tsList.isNotEmpty()) {
            val size : Int = tsList.size
            val entries: List<M3U8Ts> = tsList.filterNot {
                it.localTsName.isNullOrEmpty()
            }
            return size == entries.size
        }else{
            return false
        }
    }

    /**
     * The result is the fraction of segments with a local file name. For example, 3 of 4 segments
     * gives 0.75.
     */
    fun getDownloadProgress() :Float{
        val count = if (tsList.isNotEmpty()) tsList.count {
            it.localTsName.isNullOrEmpty().not()
        } else 0
        val size = tsList.size
        return if (size > 0) count/size.toFloat() else 0f
    }


    /**
     * Represents a TS segment in the HLS playlist.
     * @property originalTsUrl Original URL from playlist
     * @property fullTsUrl Resolved complete URL
     * @property proxyTsUrl Local proxy server URL
     * @property seconds Segment duration in seconds
     * @property localTsName Local filename after download
     */
    data class M3U8Ts(
        val originalTsUrl: String,
        val fullTsUrl: String,
        var proxyTsUrl: String,
        val seconds: Float,
        var localTsName: String?
    )
}
