package com.ralbetec.jalnoren.base.weaknet.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * The constructor is protected and the class is final, so code outside this class cannot create
 * one.
 */
class CustomSnackBar protected constructor() : BaseTransientBottomBar<CustomSnackBar>(null, null, null) {
    companion object {
    }
}
