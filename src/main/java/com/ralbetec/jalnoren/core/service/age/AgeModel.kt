package com.ralbetec.jalnoren.core.service.age

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AgeModel : ViewModel(){
    /**
     * Typed Any, so readers must cast whatever value it holds.
     */
    private val liveData = MutableLiveData<Any>()


}
