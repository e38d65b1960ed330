/*
 * Pairs an event code with string parameters and a Firebase flag, which print uses to log the
 * event.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean

import androidx.annotation.Keep
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.GsonUtils

@Keep
internal data class EventLogBean(
    val code: String,
    val params: Map<String, String>,
    val isFirebase: Boolean = false
) {
    /**
     * The log tag depends on isFirebase, and the message is the Gson JSON of all three fields.
     */
    fun print() {
        L.d(
            if (isFirebase) "__FirebaseLog__" else "__EventLog__",
            GsonUtils.toJson(this)
        )
    }
}
