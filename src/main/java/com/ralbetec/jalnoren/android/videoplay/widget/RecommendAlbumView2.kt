/*
 * Fills up to four circular album slots in the inflated layout and opens the video play screen for
 * the tapped album. setData stores the source album from the incoming intent's extras and the
 * recommend source given by the caller, and preloads the recommend image. bindRecommendViews then
 * hides every slot, fills them in order with the source album first, and returns how many it
 * showed. Views are looked up once and kept in viewCache. Each tap copies the current recommend
 * source into the new intent under the same keys that setData reads as the source album.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralbetec.android.base.BaseUtils
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.jalnoren.android.videoplay.R
import com.ralbetec.jalnoren.base.video.bean.RefListBean
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil

/**
 * 推荐专辑视图，最多展示4个专辑入口
 */
class RecommendAlbumView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    private var recommendList: List<RefListBean>? = null
    /**
     * Read from the intent's recommendSourceID extra. When it is non-empty, this album takes slot
     * 1 and is never repeated from the list.
     */
    private var fromAlbumId: String? = null
    private var sourceAlbumName: String? = null
    private var targetImgUrl: String? = null//图片可能是动图
    /**
     * Given by the caller. It is never shown in a slot and is passed to each launched album.
     */
    private var recommendSourceId: String? = null
    private var recommendSourceName: String? = null
    private var recommendImgUrl: String? = null
    /**
     * Filled lazily by findCachedView, so each view id is searched for only once.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Inflation must come before any findCachedView call. viewCache is declared above, so it
     * already exists here; imgConfig and gifImgConfig below are not yet set.
     */
    init {
        inflateView(context)
    }

    /**
     * When findViewById finds nothing, the non-local return yields null and nothing is cached, so
     * a later call searches again.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id)?.also {
                viewCache[id] = it
            } ?: return null
        }
    }


    /**
     * Starts VideoPlayActivity from BaseApplication.currentActivity() rather than this view's
     * context, with the transition animation turned off. topicId, imgUrl and albumName describe
     * the tapped album; the three recommend extras describe the current recommend source.
     */
    private fun startAlbumActivity(
        topicId: Int,
        imgUrl: String?,
        albumName: String?,
        analysisTag: String = ""
    ) {
        val b = Bundle(16)
        b.putInt("topic_id", topicId)
        b.putString("album_name", albumName)
        b.putString("targetImgUrl", imgUrl)
        b.putString("recommendSourceID", recommendSourceId)
        b.putString("recommendImgUrl", recommendImgUrl)
        b.putString("recommendSourceName", recommendSourceName)
        b.putString("sharjah_analysis_tag", analysisTag)
        val inte = Intent(BaseApplication.currentActivity(), VideoPlayActivity::class.java)
        inte.putExtras(b)
        BaseApplication.currentActivity().startActivity(inte)
        BaseApplication.currentActivity().overridePendingTransition(0, 0)
    }

    private fun inflateView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.video_view_recommend_album_2, this, true)
    }

    /**
     * Returns the number of visible slots, from 0 to 4. Every slot is set INVISIBLE first, which
     * keeps its layout space and clears slots filled by an earlier call. Example: fromAlbumId 10,
     * recommendSourceId 20, list 10, 20, 30, 40, 50, 60. Slot 1 gets 10, and list entries 10 and
     * 20 are skipped. Then 30, 40 and 50 fill slots 2 to 4, and 60 is dropped because index is
     * already 4, so 4 is returned.
     */
    private fun bindRecommendViews(): Int {
        var index = 0
        findCachedView(R.id.cl_place_1)!!.visibility = View.INVISIBLE
        findCachedView(R.id.cl_place_2)!!.visibility = View.INVISIBLE
        findCachedView(R.id.cl_place_3)!!.visibility = View.INVISIBLE
        findCachedView(R.id.cl_place_4)!!.visibility = View.INVISIBLE
        //将来源专辑按进第一个位置
        if (!TextUtils.isEmpty(fromAlbumId)) {
            findCachedView(R.id.cl_place_1)!!.visibility = View.VISIBLE
            findCachedView(R.id.cl_place_1)!!.setOnClickListener {
                startAlbumActivity(NumberParseUtil.parseInt(fromAlbumId), targetImgUrl, sourceAlbumName)
            }
            loadImage2(findCachedView(R.id.iv_img_1) as ImageView, targetImgUrl)
            (findCachedView(R.id.tv_name_1) as TextView).text = sourceAlbumName
            index++
        }
        // index is raised before the when so that it names the slot to fill; it starts at 2 if the
        // source album took slot 1. A null list leaves only the source album.
        recommendList?.forEach { bean ->
            //导流的跟推荐的都跟来源专辑不一样  且去掉推荐源头的那个专辑
            if (bean.albumID != fromAlbumId
                && bean.albumID != recommendSourceId
                && index < 4
            ) {
                var rl: View? = null
                var iv: ImageView? = null
                var tv: TextView? = null
                index++
                when (index) {
                    1 -> {
                        rl = findCachedView(R.id.cl_place_1)
                        iv = findCachedView(R.id.iv_img_1) as ImageView
                        tv = findCachedView(R.id.tv_name_1) as TextView
                    }
                    2 -> {
                        rl = findCachedView(R.id.cl_place_2)
                        iv = findCachedView(R.id.iv_img_2) as ImageView
                        tv = findCachedView(R.id.tv_name_2) as TextView
                    }
                    3 -> {
                        rl = findCachedView(R.id.cl_place_3)
                        iv = findCachedView(R.id.iv_img_3) as ImageView
                        tv = findCachedView(R.id.tv_name_3) as TextView
                    }
                    4 -> {
                        rl = findCachedView(R.id.cl_place_4)
                        iv = findCachedView(R.id.iv_img_4) as ImageView
                        tv = findCachedView(R.id.tv_name_4) as TextView
                    }
                }
                rl?.visibility = View.VISIBLE
                // Each listener captures its own bean, so a slot opens the album it shows. A later
                // call replaces the listener.
                rl?.setOnClickListener {
                    startAlbumActivity(NumberParseUtil.parseInt(bean.albumID), bean.roleUrl, bean.albumName)
                }
                loadImage2(iv!!, bean.roleUrl)
                tv?.text = bean.albumName
            }
        }
        return index
    }

    //所有的都是圆形头像
    private val imgConfig: ImageLoadConfig = buildImgConfig()
    /**
     * Both configs crop to a circle with the same placeholder and error image, and only
     * gifImgConfig loads animated. They are set after the init block in declaration order. This
     * works because only setData reaches loadImage2.
     */
    private val gifImgConfig: ImageLoadConfig = buildGifImgConfig()

    private fun buildGifImgConfig(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_drawable_image_default_circle)
            .setErrorResId(R.drawable.common_drawable_image_default_circle)
            .setCropType(1)
            .setCropCircle(true)
            .setAsGif(true)
            .build();
    }

    private fun buildImgConfig(): ImageLoadConfig {
        return ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_drawable_image_default_circle)
            .setErrorResId(R.drawable.common_drawable_image_default_circle)
            .setCropType(1)
            .setCropCircle(true)
            .build();
    }

    private fun loadImage2(iv: ImageView, url: String?) {
        if (ImageUrlUtils.isGif(url)) ImageLoaderManager.getInstance()
            .loadGif(iv, url, gifImgConfig)
        else ImageLoaderManager.getInstance().loadImage(iv, url, imgConfig)
    }

    /**
     * The view must be fully constructed before this runs. A non-null url is used as given, and
     * the intent's targetImgUrl extra is only a fallback.
     */
    fun setData(
        intent: Intent,
        list: List<RefListBean>?,
        recommendSourceId: String?,
        recommendSourceName: String?,
        url: String?,
    ): Int {
        this.recommendList = list
        this.fromAlbumId = intent.getStringExtra("recommendSourceID") // 来源专辑ID
        this.sourceAlbumName = intent.getStringExtra("recommendSourceName") // 来源专辑名称
        this.targetImgUrl = intent.getStringExtra("recommendImgUrl") // 来源专辑图片
        this.recommendSourceId = recommendSourceId // 推荐专辑ID
        this.recommendSourceName = recommendSourceName // 推荐专辑名称
        this.recommendImgUrl =
            if (url == null) intent.getStringExtra("targetImgUrl") // 推荐专辑图片
            else url
        //统一预加载图片
        Glide.with(BaseUtils.getContext()).load(recommendImgUrl).preload()
        return bindRecommendViews()
    }
}
