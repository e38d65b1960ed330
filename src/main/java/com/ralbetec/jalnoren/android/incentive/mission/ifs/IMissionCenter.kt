package com.ralbetec.jalnoren.android.incentive.mission.ifs

/**
 * 激励系统
 *
 */
interface IMissionCenter {
}
