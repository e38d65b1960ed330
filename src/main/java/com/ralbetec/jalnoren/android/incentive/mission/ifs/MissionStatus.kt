/*
 * Marks ints that hold a task gift status; SOURCE retention drops it after compilation.
 */
package com.ralbetec.jalnoren.android.incentive.mission.ifs

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * 任务礼物状态
 *
 */
@Retention(RetentionPolicy.SOURCE)
annotation class MissionStatus {
    companion object
}
