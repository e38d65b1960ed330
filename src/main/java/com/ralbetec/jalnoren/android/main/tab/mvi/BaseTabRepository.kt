package com.ralbetec.jalnoren.android.main.tab.mvi

/**
 * @Desc: 二级页 Repository
 */
open class BaseTabRepository {
    private val name = ""
}
