/*
 * Shows a reminder dialog whose title, body and buttons come from a CoursePayRemainConfigBean
 * passed in the arguments by newInstance. Each button entry is matched by its action code. A close
 * entry only relabels the cancel button, while a route or VIP entry takes the confirm button, sets
 * the header image, toggles the third hint and logs a show event. Confirm clicks notify the host
 * through ActionListener, log a click event and dismiss, and the cancel area just dismisses.
 * onAttach is the only place the listener is set.
 */
package com.ralbetec.jalnoren.base.receiveVip.coursepayremain

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig.ButtonListBean
import com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig.CoursePayRemainConfigBean
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment
import jk.DialogTracker
import com.ralbetec.android.util.ToastUtil

class CoursePayRemainDialog : BaseDialogFragment() {
    interface ActionListener {
        fun receiveVip(actionURL: String, dialogTitle: String)
        fun toVip()
    }

    private var listener: ActionListener? = null
    private var config: CoursePayRemainConfigBean? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ActionListener leaves this null, so confirm clicks still
        // log and dismiss but notify no one.
        listener = context as? ActionListener
    }

    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflaterView: View =
            inflater.inflate(R.layout.base_dialog_course_pay, container, false)
        // The non-null cast needs a bean stored under ARG_DATA, as newInstance does; with no
        // arguments or no entry it throws while the view is inflated.
        config = arguments?.getSerializable(ARG_DATA) as CoursePayRemainConfigBean
        initView(inflaterView)
        return inflaterView
    }

    /**
     * Entries with other action codes are skipped. RouteURL and ToVip both write the same confirm
     * button, header and third hint, so if both occur the later entry in the list decides them,
     * though both show events are logged.
     */
    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_hint1).text = config?.title
        view.findViewById<TextView>(R.id.tv_hint2).text = config?.content
        //添加按钮
        config?.buttonList?.forEach { button ->
            when (button.actionCode) {
                "CloseDialog" -> view.findViewById<TextView>(R.id.hint_btn_cancel).text =
                    button?.buttonTitle

                "RouteURL" -> {
                    view.findViewById<TextView>(R.id.hint_btn_sure_tv).let {
                        it.text = button.buttonTitle
                        it.setOnClickListener { view -> onRouteClicked(button, view) }

                    }
                    view.findViewById<ImageView>(R.id.iv_header)
                        .setImageResource(R.drawable.common_dialog_header_main)
                    view.findViewById<TextView>(R.id.tv_hint3).visibility = View.GONE

                    // The !! holds here because the loop only runs when config was non-null.
                    DialogTracker.trackRouteShow(false, config!!.title)
                }

                "ToVip" -> {
                    view.findViewById<TextView>(R.id.hint_btn_sure_tv).let {
                        it.text = button?.buttonTitle
                        it.setOnClickListener { view -> onToVipClicked(view) }
                    }
                    view.findViewById<ImageView>(R.id.iv_header)
                        .setImageResource(R.drawable.common_dialog_header_style_2)
                    view.findViewById<TextView>(R.id.tv_hint3).visibility = View.VISIBLE

                    DialogTracker.trackVipShow(true)
                }

            }
        }

        view.findViewById<ConstraintLayout>(R.id.cl_cancel)
            .setOnClickListener { view -> onCancelClicked(view) }
        view.findViewById<LinearLayout>(R.id.ll_root)
            .setOnClickListener { view -> onRootClicked(view) }

    }

    private fun onRouteClicked(button: ButtonListBean, view: View) {
        // When offline the dialog stays open with a toast, and neither the callback nor the click
        // event fires.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToast(context, this.getString(R.string.common_no_net))
            return
        }

        // The button's arg1 is passed as the action URL, with the dialog title as the second
        // argument.
        notifyReceiveVip(button.arg1, config!!.title)

        //点击埋点
        DialogTracker.trackRouteClick(false, config!!.title)

        // dismissAllowingStateLoss lets the dismiss go through even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onToVipClicked(view: View) {
        notifyToVip()

        //点击埋点
        DialogTracker.trackVipClick(true)

        dismissAllowingStateLoss()
    }

    private fun onRootClicked(view: View) {

    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()

    }

    private fun notifyReceiveVip(url: String, title: String) {
        listener?.receiveVip(url, title)
    }

    private fun notifyToVip() {
        listener?.toVip()
    }


    val cachedViews = mutableMapOf<Int, View>()

    fun clearCachedViews() {
        cachedViews.clear()
    }

    /**
     * Dropping cached views here keeps them from outliving the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    companion object {
        private val TAG = CoursePayRemainDialog::class.java.simpleName
        private const val ARG_DATA = "data"
        /**
         * Returns the simple class name, usable as the fragment tag when showing the dialog.
         */
        fun getTag(): String = TAG
        /**
         * Puts the config under ARG_DATA, which inflateContentView reads back.
         */
        fun newInstance(coursePayRemainTypeBean: CoursePayRemainConfigBean): BaseDialogFragment {
            val bundle = Bundle().apply {
                putSerializable(ARG_DATA, coursePayRemainTypeBean)
            }
            return CoursePayRemainDialog().apply {
                arguments = bundle
            }
        }
    }
}
