package com.ralbetec.jalnoren.base.packagegame.event

/**
 * 数据观察-数据更新事件
 */
class PackageDataTagUpdateEvent
