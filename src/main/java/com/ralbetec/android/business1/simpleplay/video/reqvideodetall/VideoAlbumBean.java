/*
 * Holds one page of an album's details: album metadata and pricing, paging values, and the list of
 * video entries for that page. Only setList does more than assign: it refills the bean's own list,
 * so the list object stays the same across calls. Four setters return this so their calls can be
 * chained.
 */
package com.ralbetec.android.business1.simpleplay.video.reqvideodetall;

import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoAlbumBean extends BaseModel{
    private String BgUrl;
    private int FootLen;
    private int HeadLen;
    private String Img;
    private int ImgType;
    private String Info;
    private int IsComplete;
    private int IsIntelligentRecom;
    private int MediaCount;
    private String Name;
    private int PageIndex;
    /**
     * Price and VipPrice stay at 0.0 until set.
     */
    private double Price;
    private PriceInfoBean PriceInfo;
    private int SortType;
    private String Source;
    private double VipPrice;
    private int pageSize;
    /**
     * Starts as an empty list, and getList hands out this live list, so callers' changes show up
     * in the bean.
     */
    private List<VideoDetailBean> list = new ArrayList<>();

    /**
     * Clears and then copies, so the list ends up holding exactly the given items in their order,
     * duplicates included. A null argument throws NullPointerException after the clear, leaving
     * the list empty. Passing the list returned by getList also ends with an empty list, because
     * it is cleared before the copy.
     */
    public void setList(List<VideoDetailBean> list) {
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        this.list.addAll(list);
    }

    public String getBgUrl() {
        return BgUrl;
    }

    public int getFootLen() {
        return FootLen;
    }

    public int getHeadLen() {
        return HeadLen;
    }

    public String getImg() {
        return Img;
    }

    public int getImgType() {
        return ImgType;
    }

    public String getInfo() {
        return Info;
    }

    public int getIsComplete() {
        return IsComplete;
    }

    public int getIsIntelligentRecom() {
        return IsIntelligentRecom;
    }

    public List<VideoDetailBean> getList() {
        return list;
    }

    public int getMediaCount() {
        return MediaCount;
    }

    public String getName() {
        return Name;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public double getPrice() {
        return Price;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public int getSortType() {
        return SortType;
    }

    public String getSource() {
        return Source;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setBgUrl(String bgUrl) {
        BgUrl = bgUrl;
    }

    public void setFootLen(int footLen) {
        FootLen = footLen;
    }

    public void setHeadLen(int headLen) {
        HeadLen = headLen;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public void setInfo(String info) {
        Info = info;
    }

    /**
     * Returns this, as setPrice, setPriceInfo and setVipPrice do, so
     * bean.setIsComplete(1).setPrice(9.9) chains; the other setters return void.
     */
    public VideoAlbumBean setIsComplete(int isComplete) {
        IsComplete = isComplete;
        return this;
    }

    public void setIsIntelligentRecom(int isIntelligentRecom) {
        IsIntelligentRecom = isIntelligentRecom;
    }

    public void setMediaCount(int mediaCount) {
        MediaCount = mediaCount;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public VideoAlbumBean setPrice(double price) {
        Price = price;
        return this;
    }

    public VideoAlbumBean setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
        return this;
    }

    public void setSortType(int sortType) {
        SortType = sortType;
    }

    public void setSource(String source) {
        Source = source;
    }

    public VideoAlbumBean setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
        return this;
    }

}
