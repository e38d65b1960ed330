// Stand-in for the SVGA player's SVGADrawable (com.opensource.svgaplayer). The player library
// (a renderer) is not served: this drawable draws its movie's shapes (see SVGAVideoEntity) filled
// with their colours, the movie's view box scaled into its bounds as its ImageView's scale type
// says (fitXY stretches, centerCrop fills and crops, any other fits it centred). It draws the same
// still for every frame.
package com.opensource.svgaplayer;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class SVGADrawable extends Drawable {

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float scaleX = (float) (bounds.width() / videoItem.width);
        float scaleY = (float) (bounds.height() / videoItem.height);
        ImageView.ScaleType scaleType = getCallback() instanceof ImageView
                ? ((ImageView) getCallback()).getScaleType() : ImageView.ScaleType.FIT_CENTER;
        if (scaleType != ImageView.ScaleType.FIT_XY) {
            scaleX = scaleY = scaleType == ImageView.ScaleType.CENTER_CROP
                    ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        }
        canvas.save();
        canvas.clipRect(bounds);
        canvas.translate(bounds.exactCenterX() - (float) (videoItem.width * scaleX) / 2,
                bounds.exactCenterY() - (float) (videoItem.height * scaleY) / 2);
        canvas.scale(scaleX, scaleY);
        for (SVGAVideoEntity.Shape shape : videoItem.shapes) {
            paint.setColor(shape.color);
            if (shape.ellipse) {
                canvas.drawOval(shape.bounds, paint);
            } else {
                canvas.drawRoundRect(shape.bounds, shape.cornerRadius, shape.cornerRadius, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
