package com.ralbetec.jalnoren.android.videoplay.syncdata

/**
 * A section update that SyncDataModel publishes (更新节数据). No caller reads a field yet.
 */
class SyncData
