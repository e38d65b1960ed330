/*
 * Marker event with no data; its type alone signals an offline data refresh.
 */
package com.ralbetec.jalnoren.base.offline.event

class NotifyOfflineDataRefreshEvent
