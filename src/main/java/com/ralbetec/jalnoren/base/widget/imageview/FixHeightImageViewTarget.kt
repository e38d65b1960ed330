/*
 * A Glide ImageViewTarget for bitmaps that keeps the ImageView's current height and sets its
 * layout width so the bitmap's proportion is kept.
 */
package com.ralbetec.jalnoren.base.widget.imageview

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * 按ImageView的高度等比设置宽度的Bitmap目标
 */
class FixHeightImageViewTarget : ImageViewTarget<Bitmap> {
    private  lateinit var imageView: ImageView

    protected constructor() : super(null)

    constructor(imageView: ImageView) : super(imageView) {
        this.imageView = imageView
    }

    override fun setResource(resource: Bitmap?) {
        if(resource == null) return
        imageView.setImageBitmap(resource)

        //获取图片宽高
        val bitmapWidth = resource.width
        val bitmapHeight = resource.height
        val params = imageView.layoutParams
        // Both factors are scaled by 0.1, which cancels out, so width = bitmapWidth * viewHeight /
        // bitmapHeight. An 800x600 bitmap in a view 300 pixels high gives width 400.
        val vw = imageView.height * 0.1
        val vh = bitmapHeight * 0.1
        //获取imageView想要显示的宽度
        val imageViewWidth = (bitmapWidth * (vw.toFloat() / vh.toFloat())).toInt()
        //改变imageView的宽度
        params.width = imageViewWidth
        imageView.setLayoutParams(params)

    }
}
