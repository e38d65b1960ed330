/*
 * Shows a square promo dialog for buying a VIP package and sends a purchase through a parent
 * check, login and a pay screen. initWidget reads the UnJoinConfigBean extra, takes PackageID from
 * its parsed targetUrl, binds the views and logs event c140. Tapping the image logs c141 and calls
 * onOpenVip, which hides the dialog and shows the parent check. On a pass, a logged-out user is
 * sent to login and a logged-in user to goToPayPage. The pay screen's result returns through
 * payResultLauncher, which closes the dialog.
 */
package com.ralbetec.jalnoren.base.advippackage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.ralbetec.android.engine.utils.PageEngineUtils
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.account.AccountCentre
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.android.mvp.ifs.IPresenter
import com.ralbetec.jalnoren.core.service.BaseDialogActivity
import com.ralbetec.jalnoren.core.service.ModuleRouter
import com.ralbetec.jalnoren.core.service.globalconfig.closeadalert.UnJoinConfigBean
import com.ralbetec.jalnoren.core.service.login.LoginService
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils

class AdVipDialogActivity : BaseDialogActivity<IPresenter<IBaseView>, IBaseView>() {
    private val imgConfig = buildImgConfig()
    private val gifImgConfig = buildGifImgConfig()
    /**
     * Stays null when targetUrl has no PackageID; goToPayPage then shows the dialog again.
     */
    private var packageId: String? = null
    /**
     * Set in initWidget from the unJoinConfigBean extra, and a missing extra makes the cast there
     * throw.
     */
    private lateinit var unJoinConfigBean: UnJoinConfigBean
    private fun buildGifImgConfig(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setCropType(1)
            .setErrorResId(R.drawable.common_image_default)
            .setAsGif(true)
            .build()
    }

    private fun buildImgConfig(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setCropType(1)
            .setErrorResId(R.drawable.common_image_default)
            .build()
    }

    private fun initView() {
        val instance = ImageLoaderManager.getInstance()
        if (ImageUrlUtils.isGif(unJoinConfigBean.picUrl))
            instance.loadGif(findViewById<ImageView>(R.id.iv_img), unJoinConfigBean.picUrl, gifImgConfig)
        else instance.loadImage(findViewById<ImageView>(R.id.iv_img), unJoinConfigBean.picUrl, imgConfig)
        findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            UmengAssistHelper.eventPot(
                "c141",
                "advip_click", "点击开通"
            )
            onOpenVip()
        }
        // The close button and the area around the dialog only log c141 with their own labels and
        // close; only the image leads on to onOpenVip.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            UmengAssistHelper.eventPot(
                "c141",
                "advip_click", "点击关闭按钮关闭"
            )
            finish()
        }
        dialogView.setOnClickListener {
            UmengAssistHelper.eventPot(
                "c141",
                "advip_click", "点击阴影关闭"
            )
            finish()
        }
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        //全屏
        if (ScreenUtils.isLandscape()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    override fun initPresenter(): IPresenter<IBaseView>? {
        return null
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        unJoinConfigBean = intent.getSerializableExtra("unJoinConfigBean") as UnJoinConfigBean;
        // When parsing returns null, or there is no PackageID entry, packageId stays null.
        PageEngineUtils.parseProtocolInfo(unJoinConfigBean.targetUrl)?.let {
            packageId = it["PackageID"]
        }
        initView()
        UmengAssistHelper.eventPot(
            "c140",
            "advip_notice"
        )
    }


    override fun loadData() {}
    override fun isCancelable() = true//点阴影可以关闭
    override fun getLayoutId(): Int {
        return R.layout.base_ad_vip_dialog
    }

    override fun isSquare() = true//是否是正方形的宽高（屏幕宽高比例为1的正方形）
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Every result closes the dialog, and only RESULT_OK
     * reports packageId as paid.
     */
    private val payResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                AdVipTracker.reportPaid(packageId)
            }
            finish(false)
        }

    private fun goToFailedDialog() {
        AdVipTracker.reportFailed()
        finish(false)
    }

    private fun onOpenVip() {
        // The dialog is hidden while the parent check shows. Cancel brings it back, and confirm
        // leaves it hidden unless there is no package to buy.
        rootView.visibility = View.GONE
        // A logged-out user who passes the check goes to login with a LoginCallback bound to this
        // activity, not straight to the pay page.
        if (!AccountCentre.getInstance().isLogin()) {
            showParentCheck({
                LoginService.getInstance()
                    .login(null, this, LoginCallback(this))
            }, {
                rootView.visibility = View.VISIBLE
            })
        } else {
            showParentCheck({
                goToPayPage()
            }, {
                rootView.visibility = View.VISIBLE
            })
        }
    }

    /**
     * With a package id, LogisticsCenter.completion resolves the router path and fills
     * postcard.destination. The pay activity is then started for a result with the id under
     * PACKAGE_ID.
     */
    private fun goToPayPage() {
        packageId?.let {
            var postcard = ModuleRouter.getInstance().build("/advip/payvip")
            LogisticsCenter.completion(postcard)
            val intent2PayVipCenterActivity =
                Intent(BaseApplication.currentActivity(), postcard.destination)
            L.info("NewPayTag", "来自播放页广告包的购买 $it")
            intent2PayVipCenterActivity.putExtra("PACKAGE_ID", it)
            payResultLauncher.launch(intent2PayVipCenterActivity)
        } ?: run { rootView.visibility = View.VISIBLE }
    }

    /**
     * Shows the check with this activity as host and the page_engine_click_parent_check string as
     * its prompt. ParentCheckCallback maps the outcome to the two actions.
     */
    private fun showParentCheck(
        confirmAction: () -> Unit,
        cancelAction: () -> Unit
    ) {
        ParentChecker.show(
            this,
            ParentCheckArgs(getString(R.string.page_engine_click_parent_check)),
            ParentCheckCallback(confirmAction, cancelAction)
        )
    }
}
