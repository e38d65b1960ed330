package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * 一个自有广告卡片的素材数据，由广告数据和所选素材配置合成，存在 AdNativeContentBean 的 ownBean 里。
 * materialDuration 单位为毫秒。
 */
public class OwnBean {
    public String title;
    public String desc;
    public String icon;
    public String btnText;
    public String btnPic;
    public String closeBtnPic;
    public java.util.List<String> imgList;
    public int materialID;
    public String materialUrl;
    public int materialDuration;
    public String audioLink;
    public boolean audioLinkIndependent;
    public String invokeTypeCode;
    public String adConfig;
    public boolean isDownloadApp;
    public int interval;
    public int width;
    public int height;
}
