/*
 * Shows a dialog with a promotional image loaded from a URL, letting the user claim a VIP reward
 * by tapping the image or close it by tapping the backdrop. newDialog stores the picture URL,
 * activity id and startup flag in the fragment arguments. inflateContentView records the show
 * time, logs a page view, reads those arguments back and then wires the listeners. When the flag
 * is set, taps within 2000 ms of inflation are ignored. A successful tap on the image logs a
 * click, passes the activity id to DeeplinkVipReceiveHelper and dismisses the dialog 200 ms later.
 */
package com.ralbetec.jalnoren.base.deepLink.tablescreen

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.ToastUtil
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.analysis.datasensor.DataSensorHelper
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

/**
 * deeplink领取vip弹窗
 */
class DeeplinkVipReceiveDialog : BaseDialogFragment() {

    private var picUrl: String = ""
    private var activityId: String = ""
    private var isFromStart: Boolean = false
    /**
     * Set when the view is inflated and used as the baseline for the 2000 ms tap guard.
     */
    private var startTime: Long = 0


    companion object {

        /**
         * create instance
         * @param picUrl 图片地址
         * @param activityId 活动ID
         * @param isFromStart 是否从启动
         */
        fun newDialog(
            picUrl: String,
            activityId: String,
            isFromStart: Boolean
        ): DeeplinkVipReceiveDialog {
            // These keys must match the ones initData reads, or the dialog falls back to an empty
            // URL, an empty id and false.
            val args = Bundle().apply {
                putString("picUrl", picUrl)
                putString("activityId", activityId)
                putBoolean("isFromStart", isFromStart)
            }

            val fragment = DeeplinkVipReceiveDialog()
            fragment.arguments = args
            return fragment
        }
    }


    override fun inflateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.base_deeplink_dialog, container, false)
        // Recorded before the listeners exist, so the guard counts from view creation. For
        // example, a tap at 1500 ms is ignored and one at 2100 ms goes through.
        startTime = System.currentTimeMillis()
        DataSensorHelper.trackPageShow("deeplink-登录领VIP")
        initData()
        initView(view)
        return view
    }


    /**
     * 初始化数据
     */
    private fun initData() {
        //图片地址
        picUrl = arguments?.getString("picUrl") ?: ""
        //活动id
        activityId = arguments?.getString("activityId") ?: ""
        //是否从启动
        isFromStart = arguments?.getBoolean("isFromStart", false) ?: false
    }

    /**
     * 初始化view
     */
    private fun initView(view: View) {
        // The image is only requested while the host activity is alive. Otherwise the image stays
        // empty and the close icon stays hidden.
        if (ActivityUtils.isActivityAlive(requireContext())) {
            val builder = Glide.with(requireContext()).load(picUrl)
            builder.into(ContentImageTarget(view))
        }

        view.findViewById<ImageView>(R.id.iv_content).setOnClickListener {
            if (isFromStart) {
                //限制操作时间
                val interval = System.currentTimeMillis() - startTime
                if (interval < 2000) return@setOnClickListener
            }

            // Without a network, only a toast appears. The dialog stays open and no claim is
            // attempted.
            if (!NetworkUtils.isConnected(context)) {
                //没有网络
                ToastUtil.showToast(context, getString(R.string.common_no_net))
                return@setOnClickListener
            }
            // Dismissal is posted with a 200 ms delay, while the claim below starts immediately on
            // the current activity.
            view.findViewById<ImageView>(R.id.iv_content).postDelayed({
                dismissAllowingStateLoss()
            }, 200)
            DataSensorHelper.trackClick("deeplink-登录领VIP", "领取VIP")
            DeeplinkVipReceiveHelper.receiveVip(requireActivity(), activityId)
        }
        // A backdrop tap closes the dialog without claiming and obeys the same startup guard.
        view.findViewById<FrameLayout>(R.id.fl_root).setOnClickListener {
            if (isFromStart) {
                //限制操作时间
                val interval = System.currentTimeMillis() - startTime
                if (interval < 2000) return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
    }

    private class ContentImageTarget(val view: View) : SimpleTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            view.findViewById<ImageView>(R.id.iv_content).setImageDrawable(resource)
            // The close icon appears only after the image arrives, so a failed load leaves it
            // hidden.
            view.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

}
