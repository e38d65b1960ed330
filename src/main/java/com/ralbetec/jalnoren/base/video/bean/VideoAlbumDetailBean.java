/*
 * Album detail model: it carries the album's display data (name, image, summary, role image), its
 * pricing (charge type, price, VIP price, price info), one page of its videos with the paging and
 * sort settings that page was fetched with, and a list of related albums. Gson @SerializedName
 * annotations bind most fields to lowercase JSON keys. Every field is reached only through plain
 * accessors that apply no checks, copies or defaults.
 */
package com.ralbetec.jalnoren.base.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专辑实体类
 */
public class VideoAlbumDetailBean extends BaseModel implements Serializable {

    private int pageSize;
    @SerializedName("sysTag")
    private String SysTag;//国家区分
    
    @SerializedName("source")
    private String source;//资源来源
    /**
     * Gson reads this field from "Name" or, as the alternate, from "name", and writes it back out
     * as "Name". If both keys appear in one object, the one read last wins.
     */
    @SerializedName(value = "Name", alternate = "name")
    private String albumName;//专辑名称
    @SerializedName("img")
    private String albumImg;//专辑图片
    @SerializedName("imgType")
    private String albumImgType;//专辑类型：1专辑图片类型，2GIF类型
    
    /**
     * The class declares no constructor, so a key missing from the JSON leaves an int or double
     * field at 0. A MediaCount of 0 can therefore mean either no videos or no value sent.
     */
    @SerializedName("mediaCount")
    private int MediaCount;//视频总数
    @SerializedName("sortType")
    private int SortType;//排序方式 1-播放量正序 2-播放量倒序 3-播放时间正序 4-播放时间倒序
    @SerializedName("pageIndex")
    private int PageIndex;//页码
    
    @SerializedName("info")
    private String summary;//专辑简介
    /**
     * A missing "chargeType" leaves 0, which matches neither of the two listed values, so callers
     * branching on 1 or 2 fall through on absent data.
     */
    @SerializedName("chargeType")
    private int ChargeType;//收费类型 1-免费 2-收费
    @SerializedName("price")
    private double Price;//专辑价格
    @SerializedName("vipPrice")
    private double VipPrice;//VIP价格
    
    /**
     * Stays null when the response has no "refList" key. getRefList returns this same list object,
     * so changes a caller makes to it show up in the bean.
     */
    @SerializedName("refList")
    private ArrayList<RefListBean> RefList;//推荐专辑列表
    @SerializedName("priceInfo")
    private PriceInfoBean PriceInfo;//计费模型，包括收费类型，原价，VIP价格
    @SerializedName("roleUrl")
    private String RoleUrl;//专辑角色图片
    /**
     * Stays null when the JSON has no "list" key. getList and setList hand over the list reference
     * itself, so the bean and its callers share one list.
     */
    private ArrayList<VideoDetailBean> list;


    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgType() {
        return albumImgType;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getChargeType() {
        return ChargeType;
    }

    public ArrayList<VideoDetailBean> getList() {
        return list;
    }

    public int getMediaCount() {
        return MediaCount;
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

    public ArrayList<RefListBean> getRefList() {
        return RefList;
    }

    public String getRoleUrl() {
        return RoleUrl;
    }

    public int getSortType() {
        return SortType;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public String getSysTag() {
        return SysTag;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgType(String albumImgType) {
        this.albumImgType = albumImgType;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setChargeType(int chargeType) {
        ChargeType = chargeType;
    }

    public void setList(ArrayList<VideoDetailBean> list) {
        this.list = list;
    }

    public void setMediaCount(int mediaCount) {
        MediaCount = mediaCount;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
    }

    public void setRefList(ArrayList<RefListBean> refList) {
        RefList = refList;
    }

    public void setRoleUrl(String roleUrl) {
        RoleUrl = roleUrl;
    }

    public void setSortType(int sortType) {
        SortType = sortType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSysTag(String sysTag) {
        SysTag = sysTag;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }

}
