package com.ralbetec.jalnoren.android.mytab.event

/**
 * Posted when the prices of a mine-tab list were refreshed; [pageName] names the page whose list
 * should reload (e.g. "历史记录页", "下载页-游戏", "下载页-视频").
 */
data class PackageGamePriceRefreshEvent(val pageName: String)
