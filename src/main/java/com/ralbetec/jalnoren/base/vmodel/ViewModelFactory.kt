/*
 * Creates ViewModels by reflection, calling each requested class's public constructor that takes
 * exactly one LifecycleOwner and passing it the owner this factory was built with.
 */
package com.ralbetec.jalnoren.base.vmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val lifecycleOwner: LifecycleOwner) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            val constructor = modelClass.getConstructor(LifecycleOwner::class.java)
            constructor.newInstance(lifecycleOwner) as T
        } catch (e: NoSuchMethodException) {
            // Only a missing constructor is reported here; an exception thrown inside the
            // constructor itself is not caught.
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
