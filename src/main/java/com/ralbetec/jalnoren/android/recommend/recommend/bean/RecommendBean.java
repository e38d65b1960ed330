/*
 * Plain data holder for one row of a recommendation list, where each field is stored and returned
 * unchanged by its accessor. Because it implements MultiItemEntity, a multi-type list adapter
 * reads getItemType to pick the row's layout, and the value it reads is whatever setItemType last
 * stored, normally one of the ITEM_ codes below. Price, VIP price and price info have setters that
 * return this, so those three can be chained while every other setter returns void. A row can also
 * carry a list of further RecommendBean objects, so one entry can hold child entries of the same
 * shape.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.bean;

import com.ralbetec.android.adapter.entity.MultiItemEntity;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.globalconfig.annuncationv2.AnnunciateV2ConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.sceneexpandconfig.SceneExpandConfigBean;

import java.util.List;

import uh.a_2;

/**
 * Extends BaseModel and fulfils MultiItemEntity only through getItemType. No field is computed,
 * validated or copied, so the values seen by the adapter are exactly those set by whoever builds
 * the bean.
 */
public class RecommendBean extends BaseModel implements MultiItemEntity {

    /**
     * Unset fields keep Java defaults: Strings are null, ints are 0 and doubles are 0.0, so
     * callers reading them should allow for null text and zero ids.
     */
    private String AlbumImage;
    private String AlbumName;
    private String AppKey;
    private String AppSecret;
    private int ColumnID;
    private String Desc;
    private String DownloadDefinitionKey;
    private String DownloadPolicyID;
    private int Flag;
    private int HasMore;
    private int ID;
    private String Img;
    private int ImgType;
    private int MediaID;
    private int MediaType;
    private String Name;
    private int No;
    private String PlayCount;
    private double Price;
    private PriceInfoBean PriceInfo;
    private String SerialInfo;
    private int TopicID;
    private int Type;
    private String Url;
    private double VipPrice;
    private a_2 recommendSelfMediaBean;
    private SceneExpandConfigBean sceneBean;
    private String downloadAuthKey;
    private int publishType;
    /**
     * Starts at -1 rather than 0, so getIndex can tell a bean whose position was never assigned
     * from one placed at position 0.
     */
    private int index = -1;
    private List<RecommendBean> recommendBeanList;
    private AnnunciateV2ConfigBean annunciateConfigBean;
    /**
     * Codes meant for itemType: 0 to 17 run in sequence, then 99 and 100 to 102 stand apart. Any
     * new code must differ from all of these, since the adapter tells row kinds apart only by this
     * number.
     */
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_BANNER_ENTITY = 1;
    public static final int ITEM_BANNER_EMPTY = 2;
    public static final int ITEM_ALBUM = 3;
    public static final int ITEM_CHOSEN_TITLE = 4;
    public static final int ITEM_CHOSEN_ALBUM = 5;
    public static final int ITEM_RECOMMEND_ALBUM = 6;
    public static final int ITEM_RECOMMEND_ALBUM_RANDOM = 7;
    public static final int ITEM_NOTICE = 8;
    public static final int ITEM_SELF_MEDIA_NATIVE_BANNER = 9;
    public static final int ITEM_SELF_MEDIA_APP_TOPIC_TITLE = 10;
    public static final int ITEM_SELF_MEDIA_APP_TOPIC_APP = 11;
    public static final int ITEM_SELF_MEDIA_APP_TOPIC_TITLE_2 = 12;
    public static final int ITEM_SELF_MEDIA_SCROLL_BANNER = 13;
    public static final int ITEM_RECOMMEND_IMAGE = 14;
    public static final int ITEM_DIVIDER = 15;
    public static final int ITEM_LINE = 16;
    public static final int ITEM_VERTICAL_VIDEO = 17;
    public static final int ITEM_CHOSEN_TITLE2 = 99;
    public static final int ITEM_AD_SMALL_IMAGE = 100;
    public static final int ITEM_AD_BIG_IMAGE = 101;
    public static final int ITEM_AD_APP = 102;

    /**
     * Self-media type codes, kept apart from the ITEM_ layout codes. Nothing in this class
     * compares any field against them; they are only named values for other code to use.
     */
    public static final int SELF_MEDIA_TYPE_NATIVE_BANNER = 1;
    public static final int SELF_MEDIA_TYPE_APP_TOPIC = 2;

