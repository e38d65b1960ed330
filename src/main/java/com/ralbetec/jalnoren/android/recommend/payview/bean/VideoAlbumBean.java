/*
 * Describes a video album page: paging values, lengths, counts, sort type, image and text fields,
 * plain and VIP prices with a PriceInfoBean, several int flags, a list of VideoDetailBean entries
 * and a list of RecomendListBean recommendations. Getters return the fields directly. Most setters
 * are void, but the price, VIP price, PriceInfo, IsComplete and recommendation setters return this
 * for chaining. Both lists start empty, so getList never returns null, and getRecommendList
 * returns null only after setRecommendList is given null.
 */
package com.ralbetec.jalnoren.android.recommend.payview.bean;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumBean extends BaseModel{
    private int PageIndex;
    private int pageSize;
    private int HeadLen;
    private int FootLen;
    private int MediaCount;
    private int SortType;
    private String Img;
    private String Name;
    private String Source;
    private String BgUrl;
    private String Info;
    private double Price;
    private double VipPrice;
    private PriceInfoBean PriceInfo;
    /**
     * IsIntelligentRecom, IsComplete and ImgType are plain ints; the bean stores whatever number
     * it is given and gives it no meaning.
     */
    private int IsIntelligentRecom;
    private int IsComplete;
    private int ImgType;
    /**
     * Both lists are created here so callers can read or add to them without a null check.
     */
    private List<VideoDetailBean> list = new ArrayList<>();
    private List<RecomendListBean> RecommendList = new ArrayList<>();


    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getHeadLen() {
        return HeadLen;
    }

    public void setHeadLen(int headLen) {
        HeadLen = headLen;
    }

    public int getFootLen() {
        return FootLen;
    }

    public void setFootLen(int footLen) {
        FootLen = footLen;
    }

    public int getMediaCount() {
        return MediaCount;
    }

    public void setMediaCount(int mediaCount) {
        MediaCount = mediaCount;
    }

    public int getSortType() {
        return SortType;
    }

    public void setSortType(int sortType) {
        SortType = sortType;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getBgUrl() {
        return BgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.BgUrl = bgUrl;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        this.Info = info;
    }

    public double getPrice() {
        return Price;
    }

    public VideoAlbumBean setPrice(double price) {
        Price = price;
        return this;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public VideoAlbumBean setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
        return this;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public VideoAlbumBean setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
        return this;
    }

    public int getIsIntelligentRecom() {
        return IsIntelligentRecom;
    }

    public void setIsIntelligentRecom(int isIntelligentRecom) {
        IsIntelligentRecom = isIntelligentRecom;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public VideoAlbumBean setIsComplete(int isComplete) {
        IsComplete = isComplete;
        return this;
    }

    public int getImgType() {
        return ImgType;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    /**
     * Returns the live internal list, so a caller's edits change this bean.
     */
    public List<VideoDetailBean> getList() {
        return list;
    }

    /**
     * Copies the given elements into the bean's own list instead of keeping the argument, so later
     * changes to the caller's list do not show here. A null argument makes addAll throw
     * NullPointerException after any old contents have already been cleared.
     */
    public void setList(List<VideoDetailBean> list) {
        if(!this.list.isEmpty()){
            this.list.clear();
        }
        this.list.addAll(list);
    }

    public List<RecomendListBean> getRecommendList() {
        return RecommendList;
    }

    /**
     * Unlike setList, this keeps the passed reference itself, so the caller's list becomes the
     * bean's list and null replaces the default empty list.
     */
    public VideoAlbumBean setRecommendList(List<RecomendListBean> recommendList) {
        RecommendList = recommendList;
        return this;
    }
}
