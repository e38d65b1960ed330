/*
 * Holds one nullable connect callback that CallbackExt's wrapper reads on each event and clears
 * after a success or failure.
 */
package com.ralbetec.jalnoren.android.pay.ext

import com.ralbetec.android.pay.library.interfaces.IConnectCallback

class ConnectCallbackParams {

    private var callback: IConnectCallback? = null

    fun getCallback(): IConnectCallback? {
        return callback
    }

    fun setCallback(callback: IConnectCallback?){
        this.callback = callback
    }

    fun clear(){
        this.callback = null
    }
}
