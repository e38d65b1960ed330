/*
 * Declares a holder class whose companion object defines no constants.
 */
package com.ralbetec.jalnoren.android.main.tab

/**
 * 栏目配置常量
 *
 */
class ColumnAppConfigConstant {
    companion object
}
