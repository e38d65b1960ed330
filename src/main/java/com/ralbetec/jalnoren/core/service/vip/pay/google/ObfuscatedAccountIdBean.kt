/*
 * Parses the account identifier JSON attached to a Google Play purchase into four string fields,
 * each defaulting to empty. @Keep stops shrinking tools from renaming fields that Gson matches by
 * name.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

import androidx.annotation.Keep
import com.ralbetec.android.util.GsonUtils

@Keep
data class ObfuscatedAccountIdBean(
    val development: String = "",
    val id: String = "",
    val groupID: String = "",
    val dSuffix: String = "",
) {
    companion object {
        /**
         * Any exception while parsing is printed and turned into null, which checkPurchaseType
         * treats as a purchase to skip.
         */
        fun parse(data: String?): ObfuscatedAccountIdBean? {
            return try {
                return GsonUtils.fromJson(data, ObfuscatedAccountIdBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
