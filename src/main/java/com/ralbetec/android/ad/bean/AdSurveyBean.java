/*
 * Carries one ad survey report as short-named strings: place report id, reason code, icon, logo,
 * title, description, ad id and channel id.
 */
package com.ralbetec.android.ad.bean;

public class AdSurveyBean {
    private String pos; //广告位上报Id
    /**
     * Stored as a string, so reason codes travel as text such as "1000"; nothing here checks a
     * value against the listed codes.
     */
    private String adt; //代表没达成的原因 1000 点击下载取消； 1010 没有wifi下载取消；2000 安装取消
    private String img; //广告图的Icon
    private String logo; //广告的logo
    private String tit; //广告标题
    private String des; //广告描述
    private String aid; //广告id
    private String uid; //渠道ID

    public String getAdt() {
        return adt;
    }

    public String getAid() {
        return aid;
    }

    public String getDes() {
        return des;
    }

    public String getImg() {
        return img;
    }

    public String getLogo() {
        return logo;
    }

    public String getPos() {
        return pos;
    }

    public String getTit() {
        return tit;
    }

    public String getUid() {
        return uid;
    }

    public void setAdt(String adt) {
        this.adt = adt;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
