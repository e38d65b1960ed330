/*
 * Adapts a single-argument Kotlin function to LiveData's Observer interface, with onChanged
 * calling it for each value. The wrapper's equality and hash code follow the function, so two
 * wrappers of it count as one observer.
 */
package com.ralbetec.android.framework.exts

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataKtSamObserver<T>(//观察者实际执行的方法
        private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * 比较两个对象是否相同，只要是当前观察者并且观察者的执行方法是同一个就表示相同
     */
    override fun equals(other: Any?): Boolean {
        // This accepts any Observer that is a FunctionAdapter and compares delegates, so it is not
        // limited to this class.
        return other is Observer<*> && other is FunctionAdapter &&


                getFunctionDelegate() == other.getFunctionDelegate()

    }

    /**
     * 观察者hash，就用执行方法的hash值
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function

}
