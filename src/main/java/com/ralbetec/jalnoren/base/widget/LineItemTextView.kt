/*
 * A settings-style row that inflates one layout into itself and shows one of three groups (text
 * only, text with arrow, or switch), chosen by type. The three-argument constructor reads the
 * styled attributes in initAttributes, which sets type before the titles so that their setters
 * write to the right views. refreshViews then hides every group, shows the chosen one and
 * reapplies the icon and both texts. After construction, the title setters and the switch methods
 * write straight to the bound views.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonLayoutLineItemViewBinding
import com.ralbetec.android.modulebase.library.widget.SwitchView

class LineItemTextView : ConstraintLayout {

    /**
     * Inflated and attached to this view on first access, which happens when initAttributes first
     * assigns startTitle; every later read reuses the same binding.
     */
    private val vBinding: CommonLayoutLineItemViewBinding by lazy {
        CommonLayoutLineItemViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    // 0: only text, 2: switch, otherwise: text with arrow
    var type: Int = 1
    var iconRes: Int = 0
    /**
     * The setter updates the view before storing the value, so the view is refreshed even when the
     * new title equals the old one.
     */
    var startTitle: String = ""
        set(value) {
            setStartText(value)
            field = value
        }
    var endTitle: String = ""
        set(value) {
            setEndText(value)
            field = value
        }

    /**
     * Resolved once, on first read, from the context returned by BBModuleManager.getContext() rather than
     * from the view's own context.
     */
    val startTitleColor: Int by lazy {
        ContextCompat.getColor(
            BBModuleManager.getContext(),
            R.color.line_item_view_start_text_color
        )
    }

    val endTitleColor: Int by lazy {
        ContextCompat.getColor(
            BBModuleManager.getContext(),
            R.color.line_item_view_end_text_color
        )
    }

    val onlyTextColor: Int by lazy {
        ContextCompat.getColor(
            BBModuleManager.getContext(),
            R.color.line_item_view_end_only_text_color
        )
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Missing attributes fall back to type 1 (text with arrow), empty titles and icon 0. Type
        // is assigned first because the endTitle setter already reads it to pick its target view.
        context.obtainStyledAttributes(attrs, R.styleable.LineItemTextView, 0, 0).let {
            type = it.getInt(R.styleable.LineItemTextView_type, 1)
            startTitle = it.getString(R.styleable.LineItemTextView_start_title).orEmpty()
            endTitle = it.getString(R.styleable.LineItemTextView_end_title).orEmpty()
            iconRes = it.getResourceId(R.styleable.LineItemTextView_src, 0)

            it.recycle()

            refreshViews()
        }
    }

    private fun refreshViews() {
        vBinding.run {
            groupSwitch.visibility = GONE
            groupTextArrow.visibility = GONE
            groupOnlyText.visibility = GONE

            when (type) {
                0 -> {
                    groupOnlyText.visibility = VISIBLE
                }
                2 -> {
                    groupSwitch.visibility = VISIBLE
                }
                else -> {
                    groupTextArrow.visibility = VISIBLE
                }
            }

            // A zero icon skips setImageResource, leaving whatever image the layout itself
            // defines.
            if (iconRes != 0) {
                iv.setImageResource(iconRes)
            }

            setStartText(startTitle)
            setEndText(endTitle)
        }
    }

    fun setEndText(endTitle: String) {
        // Type 0 routes the end text to the only-text view; every other type, including 2, uses
        // tvEndText.
        val textView = if (type == 0) vBinding.tvOnlyText else vBinding.tvEndText

        // An empty title hides the target view: for example "" gives GONE and "On" gives VISIBLE.
        textView.visibility = if (endTitle.isNullOrEmpty()) GONE else VISIBLE
        textView.setFixHeightText(endTitle.orEmpty())
    }

    fun setStartText(startTitle: String) {
        vBinding.tvStartText.visibility = if (startTitle.isNullOrEmpty()) GONE else VISIBLE
        vBinding.tvStartText.setFixHeightText(startTitle.orEmpty())
    }

    fun setSwitch(checked: Boolean) {
        vBinding.sv.setOpened(checked)
    }

    fun setSwitchListener(listener: SwitchView.OnStateChangedListener?) {
        vBinding.sv.setOnStateChangedListener(listener)
    }

    companion object
}
