/*
 * A single banner page that shows a business item's cover image, main and sub titles, a mark tag,
 * an offline-game tag, a download progress bar and a VIP lock overlay. bindData fills these views
 * from a BusinessBean. For package games it then applies the download state, and refreshLockState
 * runs last, so the lock overlay overrides whatever the download state made visible. bindIfMatch
 * filters download updates so a page only rebinds for its own game. An optional ratio, from the
 * ratio attribute or setRatio, lets onMeasure derive one side of the view from the other.
 */
package com.ralbetec.jalnoren.base.widget.banner

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.constants.C_DEBUG
import com.ralbetec.jalnoren.base.databinding.CommonBannerItemViewBinding
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUIUtil
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.pageengine.pageitem.util.PageEngineStyleUtils
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.MemberBusinessBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.pe.config.MarkTagConfig
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView

/**
 * @desc: Banner中的某一页
 */
class BannerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Glide options whose placeholder also serves as the error image. initAttrs builds them only
     * when unset, while setPlaceHolderId always replaces them.
     */
    private var requestOptions: RequestOptions? = null
    private var imageUrl: String? = null
    private var imageView: ImageView? = null

    var dataBean: BusinessBean? = null

    /**
     * When true, width comes from the measure spec and height is derived from it. When false, the
     * reverse holds.
     */
    private var ratioWidthFirst = true
    /**
     * -1f means no ratio is set, and onMeasure then falls back to ordinary measuring.
     */
    private var ratio = -1f
    /**
     * The last string that parsed successfully, kept so that setting the same value again skips
     * reparsing.
     */
    private var ratioStr: String = ""


    /**
     * The layout is inflated and attached to this view on first access. initAttrs reads vBinding
     * from init, so inflation happens during construction.
     */
    private val vBindingLazy: Lazy<CommonBannerItemViewBinding> =
        lazy { CommonBannerItemViewBinding.inflate(LayoutInflater.from(this@BannerItemView.context), this, true) }
    private val vBinding: CommonBannerItemViewBinding by vBindingLazy

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.BannerItemView)?.let { typedArray ->
                val placeHolderId = typedArray.getResourceId(
                    R.styleable.BannerItemView_placeholder,
                    R.drawable.common_placeholder_banner_alien_end
                )
                setRatioInner(typedArray.getString(R.styleable.BannerItemView_ratio))
                if (requestOptions == null) {
                    requestOptions =
                        RequestOptions().placeholder(placeHolderId).error(placeHolderId)
                            .encodeFormat(Bitmap.CompressFormat.WEBP)
                }
                // The TypedArray is recycled only after every attribute has been read from it.
                typedArray.recycle()
                vBinding?.ivBanner?.setPlaceholder(placeHolderId)
            }
        }
    }

    /**
     * A MemberBusinessBean with flagSecondary, shown to a user without active VIP, gets the lock
     * color filter, the lock icon, and hidden progress bar, tags and titles. Any other item has
     * its filter cleared and ivTag shown. The titles hidden here come back on the next bindData
     * through setTitleText.
     */
    private fun refreshLockState() {
        val binding = vBinding
        val bean = this.dataBean
        if (bean is MemberBusinessBean) {
            val bean = bean as? MemberBusinessBean
            if (bean != null && bean.flagSecondary && !UserCenterHelper.getInstance()
                    .isVipActive()
            ) {
                binding.ivBanner.invokeOnImageView(
                    "setColorFilter",
                    PackageGameUIUtil.getVipLockColor()
                )
                binding.packageGamePb.visibility = View.GONE
                binding.ivVipLock.visibility = View.VISIBLE
                binding.ivTag.visibility = View.GONE
                binding.ivTagGameOffline.visibility = View.GONE
                binding.tvMainTitle.visibility = View.GONE
                binding.tvSubTitle.visibility = View.GONE
                return
            }
        }
        // While ivBanner's tag equals status_downloading, the color filter and ivTag visibility
        // are left as the download state set them.
        val tag = binding.ivBanner.tag
        if (tag != "status_downloading") {
            binding.ivBanner.invokeOnImageView(
                "setColorFilter",
                PackageGameUIUtil.getTransparentColor()
            )
            binding.ivTag.visibility = View.VISIBLE
        }
        binding.ivVipLock.visibility = View.GONE
    }

    /**
     * Null or empty text hides the view instead of showing a blank line.
     */
    private fun setTitleText(tv: FixHeightTextView?, text: String?) {
        tv ?: return
        if (TextUtils.isEmpty(text)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.setFixHeightText(text)
        }
    }

    /**
     * Collects the views handed to setViewDownloadState: each title only if it currently holds
     * text, and ivTag always. bindData sets the titles first, so the text checked here belongs to
     * the current item.
     */
    private fun getRestoreVisibleViews(): Array<View> {
        val viewArr = ArrayList<View>()
        vBinding?.let { binding ->
            binding.tvMainTitle.text?.takeIf { it.isNotEmpty() }?.also {
                viewArr.add(binding.tvMainTitle)
            }
            binding.tvSubTitle.text?.takeIf { it.isNotEmpty() }?.also {
                viewArr.add(binding.tvSubTitle)
            }
            viewArr.add(binding.ivTag)
        }
        return viewArr.toTypedArray()
    }

    private fun loadBannerImage(it: BannerItemView, iv: ImageView, file: String?) {
        it.imageView = iv
        UIUtils.loadImage(iv, file, it.requestOptions)
    }

    /**
     * Accepts "w,16:9", "h,3:4" or "16:9". For example, "w,16:9" gives ratioWidthFirst = true and
     * ratio ≈ 1.78, and "h,3:4" gives false and 0.75. A bare "16:9" keeps the previous
     * ratioWidthFirst. A number that fails to parse is logged, and the earlier ratio is kept.
     */
    private fun setRatioInner(ratioStr: String?) {
        if (ratioStr.isNullOrEmpty()) return
        if (TextUtils.equals(this.ratioStr, ratioStr)) return
        try {
            val widthAndHeight = ratioStr.split(",")
            var ratioArr = ratioStr.split(":")
            if (widthAndHeight.size == 2) {
                // Any prefix other than "w" selects height-first.
                ratioWidthFirst = "w" == widthAndHeight[0].trim()
                ratioArr = widthAndHeight[1].trim().split(":")
            }
            // ratio and ratioStr change only when exactly two numbers are found.
            if (ratioArr.size == 2) {
                ratio = ratioArr[0].trim().toFloat() / ratioArr[1].trim().toFloat()
                this.ratioStr = ratioStr
            }
        } catch (e: Exception) {
            L.d("BannerItemView", "set Ratio error = ${e.message}")
        }
    }

    /**
     * A null bean is ignored. Otherwise the titles, tags and image are filled, then the download
     * state is applied for games, and the lock state is applied last.
     */
    fun bindData(d: BusinessBean?, bean: PackageDownloadBean? = null) {
        val data = d ?: return
        this.dataBean = data
        vBinding?.let {
            setTitleText(it.tvMainTitle, data.actualTitle ?: "")
            setTitleText(it.tvSubTitle, data.detailTitle ?: "")
            imageUrl = data.extraInfo

            it.ivTag.setImageResource(
                PageEngineStyleUtils.getExtraTagRes(
                    MarkTagConfig.getMarkTagType(
                        data.groupName,
                        ((data as? MemberBusinessBean)?.flagPrimary) ?: false
                    )
                )
            )
            // The offline tag is cleared first so a reused page does not keep a previous game's
            // icon.
            it.ivTagGameOffline.setImageResource(0)
            val gameBean = data as? PackageGameBean
            gameBean?.let { gBean ->
                //离线游戏标签
                var offlineTagId = PackageGameUpdateStatusCenter.getDownloadIcon(
                    gBean.id,
                    gBean.playLang,
                    isBanner = true
                )
                // A nonzero icon shows the offline tag and removes the mark tag image, so only one
                // of the two tags carries a picture.
                if (offlineTagId != 0) {
                    it.ivTagGameOffline.visibility = VISIBLE
                    it.ivTagGameOffline.setImageResource(offlineTagId)
                    it.ivTag.setImageResource(0)
                } else {
                    it.ivTagGameOffline.setImageResource(0)
                }
            }

            // In debug builds, an empty cover path is passed. extraInfo, stored in imageUrl, goes
            // in as the second path.
            val fileUrl = if (!C_DEBUG.debug) data.cover else ""
            it.ivBanner.loadPath(fileUrl, imageUrl) { imageView, file ->
                loadBannerImage(this, imageView, file)
            }
        }
        if (data is PackageGameBean) {
            // An explicitly passed download bean takes precedence. Otherwise one is looked up by
            // game id and playLang.
            var state = bean
            if (state == null) {
                state = GameDownloadManager.getDownloadBean(
                    data.id, data.playLang
                )
            }
            PackageGameUIUtil.setViewDownloadState(
                vBinding.ivBanner,
                vBinding.packageGamePb,
                state,
                *getRestoreVisibleViews()
            )
        }
        refreshLockState()
    }

    /**
     * Non-game beans always rebind. A game bean rebinds only when gameId and specifyLang match its
     * id and playLang.
     */
    fun bindIfMatch(bean: BusinessBean?, downloadInfo: PackageDownloadBean) {
        val gameBean = bean as? PackageGameBean
        // 下载信息与当前游戏不匹配时不刷新
        if (gameBean != null
            && (downloadInfo.gameId != gameBean.id
                    || !StringUtils.equals(downloadInfo.specifyLang, gameBean.playLang))
        ) {
            return
        }
        bindData(bean, downloadInfo)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //未设置比例时，按照wrap_content或者指定长款布局
        if (-1f == ratio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Width-first case: for example, width 1080 with ratio 16/9 gives height (1080 /
        // 1.777…).toInt() = 607, and both specs become EXACTLY.
        if (ratioWidthFirst) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = (width / ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // Height-first case: for example, height 400 with ratio 0.75 gives width 300.
            val width = (height * ratio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * The new options apply only to images loaded after this call.
     */
    fun setPlaceHolderId(placeHolderId: Int) {
        requestOptions = RequestOptions().placeholder(placeHolderId).error(placeHolderId)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
        vBinding?.ivBanner?.setPlaceholder(placeHolderId)
    }

    /**
     * requestLayout is called only when some ratio is in effect, so an unparsable first value
     * causes no relayout.
     */
    fun setRatio(ratioStr: String) {
        setRatioInner(ratioStr)
        if (-1f == ratio) {
            return
        }
        requestLayout()
    }
}
