/*
 * Binds each media card: it sizes the cover to a shared item width with a 1.6 width-to-height
 * ratio, sets the title, and loads the cover with rounded corners, using the default album
 * drawable as placeholder and on error.
 */
package com.ralbetec.jalnoren.android.mytab.child

import android.widget.ImageView
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig

class TabRecordAdapter(layoutResId: Int, data: MutableList<MediaCardItem>?) : BaseQuickAdapter<MediaCardItem, BaseViewHolder>(layoutResId, data) {
    private val imageConfig = ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_media_album_default)
            .setErrorResId(R.drawable.common_media_album_default)
            .setRoundingRadius(ScreenUtil.roundingRadius)
            .setRoundedCorners(true)
            .build()

     private var cachedWidth = 0
    override fun convert(helper: BaseViewHolder?, item: MediaCardItem) {
        if (helper != null) {
            val params = helper.getView<ImageView>(R.id.iv_img).layoutParams
            // Zero means not yet measured, so the width is asked for once and reused for every
            // later card; for example 320 gives a height of 200, and 321 gives 200.6 truncated to
            // 200.
            if (cachedWidth == 0) {
                cachedWidth = ScreenUtil.getItemWidth()
            }
            params.width = cachedWidth
            params.height = (cachedWidth / 1.6).toInt()
            helper.getView<ImageView>(R.id.iv_img).layoutParams = params
            helper.setText(R.id.tv_name, item.getTitle())
            ImageLoaderManager.getInstance().loadImage(helper.getView<ImageView>(R.id.iv_img), item.getCoverUrl(), imageConfig)
        }
    }

}
