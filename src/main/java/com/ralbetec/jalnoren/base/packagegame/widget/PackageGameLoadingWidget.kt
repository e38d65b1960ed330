package com.ralbetec.jalnoren.base.packagegame.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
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
}
