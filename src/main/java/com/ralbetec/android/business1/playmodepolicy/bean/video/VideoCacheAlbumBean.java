/*
 * Database entity for one cached album. Scalar album fields are stored directly, while the album's
 * episode list is read from and written through a video cache provider that each instance looks up
 * from the router when it is created. Both list getters query that provider by albumId, one of
 * them also by language, so albumId must be set before they are called.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import android.text.TextUtils;

import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoCacheHelperProvider;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.core.service.ActivityRouter;

import java.util.List;

/**
 * desc   : 缓存专辑实体
 */
public class VideoCacheAlbumBean extends DBSupport {
    private long id;
    private long updateTime;
    private String albumName, albumImage, albumSource, sysTag;
    private int albumId, albumNumber;
    private String albumDescribe;
    private long albumFileLength;
    private String priceInfoBean;
    private double price;
    private double vipPrice;
    @Column(defaultValue = "zh")
    private String language;

    /**
     * Resolved by route path in the field initialiser, so every new instance performs the lookup
     * and casts the result, and the list methods below call it directly.
     */
    private IVideoCacheHelperProvider iVideoCacheHelperProvider =
            (IVideoCacheHelperProvider) ActivityRouter.getInstance().
                    buildPostcard("/policy/videocachehelper/provider").navigation();

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        // Null or empty both read as "zh", the same value as the column default, so this getter
        // always returns a non-empty language code.
        if (TextUtils.isEmpty(language)) {
            return "zh";
        } else {
            return language;
        }
    }

    public double getPrice() {
        return price;
    }

    public String getPriceInfoBean() {
        return priceInfoBean;
    }

    public String getSysTag() {
        return sysTag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Queries the provider on every call and does not return the videoCacheBeanList field that the
     * setter fills.
     */
    public List<VideoCacheBean> getVideoCacheBeanList() {
        return iVideoCacheHelperProvider.getVideoCacheBeanListOrderByNo(albumId);
    }

    /**
     * Same query narrowed to getLanguage(), so an album with no stored language is matched under
     * "zh".
     */
    public List<VideoCacheBean> getVideoCacheBeanListByMultipleLang() {
        return iVideoCacheHelperProvider.getVideoCacheBeanListOrderByNo(albumId, getLanguage());
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceInfoBean(String priceInfoBean) {
        this.priceInfoBean = priceInfoBean;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Saves each bean through the provider one by one, then keeps the given list; a null or empty
     * list saves nothing but still replaces the field, e.g. passing null leaves the field null.
     */
    public void setVideoCacheBeanList(List<VideoCacheBean> videoCacheBeanList) {
        if (videoCacheBeanList == null || videoCacheBeanList.isEmpty()) {
        } else {
            for (VideoCacheBean videoCacheBean : videoCacheBeanList) {
                iVideoCacheHelperProvider.saveVideoCacheBean(videoCacheBean);
            }
        }
        this.videoCacheBeanList = videoCacheBeanList;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    private List<VideoCacheBean> videoCacheBeanList;
}
