/*
 * Keeps the user's anti-addiction time limit in preferences as JSON and pushes it to two timers.
 * loadAntiAddictionBean reads the stored bean and falls back to a no-limit bean with time 0 when
 * the key is missing or the JSON fails to parse. syncAntiAddictionTime copies the bean's time into
 * the shared useTime and calls applyUseTime. applyUseTime sets the video watch timer, then writes
 * the same value into field h of the AntiAddictionTimeManager instance by reflection.
 */
package com.ralbetec.jalnoren.base.antiaddction

import com.ralbetec.android.antiaddiction.impl.AntiAddictionTimeManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.setting.SettingHelper

class VideoLiteAppAntiAddictionHelper {

    companion object {
        /**
         * Shared by all callers; applyUseTime reads whatever value was last stored here, whether
         * by syncAntiAddictionTime or by a direct write.
         */
        var useTime :Long =0
        /**
         * Built once when the companion is first used, so the module context must be available by
         * then.
         */
        val noLimitJson = GsonUtils.toJson(AntiAddictionTimeBean(true,BBModuleManager.getContext().getString(R.string.my_tab_time_setting_nolimit),0))

        fun loadAntiAddictionBean() :AntiAddictionTimeBean{
            val json = SpUtil.getInstance().getString("spKeyAntiAddiction",noLimitJson)
            try{
                val bean= GsonUtils.fromJson<AntiAddictionTimeBean>(json,AntiAddictionTimeBean::class.java)
                return bean
            }catch (e:Throwable){
                // Has the same content as noLimitJson and is returned for any parse failure.
                return AntiAddictionTimeBean(true,BBModuleManager.getContext().getString(R.string.my_tab_time_setting_nolimit),0)
            }
        }

        fun syncAntiAddictionTime(){
            val bean = loadAntiAddictionBean()
            useTime = bean.antiAddictionSettingTime.toLong()
            applyUseTime()
        }

        fun applyUseTime( ){
            try{
                SettingHelper.getInstance().setWatchTimer(useTime.toInt())//视频反沉迷时间
                //设置视频APP限制时间到 Video APart 反沉迷工具里面
                val field = AntiAddictionTimeManager::class.java.getDeclaredField("h")
                // The watch timer is set before this reflective write, so an exception here leaves
                // only the video timer updated.
                field.isAccessible=true
                field.set(AntiAddictionTimeManager.getInstance(),useTime)//小程序反沉迷时间
                logMessage("applyUseTimeToApart>>>视频: ${SettingHelper.getInstance().getWatchTimer()},小程序："+AntiAddictionTimeManager.getInstance().playedSeconds)
            }catch (e:Throwable){
                logMessage("applyUseTime error: $e")
            }
        }

        fun logMessage(msg:String){
            L.d("VideoLiteAppAntiAddictionHelper",msg)
        }
    }
    
    class AntiAddictionTimeBean(private var isToggleOn:Boolean ,
                                private var antiAddictionOptionTime:String,  // 存放当前选择的文字
                                var antiAddictionSettingTime:Int
                            ){

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AntiAddictionTimeBean) return false
            if (isToggleOn != other.isToggleOn) return false
            if (antiAddictionOptionTime != other.antiAddictionOptionTime) return false
            return antiAddictionSettingTime == other.antiAddictionSettingTime
        }

        override fun hashCode(): Int {
            // Combines the same three fields that equals compares, so equal beans give equal hash
            // codes.
            var result = isToggleOn.hashCode()
            result = 31 * result + antiAddictionOptionTime.hashCode()
            result = 31 * result + antiAddictionSettingTime
            return result
        }

        override fun toString(): String {
            return "AntiAddictionTimeBean(isToggleOn=$isToggleOn, " +
                    "antiAddictionOptionTime=$antiAddictionOptionTime, " +
                    "antiAddictionSettingTime=$antiAddictionSettingTime)"
        }

    }
}
