/*
 * Shows a square promo dialog with an image from the JoinConfigBean extra, picking the GIF or
 * static load config by the image url. initWidget reads the bean before initView binds the views,
 * then logs event c142. Tapping the image, the close button or the area around the dialog each
 * logs event c143 with its own label and then closes the dialog. A tap on the image also shows a
 * toast.
 */
package com.ralbetec.jalnoren.base.advippackage

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.android.mvp.ifs.IBaseView
import com.ralbetec.android.mvp.ifs.IPresenter
import com.ralbetec.jalnoren.core.service.BaseDialogActivity
import com.ralbetec.jalnoren.core.service.globalconfig.closeadalert.JoinConfigBean
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils
import com.ralbetec.jalnoren.core.service.util.ToastUtil

class AdFailedDialogActivity : BaseDialogActivity<IPresenter<IBaseView>, IBaseView>() {
    private val imgConfig = buildImgConfig()
    private val gifImgConfig = buildGifImgConfig()
    /**
     * Set in initWidget before initView reads it; touching it earlier throws.
     */
    private lateinit var joinConfigBean: JoinConfigBean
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
        // Both configs fall back to the default drawable on error; only the GIF one loads
        // animated.
        if (ImageUrlUtils.isGif(joinConfigBean.picUrl))
            ImageLoaderManager.getInstance().loadGif(findViewById<ImageView>(R.id.iv_img), joinConfigBean.picUrl, gifImgConfig)
        else
            ImageLoaderManager.getInstance().loadImage(findViewById<ImageView>(R.id.iv_img), joinConfigBean.picUrl, imgConfig)
        findViewById<ImageView>(R.id.iv_img).setOnClickListener {
            UmengAssistHelper.eventPot(
                "c143",
                "admorevip_click", "点击查看更多套餐"
            )
            finish()
            ToastUtil.showShortToast(this, "banner会员1入口")
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            UmengAssistHelper.eventPot(
                "c143",
                "admorevip_click", "点击关闭按钮关闭"
            )
            finish()
        }
        // dialogView comes from BaseDialogActivity; tapping it counts as the shadow tap, matching
        // isCancelable returning true.
        dialogView.setOnClickListener {
            UmengAssistHelper.eventPot(
                "c143",
                "admorevip_click", "点击阴影关闭"
            )
            finish()
        }
    }

    /**
     * The window flag is set here, before the content view, so in landscape the dialog hides the
     * status bar.
     */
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

    /**
     * No presenter is used: loadData is empty and all behavior sits in the click listeners.
     */
    override fun initPresenter(): IPresenter<IBaseView>? {
        return null
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // The extra is required, because a missing value makes this cast to a non-null type throw.
        joinConfigBean = intent.getSerializableExtra("joinConfigBean") as JoinConfigBean;
        initView()
        UmengAssistHelper.eventPot(
            "c142",
            "admorevip_notice"
        )
    }

    override fun loadData() {}
    override fun isCancelable() = true//点阴影可以关闭
    override fun getLayoutId(): Int {
        return R.layout.base_ad_vip_failed_dialog
    }

    override fun isSquare() = true//是否是正方形的宽高（屏幕宽高比例为1的正方形）
}
