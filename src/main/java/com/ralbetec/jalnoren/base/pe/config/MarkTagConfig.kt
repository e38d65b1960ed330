/*
 * Maps a corner-mark string to an integer tag type, and a VIP check can override the text.
 */
package com.ralbetec.jalnoren.base.pe.config

import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class MarkTagConfig {
    companion object {
        /**
         *获取角标标签
         *@param markTag 角标标记
         *@param vipShow 是否检查VIP状态
         *@return 角标标签类型
         */
        fun getMarkTagType(markTag: String, vipShow: Boolean): Int {
            // Branches are checked in order and the first match wins, so "新热" yields 2, not 1.
            return when {
                //如果需要判断VIP
                vipShow && !UserCenterHelper.getInstance().isVipActive() -> {
                    // Returned when vipShow is true and the user has no active VIP, whatever
                    // markTag holds.
                    4
                }

                markTag.contains("新") -> 2
                markTag.contains("热") -> 1
                markTag.contains("荐") -> 3
                else -> 0
            }
        }
    }
}
