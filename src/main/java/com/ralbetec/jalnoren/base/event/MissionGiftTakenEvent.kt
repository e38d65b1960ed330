/*
 * An event type that carries the incentive task string for a mission gift that was taken.
 */
package com.ralbetec.jalnoren.base.event

class MissionGiftTakenEvent(val incentiveTask: String)
