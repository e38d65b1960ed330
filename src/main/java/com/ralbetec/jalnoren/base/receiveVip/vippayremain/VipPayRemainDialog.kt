/*
 * Shows a pay reminder dialog built from the same layout and CoursePayRemainConfigBean as the
 * course dialog, read from the fragment arguments under "data". A close entry relabels the cancel
 * button, and a Continue entry labels the confirm button and sets the header; the third hint is
 * always hidden. Confirm calls onContinue, while the cancel area and the back key both call close,
 * and each then dismisses. The listener comes only from setOnButtonClickListener, so it should be
 * set before the user can tap.
 */
package com.ralbetec.jalnoren.base.receiveVip.vippayremain

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig.CoursePayRemainConfigBean
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

class VipPayRemainDialog : BaseDialogFragment() {
    interface ButtonClickListener {
        fun onContinue()
        fun close()
    }

    private var listener: ButtonClickListener? = null
    private var config: CoursePayRemainConfigBean? = null

    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflaterView: View =
            inflater.inflate(R.layout.base_dialog_course_pay, container, false)
        // The non-null cast throws if the arguments lack a bean under ARG_DATA.
        config = arguments?.getSerializable(ARG_DATA) as CoursePayRemainConfigBean
        initView(inflaterView)
        return inflaterView
    }

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_hint1).text = config?.title
        view.findViewById<TextView>(R.id.tv_hint2).text = config?.content
        view.findViewById<TextView>(R.id.tv_hint3).visibility = View.GONE
        //添加按钮
        config?.buttonList?.forEach { button ->
            when (button.actionCode) {
                "CloseDialog" -> view.findViewById<TextView>(R.id.hint_btn_cancel).text =
                    button?.buttonTitle

                "Continue" -> {
                    view.findViewById<TextView>(R.id.hint_btn_sure_tv).let {
                        it.text = button.buttonTitle
                        it.setOnClickListener { view -> onContinueClicked(view) }
                    }
                    view.findViewById<ImageView>(R.id.iv_header)
                        .setImageResource(R.drawable.common_dialog_header_style_2)
                }

            }
        }

        view.findViewById<ConstraintLayout>(R.id.cl_cancel)
            .setOnClickListener { view -> onCloseClicked(view) }

        // Routing key presses through onKeyBack makes back behave like the cancel area; if dialog
        // is still null here, no key listener is set.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, keyEvent ->
            onKeyBack(dialogInterface, keyCode, keyEvent)
        })

    }

    private fun onContinueClicked(view: View) {
        listener?.onContinue()
        dismissAllowingStateLoss()
    }


    private fun onCloseClicked(view: View) {
        listener?.close()
        dismissAllowingStateLoss()
    }

    /**
     * Returns true for the back key to consume it, so the default cancel does not also run; other
     * keys return false and pass on.
     */
    private fun onKeyBack(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listener?.close()
            dismissAllowingStateLoss()
            return true
        }
        return false
    }

    /**
     * Without this call listener stays null and the buttons only dismiss.
     */
    fun setOnButtonClickListener(buttonClickListener: ButtonClickListener) {
        this.listener = buttonClickListener
    }

    val cachedViews = mutableMapOf<Int, View>()

    fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    companion object {
        private val TAG = VipPayRemainDialog::class.java.simpleName
        private const val ARG_DATA = "data"
    }
}
