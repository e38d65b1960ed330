/*
 * A Snackbar-style bar built on Material's BaseTransientBottomBar, made from a parent group, a
 * content view and a callback that animates that content.
 */
package com.ralbetec.jalnoren.base.weaknet.snackbar

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackBar protected constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<CustomSnackBar>(parent, content, contentViewCallback) {
    companion object {
    }
}
