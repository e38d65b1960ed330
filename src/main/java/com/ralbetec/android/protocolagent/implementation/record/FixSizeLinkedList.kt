package com.ralbetec.android.protocolagent.implementation.record

import java.util.LinkedList

/**
 * 定长链表：超过容量时丢弃最早加入的元素
 */
class FixSizeLinkedList<T>(private var capacity: Int) : LinkedList<T>() {

    fun setCapacity(capacity: Int) {
        this.capacity = capacity
        trim()
    }

    override fun add(element: T): Boolean {
        val added = super.add(element)
        trim()
        return added
    }

    private fun trim() {
        while (size > capacity && isNotEmpty()) {
            removeFirst()
        }
    }
}
