/*
 * ViewModel exposing one LiveData through getAgeData, where any AgeModelBean passed to postValue
 * is handed to AgeManager.instance.onAgeChosen before the normal post; AgeModelBean carries a
 * mode, age and age level.
 */
package com.ralbetec.jalnoren.core.service.age

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AgeModel : ViewModel(){
    /**
     * Typed Any, so readers must cast whatever value it holds. An [AgeModelBean] posted here is
     * also kept by [AgeManager].
     */
    private val liveData = object : MutableLiveData<Any>() {
        // Only postValue is overridden, so a bean set with setValue never reaches AgeManager, and
        // values of other types skip the manager.
        override fun postValue(value: Any?) {
            (value as? AgeModelBean)?.let { AgeManager.instance.onAgeChosen(it) }
            super.postValue(value)
        }
    }

    fun getAgeData(): MutableLiveData<Any> = liveData

    /**
     * Until set, mode is empty and age and level are zero.
     */
    class AgeModelBean {
        private var mode: String = ""
        private var age: Int = 0
        private var ageLevel: Int = 0

        fun getMode(): String = mode

        fun setMode(mode: String) {
            this.mode = mode
        }

        fun getAge(): Int = age

        fun setAge(age: Int) {
            this.age = age
        }

        fun getAgeLevel(): Int = ageLevel

        fun setAgeLevel(ageLevel: Int) {
            this.ageLevel = ageLevel
        }
    }
}
