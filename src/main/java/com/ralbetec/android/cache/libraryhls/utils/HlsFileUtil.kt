package com.ralbetec.android.cache.libraryhls.utils

import com.ralbetec.android.cache.base.utils.CacheLog
import com.ralbetec.android.cache.libraryhls.bean.M3U8Info
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.URL

/**
 * Utility functions for HLS file operations.
 * Handles M3U8 parsing, URL resolution, and file system operations.
 */
class HlsFileUtil {
    companion object {
        /**
         * Writes playlist to file.
         * Formats M3U8 content according to HLS specifications.
         *
         * @param outputDir Directory to save playlist
         * @param fileName Name for the playlist file
         * @param m3U8 Playlist metadata
         * @return File object pointing to created playlist
         * @throws IOException if writing the file fails
         */
        @Throws(IOException::class)
        fun writePlaylist(outputDir: File?, fileName: String, m3U8: M3U8Info): File {
            // Playlists written through this overload have no #EXT-X-KEY lines.
            return writePlaylist(outputDir,fileName,m3U8,null)
        }
        /**
         * Writes playlist to file.
         * Formats M3U8 content according to HLS specifications.
         *
         * @param outputDir Directory to save playlist
         * @param fileName Name for the playlist file
         * @param m3U8 Playlist metadata
         * @param customKeyUrl Custom key URL for encrypted streams
         * @return File object pointing to created playlist
         * @throws IOException if writing the file fails
         */
        @Throws(IOException::class)
        fun writePlaylist(outputDir: File?, fileName: String, m3U8: M3U8Info, customKeyUrl: String?): File {

            val playlistFile = File(outputDir, fileName)
            // Passing false truncates the file, so an existing playlist with the same name is
            // overwritten.
            val writer = BufferedWriter(FileWriter(playlistFile, false))
            try {

            // Write M3U8 header
            writer.write("#EXTM3U\n")
            writer.write("#EXT-X-VERSION:${m3U8.version}\n")
            writer.write("#EXT-X-MEDIA-SEQUENCE:0\n")
            writer.write("#EXT-X-TARGETDURATION:10\n")  // Set default TARGETDURATION

            // Writing Initialization fragment
            if ((m3U8.initUrl?.length ?: 0) > 0) {
                // The map always points to a local init.mp4. initUrl only decides whether this tag
                // is written.
                writer.write("#EXT-X-MAP:URI=\"init.mp4\"\n")
            }

            // Write segment information
            for (ts in m3U8.tsList) {
                // Segments with no local file are skipped. The rest are listed by bare file name,
                // relative to the playlist's directory.
                if (ts.localTsName?.length?:0 > 0) {
                    val tsFileName = File(ts.localTsName!!).name
                    if (tsFileName.length > 0) {

                        // Writing key information (if exists)
                        if (customKeyUrl != null) {
                            // The same key tag is repeated before every written segment.
                            writer.write("#EXT-X-KEY:METHOD=AES-128,URI=\"${customKeyUrl}\"\n")
                        }

                        writer.write("#EXTINF:${ts.seconds},\n")
                        writer.write(tsFileName)
                        writer.newLine()
                    }
                }
            }

            // ENDLIST marks the playlist as finished, so HLS players treat it as VOD and do not
            // reload it.
            writer.write("#EXT-X-ENDLIST")
            writer.flush()
            writer.close()
            } catch (e: IOException) {
                runCatching { writer.close() }
                playlistFile.delete()
                throw e
            }

            return playlistFile
        }

        /**
         * Extracts URI from M3U8 tag.
         * Parses content between URI=" and "
         *
         * @param line M3U8 line containing URI
         * @return Extracted URI or null if not found
         */
        fun extractUri(line: String): String? {
            // Returns the first quoted URI value. For example, METHOD=AES-128,URI="k.key" gives
            // k.key. URI="" does not match and gives null.
            return Regex("URI=\"([^\"]+)\"").find(line)?.groupValues?.get(1)
        }

        /**
         * Calculates total size of directory.
         * Recursively sums file sizes in directory.
         *
         * @param file Directory to measure
         * @return Total size in bytes
         */
        fun getDirectorySize(file: File): Long {
            var size: Long = 0
            // listFiles returns null for a missing, unreadable or non-directory path, so such a
            // path counts as 0 bytes.
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    size += if (child.isDirectory) {
                        getDirectorySize(child)  // Recursively calculate subdirectory sizes
                    } else {
                        child.length()
                    }
                }
            }
            return size
        }

        /**
         * Resolves relative URL against base URL.
         * Handles URLs with and without file paths.
         *
         * Examples:
         * - Base: http://example.com/path/index.html, Relative: stream.ts -> http://example.com/path/stream.ts
         * - Base: http://example.com/, Relative: path/stream.ts -> http://example.com/path/stream.ts
         * - Base: http://example.com/, Relative: /path/stream.ts -> http://example.com/path/stream.ts
         *
         * @param baseUrl Base URL for resolution
         * @param relativeUrl Relative URL to resolve
         * @return Resolved absolute URL
         */
        fun resolveUrl(baseUrl: String?, relativeUrl: String): String {
            // Every failure path below returns an empty string instead of throwing.
            if (relativeUrl.isNullOrEmpty()) {
                return ""
            }

            // If relativeUrl is already absolute, return it directly
            if (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://") ||
                relativeUrl.startsWith("file://") || relativeUrl.startsWith("data:")
            ) {
                // Absolute and data: URLs pass through unchanged, even without a base URL.
                return relativeUrl
            }

            if (baseUrl.isNullOrEmpty()) {
                CacheLog.logError("Cannot resolve relative URL without base URL")
                return ""
            }

            try {
                val url = URL(baseUrl)

                // If relativeUrl starts with "/", it's an absolute path of the domain
                if (relativeUrl.startsWith("/")) {
                    val protocol = url.protocol
                    val host = url.host
                    val port = url.port

                    return URL(protocol, host, port, relativeUrl).toString()
                } else {
                    // If no "/" then it's a relative path
                    var basePath = baseUrl

                    // If baseUrl does not end with "/", cut it back to its last "/" or append one
                    if (!basePath.endsWith("/")) {
                        val lastSlashIndex = basePath.lastIndexOf('/')
                        if (lastSlashIndex == -1 || url.path.isEmpty()) {
                            // No path, add /
                            basePath = "$basePath/"
                        } else {
                            // Remove file name part and keep path
                            basePath = basePath.substring(0, lastSlashIndex + 1)
                        }
                    }

                    // This is plain concatenation, so segments such as ../ are kept as written and
                    // not normalized.
                    return "$basePath$relativeUrl"
                }
            } catch (e: Exception) {
                CacheLog.logError("Failed to resolve URL: ${e.message}")
                return ""
            }
        }
    }
}
