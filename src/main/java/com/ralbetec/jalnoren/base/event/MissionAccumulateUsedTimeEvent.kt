/*
 * An event type with no fields, whose name marks accumulated mission usage time.
 */
package com.ralbetec.jalnoren.base.event

class MissionAccumulateUsedTimeEvent
