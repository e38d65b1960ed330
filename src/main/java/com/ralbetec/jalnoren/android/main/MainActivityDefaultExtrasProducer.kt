package com.ralbetec.jalnoren.android.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies view model creation extras, falling back to the activity's defaults
 * when no producer is given.
 */
class MainActivityDefaultExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : (() -> CreationExtras) {

    override fun invoke(): CreationExtras {
        // A producer passed in always wins. The activity's defaults are used only when it is null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
