/*
 * Holds the settings for a VIP entry point: an equity image, a list of image entries that each
 * pair an image URL with a package ID, a login title, a parent-check mode, a display type and a
 * target URL. Each field has a plain getter and setter. The only logic is isShowParentCheck, which
 * turns the parent-check mode string into a yes/no answer.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vipEntranceConfig;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Vip 入口使用规则相关配置
 * <p>
 * parentCheckType : 家长验证模式，必答题multiplication
 */
public class VipEntranceConfig extends BaseModel {

    private String equityImage;

    /**
     * Starts as an empty list, so getImgConfig returns non-null until setImgConfig replaces it,
     * and that setter accepts null.
     */
    private ArrayList<ImgConfig>  imgConfig=new ArrayList<>();
    private String      loginTitle;
    private String      parentCheckType;
    private int         showType;
    private String      vipTargetUrl;

    public String getEquityImage() {
        return equityImage;
    }

    public  ArrayList<ImgConfig>  getImgConfig() {
        return imgConfig;
    }

    public String getLoginTitle() {
        return loginTitle;
    }

    public String getParentCheckType() {
        return parentCheckType;
    }

    public int getShowType() {
        return showType;
    }

    public String getVipTargetUrl() {
        return vipTargetUrl;
    }


    /**
     * True only when parentCheckType is exactly "multiplication". A null or empty value fails the
     * first test, and any other text, including "Multiplication" with a capital letter, fails the
     * equals test.
     */
    public boolean isShowParentCheck(){
        return !TextUtils.isEmpty(parentCheckType)&&"multiplication".equals(parentCheckType);
    }




    public void setEquityImage(String equityImage) {
        this.equityImage = equityImage;
    }

    public void setImgConfig( ArrayList<ImgConfig> imgConfig) {
        this.imgConfig = imgConfig;
    }

    public void setLoginTitle(String loginTitle) {
        this.loginTitle = loginTitle;
    }

    public void setParentCheckType(String parentCheckType) {
        this.parentCheckType = parentCheckType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setVipTargetUrl(String vipTargetUrl) {
        this.vipTargetUrl = vipTargetUrl;
    }



    /**
     * This is a non-static inner class, so each ImgConfig can only be created against an enclosing
     * VipEntranceConfig instance.
     */
    public class ImgConfig extends BaseModel implements Serializable {
        private String imgUrl;
        private String refPackageID;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRefPackageID() {
            return refPackageID;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setRefPackageID(String refPackageID) {
            this.refPackageID = refPackageID;
        }
    }
}