    public static final int SELF_MEDIA_TYPE_AD = 3;
    /**
     * -1 lies outside the positive type codes above, so it cannot be mistaken for a real type.
     */
    public static final int SELF_MEDIA_TYPE_AD_POSITION_NONE = -1;

    /**
     * Defaults to 0, which equals ITEM_BANNER, so a bean never given setItemType is reported to
     * the adapter as a banner row.
     */
    private int itemType;

    /**
     * Null until setState is called, so getState may return null.
     */
    private af.a_2 mState = null;

    public String getAlbumImage() {
        return AlbumImage;
    }

    public void setAlbumImage(String albumImage) {
        AlbumImage = albumImage;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }

    public int getColumnID() {
        return ColumnID;
    }

    public void setColumnID(int columnID) {
        ColumnID = columnID;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getDownloadDefinitionKey() {
        return DownloadDefinitionKey;
    }

    public void setDownloadDefinitionKey(String downloadDefinitionKey) {
        DownloadDefinitionKey = downloadDefinitionKey;
    }

    public String getDownloadPolicyID() {
        return DownloadPolicyID;
    }

    public void setDownloadPolicyID(String downloadPolicyID) {
        DownloadPolicyID = downloadPolicyID;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getHasMore() {
        return HasMore;
    }

    public void setHasMore(int hasMore) {
        HasMore = hasMore;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getImgType() {
        return ImgType;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public int getMediaID() {
        return MediaID;
    }

    public void setMediaID(int mediaID) {
        MediaID = mediaID;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }

    public String getPlayCount() {
        return PlayCount;
    }

    public void setPlayCount(String playCount) {
        PlayCount = playCount;
    }

    public double getPrice() {
        return Price;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    /**
     * Returns this so price fields can be set in one expression, for example
     * bean.setPrice(9.9).setVipPrice(6.9).setPriceInfo(info).
     */
    public RecommendBean setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
        return this;
    }

    /**
     * Chainable like setPriceInfo; getPrice still returns 0.0 for a bean on which this was never
     * called.
     */
    public RecommendBean setPrice(double price) {
        Price = price;
        return this;
    }

    public String getSerialInfo() {
        return SerialInfo;
    }

    public void setSerialInfo(String serialInfo) {
        SerialInfo = serialInfo;
    }

    public int getTopicID() {
        return TopicID;
    }

    public void setTopicID(int topicID) {
        TopicID = topicID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    /**
     * Chainable in the same way as setPrice and setPriceInfo.
     */
    public RecommendBean setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
        return this;
    }

    /**
     * The only MultiItemEntity method implemented here; it returns the stored code with no
     * mapping, so an unknown value passes straight to the adapter.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public a_2 getRecommendSelfMediaBean() {
        return recommendSelfMediaBean;
    }

    public void setRecommendSelfMediaBean(a_2 recommendSelfMediaBean) {
        this.recommendSelfMediaBean = recommendSelfMediaBean;
    }

    public SceneExpandConfigBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneExpandConfigBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public af.a_2 getState() {
        return mState;
    }

    public void setState(af.a_2 state) {
        mState = state;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stores any int, including negatives, with no range check against the list the bean sits in.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    /**
     * Returns the same list object passed to setRecommendBeanList, or null if none was set, so
     * changes made through either reference show in both.
     */
    public List<RecommendBean> getRecommendBeanList() {
        return recommendBeanList;
    }

    /**
     * Keeps the given reference rather than a copy, so the caller and this bean share one list.
     */
    public void setRecommendBeanList(List<RecommendBean> recommendBeanList) {
        this.recommendBeanList = recommendBeanList;
    }

    public AnnunciateV2ConfigBean getAnnunciateConfigBean() {
        return annunciateConfigBean;
    }

    public void setAnnunciateConfigBean(AnnunciateV2ConfigBean annunciateConfigBean) {
        this.annunciateConfigBean = annunciateConfigBean;
    }

    public String getDownloadAuthKey() {
        return downloadAuthKey;
    }

    public void setDownloadAuthKey(String downloadAuthKey) {
        this.downloadAuthKey = downloadAuthKey;
    }

    /**
     * Starts as an empty string, unlike the other String fields, which start as null; setExtra can
     * still store null.
     */
    private String extra = "";

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

}
