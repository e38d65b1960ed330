package com.ralbetec.jalnoren.base.utils

/**
 * 音效名称：SoundUtil 以这些名称找到对应的 raw 音效资源
 */
object SoundMp3Const {
    const val ALIEN_QIQI_CLICK = "alienqiqiclick"
    const val CLICK_001 = "click_001"
    const val CLICK_003 = "click_003"
    const val INCENTIVE_GIFT_WAIT_TO_OPEN = "incentive_gift_wait_to_open"
    const val INCENTIVE_GIFT_OPEN = "incentive_gift_open"
    const val INCENTIVE_PROPERTY_PUT_DOWN = "incentive_property_put_down"
    const val INCENTIVE_PROPERTY_TAKE_UP = "incentive_property_take_up"
    const val SUBJECT_DETAIL_CLICK = "subject_detail_click"
    const val SECOND_FLOOR_GUIDE = "second_floor_guide"
    const val SECOND_FLOOR_UFO_SHOW = "second_floor_ufo_show"
    const val SECOND_FLOOR_UFO_CLICK = "second_floor_ufo_click"

    /** 通用点击音效 */
    @JvmStatic
    fun getClickSound(): String = CLICK_001
}
