/*
 * Adapts a plain function to a LiveData Observer that passes each value straight to it.
 */
package com.ralbetec.android.framework.mvi

import androidx.lifecycle.Observer

internal class LiveDataEventsObserver<T> constructor(private val function : (T) -> Unit) : Observer<T> {

    override fun onChanged(value : T) {
        function.invoke(value)
    }

    /**
     * Equality and hash come only from the wrapped function, so two wrappers of one function
     * compare equal.
     */
    override fun equals(other : Any?) : Boolean {
        if (other !is LiveDataEventsObserver<*>) return false
        return this.function == other.function
    }

    override fun hashCode() : Int {
        return this.function.hashCode()
    }
}
