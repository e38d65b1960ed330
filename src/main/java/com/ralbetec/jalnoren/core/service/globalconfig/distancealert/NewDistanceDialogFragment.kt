/*
 * Shows a distance-playback prompt whose picture and route come from the DistanceAlertConfig read
 * while the content view is built. Glide loads the picture. On success, ImageLoadListener reveals
 * the close button and the distance row. On failure, the root frame becomes a tap-to-dismiss area.
 * Tapping the picture reports an event, and a DistanceSetting route opens /videoplay/distance.
 * When the dialog is dismissed, a ticked checkbox is passed to DistanceAlertHelper.onChecked.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.distancealert

import alert.DistanceAlertHelper
import analysis.AnalysisReporter
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.base.BaseModule
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.ModuleRouter
import com.ralbetec.jalnoren.core.service.R
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment
import config.GlobalConfigManager
import logging.Logger

/**
 * @description 距离播放提示
 */

class NewDistanceDialogFragment : BaseDialogFragment() {

    /**
     * Emptied by clearCachedViews when the view is destroyed.
     */
    val cachedViews = mutableMapOf<Int, View?>()
    private lateinit var checkBox: CheckBox

    /**
     * Null until createContentView runs, or if the config manager returns none; later reads go
     * through safe calls or an emptiness check.
     */
    private var distanceAlertConfig: DistanceAlertConfig? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.common_new_dialog_distance, container, false)

        // Read afresh each time the view is created.
        distanceAlertConfig = GlobalConfigManager.getInstance().getDistanceAlertConfig()
        // onDismiss reads checkBox without a guard, so this assignment must have run first.
        checkBox = view.findViewById(R.id.distance_dialog_cb)


        // Uses the application context, so the request is not bound to this fragment's lifecycle;
        // the listener added before into() receives this request's outcome.
        Glide.with(BaseModule.getAppContext())
                .load(distanceAlertConfig?.picUrl ?: "")
                .apply(RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.a))
                .listener(ImageLoadListener(view, this))
                .into(view.findViewById<ImageView>(R.id.common_iv_table_screen_content))


        view.findViewById<ImageView>(R.id.common_iv_table_screen_content).setOnClickListener {
            onRouteImageClick(this, it)
        }


        view.findViewById<ImageView>(R.id.common_iv_table_screen_close).setOnClickListener {
            onCloseClick(this, it)
        }

        return view
    }


    /**
     * Runs super first; after that, a ticked box is reported however the dialog was closed: close
     * button, routed image, failure-tap or otherwise.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.log("NewDistanceDialogFragment", "cb.isChecked ${checkBox.isChecked} distanceAlertConfig ${distanceAlertConfig} ${distanceAlertConfig?.showtimes}")
        if (checkBox.isChecked) {
            DistanceAlertHelper.onChecked()
        }
    }


    private fun onRouteImageClick(newDistanceDialogFragment: NewDistanceDialogFragment, view: View) {
        Logger.log("NewDistanceDialogFragment", "routeUrl ${distanceAlertConfig?.routeUrl}")

        AnalysisReporter.report(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen), "offline_table_click", "点击图片")

        // If routeUrl is null, empty or lacks DistanceSetting, only the analytics report happens
        // and the dialog stays open; a route containing DistanceSetting navigates and then
        // dismisses.
        if (!TextUtils.isEmpty(distanceAlertConfig?.routeUrl)) {
            if (distanceAlertConfig?.routeUrl!!.contains("DistanceSetting")) {

                ModuleRouter.getInstance()
                        .build("/videoplay/distance")
                        .navigation()

                // dismissAllowingStateLoss lets the dismiss proceed even after state has been
                // saved, where plain dismiss would throw.
                newDistanceDialogFragment.dismissAllowingStateLoss()
            }

        }

    }


    /**
     * Reports the close and then dismisses; the close button is made visible only in
     * onResourceReady.
     */
    private fun onCloseClick(newDistanceDialogFragment: NewDistanceDialogFragment, view: View) {
        AnalysisReporter.report(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen), "offline_table_click", "关闭")
        newDistanceDialogFragment.dismissAllowingStateLoss()
    }


    class ImageLoadListener(private val view: View, private val fragment: NewDistanceDialogFragment) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            Logger.log("NewDistanceDialogFragment", "onLoadFailed ")

            // With no picture loaded, the root frame becomes a way to close; returning false
            // leaves Glide's normal error handling to the target.
            view.findViewById<FrameLayout>(R.id.common_fl_root).setOnClickListener { closeDialog(fragment, it) }
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {

            Logger.log("NewDistanceDialogFragment", "onResourceReady ")

            // Returning false below lets Glide set the drawable on the ImageView as usual.
            view.findViewById<ImageView>(R.id.common_iv_table_screen_close).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(R.id.common_iv_distance_ll).visibility = View.VISIBLE

            return false
        }

        private fun closeDialog(newDistanceDialogFragment: NewDistanceDialogFragment, view: View) {
            newDistanceDialogFragment.dismissAllowingStateLoss()
        }
    }


    /**
     * 清空缓存View
     */
    fun clearCachedViews() {
        cachedViews.clear()
    }

    /**
     * Calls super first, then drops cached views so they do not outlive the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
