/*
 * Stores string pairs from putValue for subclasses to read through getValues; report itself does
 * nothing.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.report

abstract class AbsMapReporter : IMapReport {
    private val values = mutableMapOf<String, String>()

    override fun report(operation: String, page: String?, extra: String?) {

    }

    protected fun getValues(): MutableMap<String, String> {
        return values
    }

    fun putValue(key: String, value: String) {
        values[key] = value
    }
}
