/*
 * A ConstraintLayout that fills itself from the item_custom_snackbar layout and also acts as a
 * ContentViewCallback. Because its animate methods are empty, it adds no animation of its own when
 * shown or hidden.
 */
package com.ralbetec.jalnoren.base.weaknet.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.ralbetec.jalnoren.base.R

class CustomSnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int=0) : ConstraintLayout(context,attrs,defStyleAttr),ContentViewCallback {

    init {
        View.inflate(context,R.layout.item_custom_snackbar,this)
    }

    /**
     * Left empty, so the bar's own transition is the only one that runs.
     */
    override fun animateContentIn(delay: Int, duration: Int) {

    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }
}
