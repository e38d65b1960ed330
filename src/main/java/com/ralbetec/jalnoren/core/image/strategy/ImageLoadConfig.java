package com.ralbetec.jalnoren.core.image.strategy;

import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;

/**
 * 图片加载配置：占位图、错误图、裁剪方式、圆角、GIF、磁盘缓存策略
 */
public class ImageLoadConfig {

    /** 居中裁剪 */
    public static final int CROP_TYPE_CENTER_CROP = 0;
    /** 完整显示 */
    public static final int CROP_TYPE_FIT_CENTER = 1;

    /**
     * 磁盘缓存策略
     */
    public enum DiskCache {
        /** 缓存原图和转换后的图 */
        ALL,
        /** 不缓存 */
        NONE,
        /** 只缓存原图 */
        SOURCE,
        /** 只缓存转换后的图 */
        RESULT,
        /** 按图片来源自动选择 */
        AUTOMATIC
    }

    private final int placeHolderResId;
    private final int errorResId;
    private final int cropType;
    private final boolean cropCircle;
    private final boolean roundedCorners;
    private final int roundingRadius;
    private final RoundedDirection roundedDirection;
    private final boolean asGif;
    private final DiskCache diskCacheStrategy;

    private ImageLoadConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        cropType = builder.cropType;
        cropCircle = builder.cropCircle;
        roundedCorners = builder.roundedCorners;
        roundingRadius = builder.roundingRadius;
        roundedDirection = builder.roundedDirection;
        asGif = builder.asGif;
        diskCacheStrategy = builder.diskCacheStrategy;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getCropType() {
        return cropType;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRoundingRadius() {
        return roundingRadius;
    }

    public RoundedDirection getRoundedDirection() {
        return roundedDirection;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public DiskCache getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public static class Builder {
        private int placeHolderResId;
        private int errorResId;
        private int cropType = CROP_TYPE_CENTER_CROP;
        private boolean cropCircle;
        private boolean roundedCorners;
        private int roundingRadius;
        private RoundedDirection roundedDirection;
        private boolean asGif;
        private DiskCache diskCacheStrategy = DiskCache.AUTOMATIC;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public Builder setCropCircle(boolean cropCircle) {
            this.cropCircle = cropCircle;
            return this;
        }

        public Builder setRoundedCorners(boolean roundedCorners) {
            this.roundedCorners = roundedCorners;
            return this;
        }

        /**
         * @param roundingRadius 圆角半径，单位dp
         */
        public Builder setRoundingRadius(int roundingRadius) {
            this.roundingRadius = roundingRadius;
            return this;
        }

        public Builder setRoundedDirection(RoundedDirection roundedDirection) {
            this.roundedDirection = roundedDirection;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
