package com.ralbetec.jalnoren.base.parentcheck

/**
 * 算式实体类，用以封装算式数据
 */
data class Expression(val num1: Int, val num2: Int, val symbol: String, val expression: String, val result: String)
