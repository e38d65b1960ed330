/*
 * Contract for reporting whether offline resources have finished downloading.
 */
package com.ralbetec.jalnoren.base.offline.ifs

interface IOfflineResDownload {

    fun isDownloadComplete(): Boolean
}
