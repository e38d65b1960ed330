/*
 * Two singleton events with no payload, signalling that a local item was installed or removed.
 */
package com.ralbetec.jalnoren.base.packagegame.event

sealed class GameDownloadLocalEvent {

    /**
     * 本地款已安装
     */
    data object GameDownloadInstalledEvent : GameDownloadLocalEvent()

    /**
     * 本地款被删除
     */
    data object GameDownloadRemoveEvent : GameDownloadLocalEvent()

}
