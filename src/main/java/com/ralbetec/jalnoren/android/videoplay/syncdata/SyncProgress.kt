package com.ralbetec.jalnoren.android.videoplay.syncdata

/**
 * One step of the data transfer that SyncDataModel publishes (数据转移进度). No caller reads a field yet.
 */
class SyncProgress
