/*
 * Declares CalculateHandler with an empty companion object and no members.
 */
package com.ralbetec.jalnoren.base.algorithm.service

/**
 * @Description: 核心算法处理
 */
class CalculateHandler {
    companion object {

    }
}
