/*
 * Adds default display settings to a view-holder proxy: no corner tag, price shown, tag type 0,
 * 12dp corner radius, clickable, 30dp top margin and not loading. Implementers override only the
 * settings that differ.
 */
package com.ralbetec.jalnoren.base.pe.business.ifs

import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat

interface IBusinessStyleProxy : IVhProxy {

    //显示角标
    val isShowTag: Boolean
        get() = false

    val isShowPrice: Boolean
        get() = true

    //显示Tag标签的类型
    val tagType: Int
        get() = 0


    fun getCornerRadius(): Float {
        return 12.dpToPxFloat()
    }

    fun getIsClickable(): Boolean {
        return true
    }

    val topMargin :Float
        get() = 30.dpToPxFloat()


    fun isLoading(): Boolean {
        return false
    }

}
