/*
 * Server record for one game's content, filled from JSON shaped like the sample in the class
 * comment. @SerializedName maps the keys subTitle, title and description onto packageDesc,
 * packageTitle and loadingSlogan. Many field names match those of GameInfoBean, and PriceInfo
 * carries the price id, type, time window, price and discount.
 */
package com.ralbetec.android.gameengine.base.packagemanager.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Desc: 后台服务层,游戏的内容实体
 * <p>
 */
@Keep
public class ServiceGameInfoBean {

    /**
     * 学科
     */
    public static final String SUJECT_CLIENT_TAG = ",学科,";

    /**
     * {"packageID":"86","lang":"cn","packageScence":"尽头,集体创造","packageIdent":"com.xq.uhhnmd",
     * "subTitle":"剪掉剩余光影并用圆圈将光源连起来吧。","title":"西瓜~光影","appIconUrl":"","appIconDefaultUrl":"","horizontalUrl":"","horizontalDefaultUrl":"","verticalUrl":"","verticalDefaultUrl":"","verID":"1637288723568351233","resourceTypeCode":"1","priceInfo":{"priceID":"320","priceType":"2","beginTime":"1659283200000","endTime":"253370707199000","price":"0","discount":"0"},"isDefault":true,"isFreeLimit":false,"clientTag":",数学,"}
     */

    public String packageID;
    public String lang;
    public String packageScence;
    public String resourceTypeCode;
    public String packageIdent;
    /**
     * Without this the JSON key subTitle would not reach packageDesc, since Gson matches keys to
     * field names by default.
     */
    @SerializedName("subTitle")
    public String packageDesc;
    @SerializedName("title")
    public String packageTitle;
    public String appIconUrl;
    public String appIconDefaultUrl;
    public String horizontalUrl;
    public String horizontalDefaultUrl;
    public String verticalUrl;
    public String verticalDefaultUrl;
    /**
     * Held as long: the sample's verID has 19 digits, well past the 10-digit int range but within
     * long.
     */
    public long verID;
    @SerializedName("description")
    public String loadingSlogan;//加载页文案
    //是否是选集数据
    public boolean isDefault;
    //价格信息
    public PriceInfo priceInfo;
    //指定语言
    public String specifyLang;
    //免费限时体验
    public boolean isFreeLimit;
    //是否是vip使用
    public boolean isVip;
    //客户端业务Tag
    public String clientTag;

    /**
     * 价格信息
     */
    @Keep
    public static class PriceInfo {
        /**
         * priceID : 320
         * priceType : 2
         * beginTime : 1659283200000
         * endTime : 253370707199000
         * price : 2.44
         * discount : 2.44
         */

        public long priceID;
        public int priceType;
        public long beginTime;
        public long endTime;
        /**
         * price and discount are doubles, so values like 2.44 from the sample keep their fraction.
         */
        public double price;
        public double discount;
    }

}
