/*
 * Carries a game product's identity and version fields, built from a JSON string by the companion
 * parser. The parser returns null rather than throwing for empty, malformed or incomplete input.
 */
package com.ralbetec.android.gameengine.base

import androidx.annotation.Keep
import org.json.JSONException
import org.json.JSONObject

@Keep
data class GameProductInfoBean(
    val projectID: String,
    val productID: String,
    val verID: String,
    val verCode: String,
    val packageName: String
) {
    companion object {
        @JvmStatic
        fun parseGameProductInfoBean(gameProduct: String?): GameProductInfoBean? {
            return GameProductInfoBean.parseFromJson(gameProduct)
        }

        /**
         * 从JSON字符串解析游戏产品信息
         */
        fun parseFromJson(gameProduct: String?): GameProductInfoBean? {
            if (gameProduct.isNullOrEmpty()) {
                return null
            }
            
            return try {
                val json = JSONObject(gameProduct)
                // optString yields an empty string for a missing key, so an absent field is caught
                // by the emptiness check below.
                val prjID = json.optString("projectID")
                val productID = json.optString("productID")
                val verID = json.optString("verID")
                val verCode = json.optString("verCode")
                val packageName = json.optString("packageName")
                
                // verCode is not required: JSON that lacks only verCode still yields a bean whose
                // verCode is empty.
                if (productID.isNotEmpty() && prjID.isNotEmpty() && 
                    verID.isNotEmpty() && packageName.isNotEmpty()) {
                    GameProductInfoBean(prjID, productID, verID, verCode, packageName)
                } else {
                    null
                }
            } catch (e: JSONException) {
                // Parse errors are printed and then mapped to null, the same result as a missing
                // required field.
                e.printStackTrace()
                null
            }
        }
    }
}
