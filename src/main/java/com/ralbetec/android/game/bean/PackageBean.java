package com.ralbetec.android.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The game service's description of a game package (MiniProgram/Product/GetPackage).
 */
public class PackageBean {
    @SerializedName("ProgramName")
    private String programName;
    @SerializedName("ProgramSubName")
    private String programSubName;
    @SerializedName("Url")
    private String url;
    @SerializedName("VerCode")
    private String verCode;
    @SerializedName("VerID")
    private int verID;
    @SerializedName("Logo")
    private String logo;
    @SerializedName("DefaultLogo")
    private String defaultLogo;
    @SerializedName("Slogan")
    private String[] slogan;
    @SerializedName("StartUpImg")
    private String startUpImg;
    @SerializedName("MarkTag")
    private String markTag;
    @SerializedName("ClientTag")
    private String clientTag;
    @SerializedName("Description")
    private String description;
    @SerializedName("PriceType")
    private String priceType;
    @SerializedName("IsVip")
    private boolean isVip;
    @SerializedName("PackageSize")
    private double packageSize;
    @SerializedName("Direction")
    private String direction;
    @SerializedName("FiledData")
    private FiledData filedData;

    public String getProgramName() {
        return programName;
    }

    public String getProgramSubName() {
        return programSubName;
    }

    public String getUrl() {
        return url;
    }

    public String getVerCode() {
        return verCode;
    }

    public int getVerID() {
        return verID;
    }

    public String getLogo() {
        return logo;
    }

    public String getDefaultLogo() {
        return defaultLogo;
    }

    public String[] getSlogan() {
        return slogan;
    }

    public void setSlogan(String[] slogan) {
        this.slogan = slogan;
    }

    public String getStartUpImg() {
        return startUpImg;
    }

    public String getMarkTag() {
        return markTag;
    }

    public String getClientTag() {
        return clientTag;
    }

    public String getDescription() {
        return description;
    }

    public String getPriceType() {
        return priceType;
    }

    public boolean isVip() {
        return isVip;
    }

    public double getPackageSize() {
        return packageSize;
    }

    public String getDirection() {
        return direction;
    }

    public FiledData getFiledData() {
        return filedData;
    }

    /**
     * Extra fields configured for the game: its screen direction and its report id.
     */
    public static class FiledData {
        @SerializedName("Direction")
        private String direction;
        @SerializedName("AppId")
        private String appId;

        public String getDirection() {
            return direction;
        }

        public String getAppId() {
            return appId;
        }
    }
}
