/*
 * Builds download keys of the form index/id and reads back the number before the first slash.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil

class DownloadKeyUtil {
    companion object{

        /**
         * 格式化id
         */
        fun formatKey(index:Int, id:Int):String {
            // For example, formatKey(3, 57) gives "3/57".
            return "$index/$id"
        }

        /**
         * 解析id
         */
        fun parseKeyId(downloadKey: String?): Int {
            if (downloadKey == null) {
                return 0
            }
            if (!StringUtils.isEmpty(downloadKey)) {
                // Trailing empty parts are dropped, so "3/" leaves one part and returns 0. "3/57"
                // parses its first part to 3, and a key with no slash also returns 0.
                val tmpStrs = downloadKey.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                if (
                    tmpStrs.toTypedArray().size >= 2
                ) {
                    return NumberParseUtil.parseInt(
                        downloadKey.split("/".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                    )
                }
            }
            return 0
        }
    }
}
