/*
 * Plays the named sound resource by delegating to SoundUtil.play2.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.base.utils.SoundUtil

private fun playSound(res:String) {
    SoundUtil.play2(res)
}
