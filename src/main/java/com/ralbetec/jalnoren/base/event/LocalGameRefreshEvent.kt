package com.ralbetec.jalnoren.base.event

/**
 * Description:刷新本地游戏
 *
 */
class LocalGameRefreshEvent
