/*
 * Holds only a private event name constant, unused here.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

object Event {
    private const val eventName = "event"
}
