/*
 * Resolves image names to the app's drawable resource ids and tells web URLs apart from local
 * names.
 */
package com.ralbetec.jalnoren.core.service.util

import com.ralbetec.android.util.Utils

object DrawableUtil {
    fun getDrawableResId(imgUrl:String?):Int{
        if (imgUrl.isNullOrEmpty()){
            return 0
        }
        // getIdentifier also returns 0 when no drawable has this name.
        return Utils.getApp().resources.getIdentifier(imgUrl,"drawable",Utils.getApp().packageName)
    }

    fun isHttpUrl(imgUrl: String): Boolean {
        if (imgUrl.isEmpty()){
            return false
        }
        return imgUrl.contains("http")
    }
}
