/*
 * A Glide bitmap transformation that shrinks the source by the sampling factor and then blurs it
 * with ImageUtil at the given radius. equals, hashCode and the disk cache key all depend only on
 * radius and sampling. Glide can therefore reuse cached results for identical settings and keep
 * different settings apart.
 */
package com.ralbetec.jalnoren.core.service.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.ralbetec.android.ad.util.ImageUtil;

import java.security.MessageDigest;

/**
 * 模糊图片的Transformation
 */
public class BlurTransformation implements Transformation<Bitmap> {

    /**
     * Included in the disk cache key, so changing it makes results cached under the old value stop
     * matching.
     */
    private static final int VERSION = 1;

    private int radius;
    private int sampling;

    public BlurTransformation(int _radius, int _sampling) {
        radius = _radius;
        sampling = _sampling;
    }

    /**
     * 真正开始模糊图片
     */
    protected Bitmap blurBitmap(Context context, BitmapPool pool, Bitmap toTransform,
                                int outWidth, int outHeight) {
        //缩小图片，然后打模糊
        int scaledWidth = toTransform.getWidth() / sampling;
        // Integer division sets the blurred image's size from the source size alone. For example,
        // a 1080×720 source with sampling 4 gives 270×180. sampling must be at least 1, because 0
        // throws ArithmeticException.
        int scaledHeight = toTransform.getHeight() / sampling;

        // The target comes from Glide's pool to reuse memory. It is ARGB_8888 whatever the source
        // config.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //先缩小
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale instead of sampling only the nearest pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        //然后毛玻璃

        return ImageUtil.blurBitmap(bitmap, radius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal instances hash alike. For example, radius
        // 25 and sampling 4 give 737513610 + 25000 + 40 = 737538650.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Glide's check accepts positive sizes or Target.SIZE_ORIGINAL. Anything else is rejected
        // before any bitmap work.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        final Bitmap inBitmap = resource.get();
        // SIZE_ORIGINAL is swapped for the source's real dimensions. blurBitmap still sizes its
        // result from the source and sampling.
        final int finalOutWidth = outWidth == Target.SIZE_ORIGINAL ? inBitmap.getWidth() : outWidth;
        final int finalOutHeight = outHeight == Target.SIZE_ORIGINAL ? inBitmap.getHeight() : outHeight;
        final Bitmap bitmap = blurBitmap(context.getApplicationContext(), bitmapPool, inBitmap, finalOutWidth, finalOutHeight);

        // If the blur hands back a bitmap equal to the input, the original resource is returned as
        // is. Otherwise the new bitmap is wrapped so Glide returns it to the pool when released.
        return inBitmap.equals(bitmap) ? resource : BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The prefix is a String, so VERSION, radius and sampling are appended as text rather than
        // added. For example, radius 25 and sampling 4 give a key ending
        // "BlurTransformation.1254". The key is encoded with Glide's key charset.
        messageDigest.update(("jp.wasabeef.glide.transformations.BlurTransformation." + VERSION + radius + sampling).getBytes(Key.CHARSET));
    }
}
