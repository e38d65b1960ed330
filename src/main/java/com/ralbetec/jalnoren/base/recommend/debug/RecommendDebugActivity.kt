/*
 * Shows a debug text dump of two lists read from PlaceDataManager's database. In onCreate, a
 * coroutine builds the dump on the IO dispatcher: each record of placeDataList in stored order,
 * then placeRepeatDataList sorted by play count and play time. It then puts the text in the
 * layout's single TextView on the main thread. For each record, the video name comes from parsing
 * its dataJson as a VideoDetailBean.
 */
package com.ralbetec.jalnoren.base.recommend.debug

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean
import com.ralbetec.android.util.TimeUtils
import com.ralbetec.jalnoren.base.R
import placedata.PlaceDataManager
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale

class RecommendDebugActivity : AppCompatActivity() {

    /**
     * Filled only by the coroutine in onCreate and read once it finishes; each new activity
     * instance starts from an empty string.
     */
    var contentStr: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_debug)
        // The pattern gives month-day and a 24-hour clock, with no year.
        val sdf = SimpleDateFormat("MM-dd HH:mm:ss", Locale.ENGLISH)
        // lifecycleScope cancels this work when the activity is destroyed, so the TextView at the
        // end is never written after that.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                contentStr += " 序列：\n\n"
                val placeDataList = PlaceDataManager.database()
                    .placeDataList()
                placeDataList.forEach {

                    // A null dataJson leaves placeVideo null, and the string template then prints
                    // the word null as the name.
                    var placeVideo: VideoDetailBean? =
                        it.dataJson?.run {
                            JsonUtils.fromJson(
                                this,
                                object :
                                    TypeToken<VideoDetailBean>() {}.type
                            )
                        }

                    // Only pools 2 and 4 show the play count; every other placeType shows just
                    // play and click times.
                    if (it.placeType == 2 || it.placeType == 4) {
                        // trimMargin drops the trailing blank line and strips the indents before
                        // the margin bars, so each entry ends in "\n\n" and is followed by an
                        // empty line.
                        contentStr += """第${it.placeType}序列池  《${placeVideo?.name}》  次数：${it.playCount}  播放时间：${
                            TimeUtils.millis2String(
                                it.playTime,
                                sdf
                            )
                        }  点击时间：${
                            TimeUtils.millis2String(
                                it.clickTime,
                                sdf
                            )
                        }
                            |
                            |
                        """.trimMargin()
                    } else {
                        contentStr += """第${it.placeType}序列池  《${placeVideo?.name}》 播放时间：${
                            TimeUtils.millis2String(
                                it.playTime,
                                sdf
                            )
                        }  点击时间：${
                            TimeUtils.millis2String(
                                it.clickTime,
                                sdf
                            )
                        }
                            |
                            |
                        """.trimMargin()
                    }
                }
                contentStr += "次数： \n\n"
                withContext(Dispatchers.IO) {
                    val placeRepeatDataList = PlaceDataManager.database().placeRepeatDataList()
                        .sortedWith { playCount, playTime ->
                            // most played first, then most recently played
                            if (playCount.playCount == playTime.playCount) {
                                // Swapped operands make the order descending; for example, play
                                // times 200 and 100 put the 200 entry first.
                                playTime.playTime.compareTo(playCount.playTime)
                            } else {
                                // For example, counts 3 and 5 give 5 - 3 = 2, which is positive,
                                // so the entry with 5 plays sorts ahead.
                                playTime.playCount - playCount.playCount
                            }
                        }
                    placeRepeatDataList.forEach {
                        var placeVideo: VideoDetailBean? =
                            it.dataJson?.run {
                                JsonUtils.fromJson(
                                    this,
                                    object :
                                        TypeToken<VideoDetailBean>() {}.type
                                )
                            }
                        contentStr += """《${placeVideo?.name}》  播放次数：${it.playCount}    时间：${
                            TimeUtils.millis2String(
                                it.playTime,
                                sdf
                            )
                        }
                            |
                            |
                        """.trimMargin()
                    }
                }
            }
            // This runs after withContext returns, so it is back on the main thread and shows the
            // whole accumulated text at once.
            findViewById<TextView>(R.id.tv).text = contentStr

        }


    }

}
