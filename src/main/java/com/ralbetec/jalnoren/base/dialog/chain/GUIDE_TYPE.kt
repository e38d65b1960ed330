/*
 * Defines the string keys that identify each guide or dialog type, and turns a key into a readable
 * name for the dispatch log.
 */
package com.ralbetec.jalnoren.base.dialog.chain

import androidx.annotation.StringDef

/**
 * StringDef lets lint check String values annotated with GUIDE_TYPE against the listed constants.
 * SOURCE retention keeps the annotation in source only, so it has no effect at runtime.
 */
@StringDef(
    GUIDE_TYPE.NONE,
    GUIDE_TYPE.DOWNLOAD_GUIDE,
    GUIDE_TYPE.GUIDE_TAB,
    GUIDE_TYPE.GUIDE_FUNCTION_MIGRATE,
    GUIDE_TYPE.FEEDBACK_COMMENT_DIALOG,
    GUIDE_TYPE.AD_INTERSTITAL,
    GUIDE_TYPE.PACKAGE_GAME_COMPLETE_RECOMMEND,
    GUIDE_TYPE.GUIDE_INCENTIVE_PARK_ENTRANCE
)
@Retention(AnnotationRetention.SOURCE)
annotation class GUIDE_TYPE {
    companion object {
        const val NONE = "none"
        const val GUIDE_TAB = "guide_tab"
        const val AD_INTERSTITAL = "ad_interstitial"
        const val FEEDBACK_COMMENT_DIALOG = "dialog_comment"
        const val GUIDE_FUNCTION_MIGRATE = "guide_function_migrate"
        const val DOWNLOAD_GUIDE = "guide_download"
        const val PACKAGE_GAME_COMPLETE_RECOMMEND = "package_game_complete_recommend"

        // 游乐园入口引导
        const val GUIDE_INCENTIVE_PARK_ENTRANCE = "guide_incentive_park_entrance"

        // 插屏弹窗
        const val DIALOG_NORMAL_SCREEN = "dialog_normal_screen"


        //将引导类型转换为日志中打印的名称，未知类型原样返回
        fun describe(guideType:String):String{
            // Keys without a case here, such as NONE or any unknown string, come back unchanged.
            // For example, describe("none") logs as "none".
            return when(guideType){
                GUIDE_TAB->"tab引导动效"
                DOWNLOAD_GUIDE->"下载入口引导"
                PACKAGE_GAME_COMPLETE_RECOMMEND->"子包完成弹窗"
                FEEDBACK_COMMENT_DIALOG->"好评弹窗"
                AD_INTERSTITAL->"插屏广告"
                GUIDE_FUNCTION_MIGRATE->"功能迁移引导"
                DIALOG_NORMAL_SCREEN->"插屏弹窗"
                GUIDE_INCENTIVE_PARK_ENTRANCE->"游乐园入口引导"

                else->guideType
            }

        }
    }
}
