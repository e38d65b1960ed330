/*
 * Builds an IConnectCallback that forwards each event to whatever callback ConnectCallbackParams
 * holds at that moment. After a success or failure it clears the holder, so later events reach no
 * one. A disconnect leaves the holder as it is.
 */
package com.ralbetec.jalnoren.android.pay.ext

import com.ralbetec.android.pay.library.interfaces.IConnectCallback

class CallbackExt {

    companion object {
        /**
         * A null params makes every event a no-op.
         */
        fun getFixedConnectCallback(params: ConnectCallbackParams?): IConnectCallback {
            return object : IConnectCallback {
                override fun onDisConnected() {
                    params?.getCallback()?.onDisConnected()
                }

                override fun onConnectedSuccess() {
                    params?.getCallback()?.onConnectedSuccess()
                    params?.clear()
                }

                override fun onConnectedFail(code: Int, msg: String?) {
                    params?.getCallback()?.onConnectedFail(code, msg)
                    params?.clear()
                }

            }
        }
    }
}
