package com.ralbetec.jalnoren.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.ad.widget.GlideRoundedTransform;
import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载入口，按ImageLoadConfig通过Glide加载图片
 */
public class ImageLoaderManager {

    private static volatile ImageLoaderManager instance;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载静态图片
     *
     * @param model 图片地址、文件或资源id
     */
    public void loadImage(ImageView imageView, Object model, ImageLoadConfig config) {
        RequestManager manager = requestManager(imageView);
        if (manager == null) {
            return;
        }
        if (config != null && config.isAsGif()) {
            load(manager.asGif(), imageView, model, config);
        } else {
            load(manager.asDrawable(), imageView, model, config);
        }
    }

    /**
     * 加载GIF图片，按GIF解码
     */
    public void loadGif(ImageView imageView, Object model, ImageLoadConfig config) {
        RequestManager manager = requestManager(imageView);
        if (manager == null) {
            return;
        }
        load(manager.asGif(), imageView, model, config);
    }

    /**
     * 以Bitmap形式加载图片，结果通过listener返回
     */
    public void loadBitmap(Context context, String url, final BitmapLoaderListener listener) {
        if (context == null || isDestroyed(context)) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 内存不足时释放图片内存缓存
     */
    public void onLowMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 按内存紧张程度释放图片内存缓存
     */
    public void onTrimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    private <T> void load(RequestBuilder<T> builder, ImageView imageView, Object model, ImageLoadConfig config) {
        if (config != null) {
            builder = builder.apply(toOptions(imageView.getContext(), config));
        }
        builder.load(model).into(imageView);
    }

    private RequestManager requestManager(ImageView imageView) {
        if (imageView == null || isDestroyed(imageView.getContext())) {
            return null;
        }
        return Glide.with(imageView);
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    static RequestOptions toOptions(Context context, ImageLoadConfig config) {
        RequestOptions options = new RequestOptions();
        if (config.getPlaceHolderResId() != 0) {
            options = options.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            options = options.error(config.getErrorResId());
        }
        options = options.diskCacheStrategy(diskCacheStrategy(config.getDiskCacheStrategy()));

        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        int radius = Math.round(config.getRoundingRadius() * context.getResources().getDisplayMetrics().density);
        RoundedDirection direction = config.getRoundedDirection();
        if (config.isCropCircle()) {
            transformations.add(config.getCropType() == ImageLoadConfig.CROP_TYPE_FIT_CENTER ? new FitCenter() : new CenterCrop());
            transformations.add(new CircleCrop());
        } else if (config.isRoundedCorners() && radius > 0 && direction != null) {
            // 只圆指定的角，自带居中裁剪
            GlideRoundedTransform rounded = new GlideRoundedTransform(context, radius);
            rounded.setNeedCorner(direction.leftTop, direction.rightTop, direction.leftBottom, direction.rightBottom);
            transformations.add(rounded);
        } else {
            transformations.add(config.getCropType() == ImageLoadConfig.CROP_TYPE_FIT_CENTER ? new FitCenter() : new CenterCrop());
            if (config.isRoundedCorners() && radius > 0) {
                transformations.add(new RoundedCorners(radius));
            }
        }
        if (transformations.size() == 1) {
            return options.transform(transformations.get(0));
        }
        //noinspection unchecked
        return options.transform(transformations.toArray(new Transformation[0]));
    }

    private static DiskCacheStrategy diskCacheStrategy(ImageLoadConfig.DiskCache diskCache) {
        if (diskCache == null) {
            return DiskCacheStrategy.AUTOMATIC;
        }
        switch (diskCache) {
            case ALL:
                return DiskCacheStrategy.ALL;
            case NONE:
                return DiskCacheStrategy.NONE;
            case SOURCE:
                return DiskCacheStrategy.DATA;
            case RESULT:
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }
}
