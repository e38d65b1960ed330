/*
 * A ConstraintLayout banner card that inflates its binding during construction and reads
 * placeholder and ratio attributes. It can also force its measured size to a configured aspect
 * ratio. bind stores the bean, sets or hides the two titles and loads the image through
 * loadMagicImage with the placeholder options. For a PackageGameBean it also sets a status icon
 * and draws download progress. onDownloadUpdate redraws that progress only for downloads matching
 * the bound game. setRatioInner writes the ratio fields (ratioUsesWidth, aspectRatio, ratioText)
 * and onMeasure reads them.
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
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.PackageGameBean
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView

class BannerItemViewNew(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 占位图 未读取配置的时候用的时代默认
     */
    private var placeholderOptions: RequestOptions? = null

    /**
     * 图片地址
     */
    private var imageUrl: String? = null

    /**
     * 加载图片的 ImageView
     */
    private var loadedImageView: ImageView? = null

    /**
     * Set by bind; onDownloadUpdate matches incoming downloads against it.
     */
    var dataBean: BusinessBean? = null

    /**
     * Inflates with attachToRoot true, so the children are added to this view on first access.
     */
    private val vBindingLazy: Lazy<CommonBannerItemViewBinding> = lazy {
        CommonBannerItemViewBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    private fun getVBinding(): CommonBannerItemViewBinding {
        return vBindingLazy.value
    }

    /**
     * 关于宽高比
     * 配置的 ratio 可能是 1:2
     * 可能是 w,16:9
     * 可能是 h,9:16
     * 如果有英文逗号,则以英文逗号分割,w表示宽度不变,其他表示高度不变
     */
    private var ratioUsesWidth = true
    /**
     * -1f means no ratio has been parsed; onMeasure then falls back to default measuring.
     */
    private var aspectRatio = -1f
    /**
     * Last ratio string that parsed successfully; a repeat of it is skipped without reparsing.
     */
    private var ratioText = ""

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * This init block runs after the property initializers above it. Values that readAttributes
     * sets are therefore not reset afterwards to true, -1f or "".
     */
    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // If the XML gives no placeholder, the default banner placeholder drawable is used.
        context.obtainStyledAttributes(attrs, R.styleable.BannerItemView)?.let {
            val placeholderId = it.getResourceId(
                R.styleable.BannerItemView_placeholder,
                R.drawable.common_placeholder_banner_alien_end
            )
            setRatioInner(it.getString(R.styleable.BannerItemView_ratio))
            // Always null during construction, so the attribute's drawable becomes both the
            // loading and the error image.
            if (null == placeholderOptions) {
                //设置默认的占位图
                placeholderOptions =
                    RequestOptions().placeholder(placeholderId).error(placeholderId)
                        .encodeFormat(Bitmap.CompressFormat.WEBP)
            }
            // Recycled only after every attribute has been read.
            it.recycle()
        }
        // Touching the binding here makes the children exist before any bind call.
        getVBinding()?.apply {
            //通过 by lazy 来实现只在使用的时候再inflate
        }
    }

    /**
     * A null receiver is ignored; empty text hides the view with GONE instead of leaving a blank
     * gap.
     */
    private fun FixHeightTextView?.setTextOrHide(text: String) {
        if (null == this) return
        if (TextUtils.isEmpty(text)) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            setFixHeightText(text)
        }
    }

    /**
     * Returns the title, subtitle and tag views that have content, for example only tvMainTitle
     * when the subtitle is empty and no tag is set.
     */
    private fun getRestoreVisibleViews(): Array<out View?> {
        return ArrayList<View>().let {
            getVBinding()?.apply {
                if (!tvMainTitle.text.isNullOrEmpty()) {
                    it.add(tvMainTitle)
                }
                if (!tvSubTitle.text.isNullOrEmpty()) {
                    it.add(tvSubTitle)
                }
                if (null != ivTag.drawable) {
                    it.add(ivTag)
                }
            }
            it.toTypedArray()
        }
    }

    private fun setRatioInner(ratio: String?) {
        // Null, empty, or the same as the last parsed ratio: no change.
        if (ratio.isNullOrEmpty() || TextUtils.equals(ratioText, ratio)) return
        try {
            // For "h,9:16" this gives ["h","9:16"], then ratioUsesWidth becomes false and the
            // value is 9/16 = 0.5625. For "1:2" the split has one part, so ratioUsesWidth keeps
            // its value and the result is 0.5.
            var ratioArr = ratio.split(",")//h,16:9
            var splitReverse: List<String>
            if (ratioArr.size == 2) {
                //如果"w"相等表示指定了使用宽
                ratioUsesWidth = "w" == ratioArr[0].trim()
                splitReverse = ratioArr[1].trim().split(":")
            } else {
                splitReverse = ratio.split(":")
            }
            // A string without exactly one colon leaves the previous ratio in place.
            if (splitReverse.size != 2) {
                return
            }
            //此处是宽/高比
            aspectRatio = splitReverse[0].trim().toFloat() / splitReverse[1].trim().toFloat()
            ratioText = ratio
        } catch (e: Exception) {
            L.d("BannerItemView", "set Ratio error = ${e.message}")
        }
    }

    fun bind(dataBean: BusinessBean) {
        this.dataBean = dataBean
        getVBinding()?.apply {
            tvMainTitle.setTextOrHide(dataBean.getMainTitle() ?: "")
            tvSubTitle.setTextOrHide(dataBean.getSubTitle() ?: "")
            this@BannerItemViewNew.imageUrl = dataBean.getImageUrl()
            dataBean.let {
                // The status icon is looked up by game id and language.
                if (it is PackageGameBean) {
                    ivTag?.setImageResource(
                        PackageGameUpdateStatusCenter.getStatusIconRes(
                            it.getGameId(),
                            it.getSpecifyLang(),
                            true
                        )
                    )
                }
            }
            // When C_DEBUG.isDebug() is true, an empty string replaces the magic image URL. The
            // callback keeps the ImageView that was used and loads the path with the current
            // placeholder options.
            ivBanner.loadMagicImage(
                if (C_DEBUG.isDebug()) "" else dataBean.getMagicImageUrl(),
                imageUrl
            ) { imageView, path ->
                loadedImageView = imageView
                UIUtils.loadImage(imageView, path, placeholderOptions)
            }
        }
        (dataBean as? PackageGameBean)?.let {
            // Runs after the titles and tag are set, so getRestoreVisibleViews reflects the new
            // content.
            PackageGameUIUtil.refreshDownloadProgress(
                getVBinding().ivBanner,
                getVBinding().packageGamePb,
                GameDownloadManager.getDownloadBean(it.getGameId(), it.getSpecifyLang()),
                *getRestoreVisibleViews()
            )
        }
    }

    fun onDownloadUpdate(bean: PackageDownloadBean?) {
        // A null update is ignored.
        if (null == bean) return
        (dataBean as? PackageGameBean)?.let {
            // Events for other games, or for the same game in another language, are skipped.
            if (bean.gameId == it.getGameId() && StringUtils.equals(bean.specifyLang, it.getSpecifyLang())) {
                PackageGameUIUtil.refreshDownloadProgress(
                    getVBinding().ivBanner,
                    getVBinding().packageGamePb,
                    bean,
                    *getRestoreVisibleViews()
                )
            }
        }
    }

    /**
     * Both dimensions are forced to EXACTLY whatever mode the parent requested.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //如果 aspectRatio 没有设置
        if (-1f == aspectRatio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else if (ratioUsesWidth) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val reWidth = width
            // Example: width 1080 and ratio 16:9 (about 1.778) give 1080 / 1.778 = 607.5,
            // truncated to 607.
            val reHeight = (width / aspectRatio).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(reWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(reHeight, MeasureSpec.EXACTLY)
            )
        } else {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // Example: height 900 and ratio 9:16 = 0.5625 give a width of 506.
            val reWidth = (height * aspectRatio).toInt()
            val reHeight = height
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(reWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(reHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Takes effect at the next image load in bind; an image already shown is not reloaded.
     */
    fun setPlaceHolderId(placeHolder: Int) {
        placeholderOptions = RequestOptions().placeholder(placeHolder).error(placeHolder)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
    }

    /**
     * 配置宽高比,例如 w,1:2 或 h,2:1
     */
    fun setRatio(ratioStr: String) {
        // A layout pass is requested only when some ratio is set. This still happens if this
        // string failed to parse but an earlier ratio remains.
        setRatioInner(ratioStr)
        if (-1f == aspectRatio) return
        requestLayout()
    }

}
