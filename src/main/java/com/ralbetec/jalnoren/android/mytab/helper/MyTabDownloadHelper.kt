/*
 * Removes cached downloads for an album. removeAlbumDownload looks up the album's download records
 * and passes each one to removeDownload, then deletes the album entry with arguments 1 and 3.
 * removeDownload runs on the IO dispatcher and removes one record along with the use time stored
 * under its sourceId. Both are suspend functions, so callers must run them inside a coroutine.
 */
package com.ralbetec.jalnoren.android.mytab.helper

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.base.download.video.VideoDownloadUseTimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MyTabDownloadHelper {
    companion object{
        /**删除AlbumBean的缓存，如果未下载任何一集，直接删除相应的AlbumBean*/
        suspend fun removeAlbumDownload(bean: DownloadAlbumBean?){
            bean?.let {
                val downloads = DownloadManager.getVideoDownloadInfoListByAlbumId2(it.albumId, it.language) as List<DownloadInfo>?
                if (downloads == null || downloads.size == 0) {
                    //如果没有下载数据，则直接删除
                    DownloadManager.deleteDownloadAlbumBean3(it, 1, false)
                    DownloadManager.deleteDownloadAlbumBean3(it, 3, false)
                } else {
                    // Each removal suspends on IO in turn, so the album entry is deleted only
                    // after all its records have been processed.
                    for (info in downloads){
                        removeDownload(info)
                    }
                    DownloadManager.deleteDownloadAlbumBean3(it, 1, false)
                    DownloadManager.deleteDownloadAlbumBean3(it, 3, false)
                }
            }
        }

        suspend fun removeDownload(info: DownloadInfo?) {
            withContext(Dispatchers.IO){
                // A null info makes the whole IO block do nothing.
                info?.also {
                    DownloadManager.removeDownload3(it)
                    //删除该剧集的使用时长
                    VideoDownloadUseTimeHelper.deleteUseTime(info.sourceId)
                }
            }
        }
    }
}
