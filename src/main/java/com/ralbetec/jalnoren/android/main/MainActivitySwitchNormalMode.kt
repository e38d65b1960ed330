package com.ralbetec.jalnoren.android.main

import kotlinx.coroutines.delay

/**
 * Switches back to normal mode after a short delay.
 */
internal suspend fun MainActivity.switchNormalModeDelayed(){
    // Waits 100 ms before the switch animation is built and started.
    delay(100)
    switchNormalMode(onEnd = true).start()
}
