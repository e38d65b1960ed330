/*
 * Holds a visibility flag in a ViewModel as LiveData that lifecycle-aware observers can watch.
 */
package com.ralbetec.jalnoren.android.mytab.record;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class TabVisState extends ViewModel {

    public MutableLiveData<Boolean> visibility = new MutableLiveData<>();
}
