package com.ralbetec.jalnoren.base.pageengine.bean.model;

/**
 * The album a video-album row shows (cover, name, pay mark, description, episode count), taken
 * from the item's field data when the column list is built.
 */
public class AlbumModel {
    private final String imageUrl;
    private final String name;
    private final int payType;
    private final double price;
    private final double vipPrice;
    private final String payTag;
    private final String description;
    private final boolean finished;
    private final String videoCount;
    private final int albumType;

    public AlbumModel(String imageUrl, String name, int payType, double price, double vipPrice, String payTag,
                      String description, boolean finished, String videoCount, int albumType) {
        this.imageUrl = imageUrl;
        this.name = name;
        this.payType = payType;
        this.price = price;
        this.vipPrice = vipPrice;
        this.payTag = payTag;
        this.description = description;
        this.finished = finished;
        this.videoCount = videoCount;
        this.albumType = albumType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /** The publish type: 2 is for members only. */
    public int getPayType() {
        return payType;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getPayTag() {
        return payTag;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getVideoCount() {
        return videoCount;
    }

    /** 1 for songs, else animation. */
    public int getAlbumType() {
        return albumType;
    }
}
