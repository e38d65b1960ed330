package com.ralbetec.jalnoren.base.offline.download.ifs

/**
 * Declares no members, so implementing it adds no methods to provide.
 */
interface IOfflineDownload
