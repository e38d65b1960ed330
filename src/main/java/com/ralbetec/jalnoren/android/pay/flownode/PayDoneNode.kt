/*
 * Final chain step that launches a coroutine in the supplied scope, reads payStatus, is_svip and
 * the pay type from the Bundle and sends what 2 to the handler.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import android.os.Handler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PayDoneNode constructor(
    private val mHandler: Handler,
    private val cs: CoroutineScope
) : LastPayNode() {

    override fun action(input: Bundle) {
        cs.launch {
            val payStatus = input.getInt("payStatus")
            val isVip = input.getBoolean("is_svip")
            val isSubType = input.getString("payType") == "PAY_GOOGLE_SUBSCRIBE"
            mHandler.sendEmptyMessage(2)
        }
    }
}
