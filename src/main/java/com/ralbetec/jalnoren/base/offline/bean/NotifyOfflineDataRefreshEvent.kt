package com.ralbetec.jalnoren.base.offline.bean

/**
 * @Desc : 指示离线数据需要刷新
 */
class NotifyOfflineDataRefreshEvent
