package com.ralbetec.jalnoren.android.main.util.trace.analyse

/**
 * 退出分析结果：putReason 记下原因（链式返回自身），toMap 以 "reason" 键交给上报。
 */
class FinalResult {
    private val values: MutableMap<String, Any?> = HashMap()

    fun putReason(reason: String?): FinalResult {
        values["reason"] = reason
        return this
    }

    fun toMap(): Map<String, Any?> = values
}
