/*
 * Keeps cached-video album rows in the local database in step with their videos. It covers lookup
 * by album id, listing, deletion, and each album's video count and total file length, which rise
 * and fall as videos are added or removed. getAllAlbums also repairs stale counts from each
 * album's video list and leaves empty albums out of its result. Most methods catch and print
 * exceptions, so a failure shows up as null, an empty list or a skipped write rather than a throw.
 */
package com.ralbetec.jalnoren.core.service.video.helper

import android.content.ContentValues

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheBean
import com.ralbetec.android.db.DatabaseManager
import com.ralbetec.jalnoren.core.service.video.VideoCacheHelper

class VideoCacheAlbumHelper {
    companion object {

        /**
         * Removes each video's cache through VideoCacheHelper, then deletes the album row by its
         * id field. A null album does nothing, and an exception stops the remaining removals and
         * the delete.
         */
        fun deleteAlbum(albumBean: VideoCacheAlbumBean?) {
            if (null != albumBean) {
                try {
                    val list: MutableList<VideoCacheBean?> = albumBean.videoCacheBeanList
                    for (video in list) {
                        VideoCacheHelper.getInstance().removeCache(video)
                    }
                    DatabaseManager.getInstance()
                        .getIDatabaseForClass(VideoCacheAlbumBean::class.java)
                        .deleteAsync(VideoCacheAlbumBean::class.java, albumBean.id)
                        .execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Matches the albumId column, not the id field that deleteAlbum uses; bean stays null if
         * the query throws.
         */
        fun findAlbumById(albumId: Int): VideoCacheAlbumBean? {
            var bean: VideoCacheAlbumBean? = null
            try {
                bean = DatabaseManager.where("albumId = ?", albumId.toString()).findLast(
                    VideoCacheAlbumBean::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bean
        }

        fun getAllAlbums(): List<VideoCacheAlbumBean> {
            var albums: MutableList<VideoCacheAlbumBean>? = null
            try {
                // Only albums with a positive stored count are read, with the newest updateTime
                // first.
                albums = DatabaseManager.where("albumNumber > ?", "0")
                    .order("updateTime desc")
                    .find(VideoCacheAlbumBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (null == albums) {
                return emptyList()
            }
            // An explicit iterator lets empty albums be removed while looping.
            val iterator = albums.iterator()
            while (iterator.hasNext()) {
                val album = iterator.next()
                val list: MutableList<VideoCacheBean> = album.videoCacheBeanList
                val videoSize = list.size
                if (videoSize > 0) {
                    // Only albums with two or more videos are recounted. For example, a stored
                    // count of 3 with videos of 100 and 250 bytes gives albumNumber 2 and
                    // albumFileLength 350, saved at once.
                    if (videoSize > 1) {
                        var totalSize: Long = 0
                        for (video in list) {
                            totalSize += video.videoFileLength
                        }
                        if (videoSize != album.albumNumber || totalSize != album.albumFileLength) {
                            album.albumNumber = videoSize
                            album.albumFileLength = totalSize
                            album.save()
                        }
                    }
                } else {
                    // The album is dropped from the returned list only; its row stays in the
                    // database.
                    iterator.remove()
                }
            }
            return albums
        }

        fun addVideoToAlbum(albumBean: VideoCacheAlbumBean?, videoBean: VideoCacheBean?) {
            if (null != albumBean && null != videoBean) {
                try {
                    // Stamps the video's dates and replaces the bean's list with one holding only
                    // this video, then adds to the counters. For example, an album of 2 videos and
                    // 500 bytes plus a 120-byte video becomes 3 videos and 620 bytes.
                    val videoCacheBeans = mutableListOf<VideoCacheBean>()
                    videoBean.date = System.currentTimeMillis()
                    videoBean.orderDate = System.currentTimeMillis()
                    videoCacheBeans.add(videoBean)
                    albumBean.videoCacheBeanList = videoCacheBeans
                    albumBean.albumNumber = albumBean.albumNumber + 1
                    albumBean.albumFileLength = albumBean.albumFileLength + videoBean.videoFileLength
                    albumBean.updateTime = System.currentTimeMillis()
                    albumBean.saveAsync().execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun updateAlbumSysTag(id: Int, sysTag: String?) {
            // id is compared as an albumId; the lookup only confirms the album exists before every
            // row with that albumId gets the new sysTag.
            val albumBean = findAlbumById(id)
            if (null != albumBean) {
                val contentValues = ContentValues()
                contentValues.put("sysTag", sysTag)
                // This write sits outside any try, so database exceptions reach the caller; a null
                // database skips the update.
                val intent = DatabaseManager.getInstance()
                    .getIDatabaseForClass(VideoCacheAlbumBean::class.java)
                intent?.updateAll(
                    VideoCacheAlbumBean::class.java,
                    contentValues,
                    "albumId = ?",
                    albumBean.albumId.toString()
                )
            }
        }

        /**
         * Subtracts the video without checking that it belongs to the album, and clamps both
         * counters at 0.
         */
        fun removeVideoFromAlbum(videoBean: VideoCacheBean) {
            try {
                val albumBean = findAlbumById(videoBean.albumId)
                albumBean?.apply {
                    albumNumber = if (albumNumber > 0) {
                        albumNumber - 1
                    } else {
                        0
                    }
                    albumFileLength =
                        if (albumFileLength > videoBean.videoFileLength) albumFileLength - videoBean.videoFileLength else 0
                    updateTime = System.currentTimeMillis()
                    saveAsync().execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Works like removeVideoFromAlbum, but changes the counters only if the album's list holds
         * a bean with the same videoId.
         */
        fun removeVideoIfListed(videoBean: VideoCacheBean) {
            try {
                val albumBean = findAlbumById(videoBean.albumId)
                albumBean?.apply {
                    val list = videoCacheBeanList
                    var contains = false
                    // The scan does not stop at the first match, and duplicate entries still count
                    // as a single removal.
                    for (bean in list) {
                        if (bean.videoId == videoBean.videoId) {
                            contains = true
                        }
                    }
                    if (contains) {
                        albumNumber = if (albumNumber >= 1) {
                            albumNumber - 1
                        } else {
                            0
                        }
                        // For example, 1000 minus 400 leaves 600, while 300 minus 400 would go
                        // negative and becomes 0.
                        albumFileLength = if (albumFileLength - videoBean.videoFileLength > 0) {
                            albumFileLength - videoBean.videoFileLength
                        } else {
                            0
                        }
                        updateTime = System.currentTimeMillis()
                        saveAsync().execute()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
