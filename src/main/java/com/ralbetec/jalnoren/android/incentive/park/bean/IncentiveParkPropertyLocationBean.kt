/*
 * Records where one property view sits in the park and under which tag, with bounds that can be
 * updated. buildUniqueTag joins the name and the index, e.g. "tree" and 3 give "tree _3".
 */
package com.ralbetec.jalnoren.android.incentive.park.bean

import com.ralbetec.android.db.crud.DBSupport

data class IncentiveParkPropertyLocationBean(
    // 道具的唯一标识
    val tag: String,
    val positionInLayout: Int, // 当前道具在ViewGroup中的索引下标
    val resName: String, // 道具资源图片名称
    var left: Int, // 当前位置左上角的X坐标
    var top: Int, // 当前位置左上角的Y坐标
    var right: Int, // 当前位置右下角的X坐标
    var bottom: Int, // 当前位置右下角的Y坐标
): DBSupport() {
    companion object {

        fun buildUniqueTag(resName: String, position: Int): String {
            return "$resName _$position"
        }
    }
}
