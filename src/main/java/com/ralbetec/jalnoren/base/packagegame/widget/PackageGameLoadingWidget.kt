package com.ralbetec.jalnoren.base.packagegame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.jalnoren.base.databinding.CommonWidgetPackageGameLoadingBinding

/**
 * The package game's own loading view (mole, stars and progress bar) on the custom loading page.
 */
class PackageGameLoadingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val vBinding = CommonWidgetPackageGameLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Moves the progress image along the bar: 0 at its start, 100 at its end.
     */
    fun setProgress(progress: Int) {
        val params = vBinding.loadingProgressImageview.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = progress.coerceIn(0, 100) / 100f
        vBinding.loadingProgressImageview.layoutParams = params
    }
}
