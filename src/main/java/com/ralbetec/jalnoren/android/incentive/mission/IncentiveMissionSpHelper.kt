package com.ralbetec.jalnoren.android.incentive.mission

/**
 * 激励系统，任务相关数据存储管理
 */
object IncentiveMissionSpHelper{
}
