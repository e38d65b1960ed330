/*
 * Shared reporting steps: cleaning attribute maps, forwarding custom events to
 * SharjahAssistHelper, and logging events through FirebaseAnalyticsWrapper. For logging, each
 * property is looked up in the event's translation map; pairs with an empty key, an empty value or
 * no label are dropped, and values are cut to 98 characters. Nothing is logged when the map is
 * null or empty, when the properties are empty, or when no pair survives.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent.report

import android.os.Bundle
import android.text.TextUtils

import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.interfaces.IEventTranslate
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil
import com.ralbetec.jalnoren.firebase.analytics.FirebaseAnalyticsWrapper

import java.util.Locale

/**
 * 内部基础上报器
 */
internal object BaseReporter {

    // 限制参数 value 的最大长度
    private const val MAX_VALUE_LENGTH = 98

    /**
     * 清洗参数
     */
    fun filterAttr(attr: HashMap<String, String>): Boolean {
        // 移除非法id参数
        removeInvalidIdAttr(attr)
        // False means cleaning removed every entry; callers then skip the report.
        return attr.isNotEmpty()
    }

    /**
     * 自定义事件自定义埋点
     */
    fun sharjahCustomReport(eventID: String, params: Map<String, String>) {
        SharjahAssistHelper.customReport(eventID, params)
    }

    /**
     * 判断是否为需要过滤的保留属性
     */
    fun isReservedKey(key: String?): Boolean {
        // These three keys are never removed by removeInvalidIdAttr, even when empty.
        return StringUtils.equals("AppID", key)
                || StringUtils.equals("areaID", key)
                || StringUtils.equals("PageID", key)

    }


    /**
     * 删除空值参数，以及 id 为负数或 0 的参数
     */
    fun removeInvalidIdAttr(attr: HashMap<String, String>) {
        val iterator = attr.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val key = entry.key
            val value = entry.value

            // 跳过保留属性
            if (isReservedKey(key)) {
                continue
            }

            // 非 id 相关字段保留；id 相关字段仅在值为正数时保留
            if (!TextUtils.isEmpty(value) && key != null) {
                // A key containing id in any case, such as SourceID, or exactly Position, must
                // hold a number above zero; other non-empty entries are kept.
                if (!key.lowercase(Locale.ROOT).contains("id") && key != "Position") {
                    continue
                }
                val intValue: Int = NumberParseUtil.parseInt(value).toInt()
                if (intValue > 0) {
                    continue
                }
            }
            // Reached for empty values and non-positive ids; removing through the iterator allows
            // changing the map while walking it.
            iterator.remove()
        }
    }


    /**
     * 逐条上报事件到 GA 记录日志
     */
    fun logEvent(
        eventName: String,
        reportProperties: Map<String, String>,
        translate: IEventTranslate
    ) {
        // 没有配置不上报
        if (translate.getTranslations().isNullOrEmpty() || reportProperties.isEmpty()) {
            return
        }

        // 构建参数
        val bundle = buildEventParams(reportProperties, translate)
        if (!bundle.isEmpty) {
            FirebaseAnalyticsWrapper.getInstance().logEvent(eventName, bundle)
            L.debug("【Firebase事件】", String.format("[%s] ，参数= %s ", eventName, bundle))
        }
    }

    /**
     * 构建事件参数
     */
    private fun buildEventParams(
        reportProperties: Map<String, String>,
        translate: IEventTranslate
    ): Bundle {
        val bundle = Bundle()
        for ((key, value) in reportProperties) {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue

            // A property without a label resolves to an empty string and is skipped.
            var sKey = translate.getTranslations()?.get(key) ?: ""
            if (TextUtils.isEmpty(sKey)) continue

            val truncatedValue = truncateValue(key, value)
            bundle.putString(sKey, truncatedValue)
        }
        return bundle
    }

    /**
     * 截取 value
     */
    private fun truncateValue(
        key: String,
        value: String
    ): String {
        // Example: a 120-character value keeps its first 98; a 40-character one is returned whole.
        val max = Math.min(MAX_VALUE_LENGTH, value.length)
        val truncatedValue = value.substring(0, max)
        return truncatedValue
    }

}
