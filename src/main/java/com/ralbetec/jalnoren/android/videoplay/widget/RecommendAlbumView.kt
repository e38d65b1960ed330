/*
 * Shows a row of up to three round album thumbnails on the play screen, for logged-in users only.
 * bindData stores the related list, the album the user came from (read from the intent) and the
 * current album, then updateVisibility rebuilds the row through refreshAlbums. Each thumbnail
 * opens VideoPlayActivity with the current album passed under the recommendSource keys. That
 * screen's bindData reads these back as its source album, so the album just left appears first
 * there.
 */
package com.ralbetec.jalnoren.android.videoplay.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralbetec.android.base.ContextHolder
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.jalnoren.account.AccountCentre
import com.ralbetec.jalnoren.android.videoplay.R
import com.ralbetec.jalnoren.base.video.bean.RefListBean
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil

/**
 * attrs has no default, so the generated overloads always need a context and attrs.
 */
class RecommendAlbumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var refList: List<RefListBean>? = null

    //点击某个专辑列表进入播放页时，会带着专辑ID传过来
    private var fromAlbumId: String? = null
    /**
     * Name and image of the source album, read from the same intent in bindData.
     */
    private var recommendSourceName: String? = null
    private var recommendImgUrl: String? = null

    /**
     * The album now playing: it is left out of the row and passed on as the source when a
     * thumbnail is tapped.
     */
    private var currentAlbumId: String? = null
    private var currentSourceName: String? = null
    private var targetImgUrl: String? = null

    /**
     * Both are built once in initView; refreshAlbums picks the GIF config for each URL.
     */
    private var imgConfig: ImageLoadConfig? = null
    private var gifConfig: ImageLoadConfig? = null

    init {
        initView(context)
    }

    /**
     * Each thumbnail is 39 dp square, with 1.5 dp padding inside its background and a 16 dp start
     * margin in the row.
     */
    private fun createAlbumImageView() = ImageView(context).apply {
        setBackgroundResource(R.drawable.video_shape_recommend_album_bg)
        val margin = DensityUtils.dp2px(1.5f)
        setPadding(margin, margin, margin, margin)
        val layoutParams = LinearLayout.LayoutParams(DensityUtils.dp2px(39f), DensityUtils.dp2px(39f)).apply {
            marginStart = DensityUtils.dp2px(16f)
        }
        this.layoutParams = layoutParams
    }

    /**
     * The target album's data go under topic_id, album_name and targetImgUrl, while the current
     * album's id, image and name go under the recommendSource keys; neither caller here passes
     * sharjah, so it stays empty.
     */
    private fun openAlbum(
        recommendAlbumId: Int,
        recommendImgUrl: String?,
        recommendSourceName: String?,
        sharjah: String = ""
    ) {
        val bundle = Bundle(16).apply {
            putInt("topic_id", recommendAlbumId)
            putString("album_name", recommendSourceName)
            putString("targetImgUrl", recommendImgUrl)
            putString("recommendSourceID", currentAlbumId)
            putString("recommendImgUrl", targetImgUrl)
            putString(
                "recommendSourceName",
                currentSourceName
            )
            putString("sharjah_analysis_tag", sharjah)
        }
        val intent = Intent(BaseApplication.currentActivity(), VideoPlayActivity::class.java).apply {
            putExtras(bundle)
        }
        BaseApplication.currentActivity().startActivity(intent)
        // Passing zero for both resources switches activities without a transition animation.
        BaseApplication.currentActivity().overridePendingTransition(0, 0)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.video_view_recommend_album, this, true)
        imgConfig = getImgBuild()
        gifConfig = getGifImgBuild()
    }

    private fun getGifImgBuild(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_drawable_image_default_circle)
            .setErrorResId(R.drawable.common_drawable_image_default_circle)
            .setCropType(1)
            .setCropCircle(true)
            .setAsGif(true)
            .build()
    }

    private fun getImgBuild(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_drawable_image_default_circle)
            .setErrorResId(R.drawable.common_drawable_image_default_circle)
            .setCropType(1)
            .setCropCircle(true)
            .build()
    }

    private fun refreshAlbums() {
        fun loadAlbumImage(view: ImageView, url: String?) {
            if (ImageUrlUtils.isGif(url)) {
                ImageLoaderManager.getInstance().loadGif(view, url, gifConfig)
            } else {
                ImageLoaderManager.getInstance().loadImage(view, url, imgConfig)
            }
        }

        // cnt caps the row at three, and the source album takes one slot when present.
        var cnt = 0
        (findCachedView(R.id.ll_root) as LinearLayout).removeAllViews()

        if (!TextUtils.isEmpty(fromAlbumId)) {
            //有推荐专辑
            cnt++
            val imageView = createAlbumImageView()
            loadAlbumImage(imageView, recommendImgUrl)
            imageView.setOnClickListener {
                openAlbum(
                    NumberParseUtil.parseInt(fromAlbumId),
                    recommendImgUrl,
                    recommendSourceName
                )
            }
            (findCachedView(R.id.ll_root) as LinearLayout).addView(imageView)
        }
        this.refList?.run {
            for (refListBean in this) {
                // Skips the source album, already shown first, and the current album: for source
                // 12, current 30 and list 12, 30, 31, 32, 33, the row shows 12, 31, 32, and 33 is
                // dropped because cnt has reached 3.
                if (refListBean.albumID != fromAlbumId && refListBean.albumID != currentAlbumId) {
                    if (cnt < 3) {
                        val imageView = createAlbumImageView()
                        loadAlbumImage(imageView, refListBean.roleUrl)
                        imageView.setOnClickListener {
                            openAlbum(
                                NumberParseUtil.parseInt(refListBean.albumID),
                                refListBean.roleUrl,
                                refListBean.albumName
                            )
                        }
                        cnt++
                        (findCachedView(R.id.ll_root) as LinearLayout).addView(imageView)
                    }
                }
            }
        }
    }

    fun bindData(
        intent: Intent, list: List<RefListBean>?,
        currentAlbumId: String?, currentName: String?, targetImgUrl: String?
    ) {

        this.refList = list

        this.fromAlbumId = intent.getStringExtra("recommendSourceID")
        this.recommendSourceName = intent.getStringExtra("recommendSourceName")
        this.recommendImgUrl = intent.getStringExtra("recommendImgUrl")

        this.currentAlbumId = currentAlbumId
        this.currentSourceName = currentName
        // A non-null argument wins; otherwise the image passed in by the previous screen is used.
        this.targetImgUrl = targetImgUrl ?: intent.getStringExtra("targetImgUrl")
        updateVisibility()

        // Preloads the current album image so that Glide can serve it from cache when the URL is
        // passed on through openAlbum.
        Glide.with(ContextHolder.get())
            .load(this.targetImgUrl)
            .preload()
    }

    /**
     * Logged-out users get a hidden view with no thumbnails built; calling this again after the
     * login state changes rebuilds the row.
     */
    fun updateVisibility() {
        if (!AccountCentre.getInstance().isLogin) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            refreshAlbums()
        }
    }

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Found views are stored by id; a null lookup is not stored, so it is retried next time, and
     * refreshAlbums casts the result, so ll_root must exist in the inflated layout.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }
}
