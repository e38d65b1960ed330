/*
 * Factory lambda that builds a new Mp3Player on every invocation.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.base.tips.Mp3Player

private val Mp3PlayerFactory: () -> Mp3Player = { Mp3Player() }
