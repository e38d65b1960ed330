package com.ralbetec.jalnoren.base.age

/**
 * Told when the age choice (or its guide) is done, so the host can move on.
 */
interface AgeCallback {
    fun onFinish()
}
