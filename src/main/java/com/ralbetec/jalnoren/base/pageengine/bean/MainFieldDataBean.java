/*
 * Holds one item of page-engine data. It extends FieldDataBean with image and page URLs, package
 * fields, layout hints and a few values the client fills in itself. Every member is a plain field
 * with a getter and usually a setter, with no checks, so missing values stay null, 0 or false. Two
 * fields have a getter but no setter, and two are transient. @Keep stops R8/ProGuard from removing
 * or renaming the members, so code that reaches them by name still finds them.
 */
package com.ralbetec.jalnoren.base.pageengine.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.DataModel;

@Keep
public class MainFieldDataBean extends FieldDataBean {
    /**
     * The string fields start as null and no setter trims, checks or converts them. Callers must
     * handle null for any key the data leaves out.
     */
    private String name;
    private String ratio;
    private String lang;
    private String h5Url;
    private String interactiveImage;
    private String fallbackPic;
    private String verticalDefaultUrl;
    private String horizontalDefaultUrl;
    private String appIconDefaultUrl;
    /**
     * packageID and packageIdent are separate strings with their own accessors; nothing here links
     * or checks one against the other.
     */
    private String packageID;
    private String logo;
    private String packageIdent;
    private String packageDescription;
    private String direction;
    /**
     * Index of the cover image the item showed, as the server sends it; the play page opens on it.
     */
    private int imgIndexReal;
    /**
     * An int, unlike the string identifiers above, so a missing value reads as 0.
     */
    private int mediaID;
    /**
     * Not transient, unlike adBean and state below, so Java serialization of this bean includes
     * this object and packageDownloadBean.
     */
    private DataModel localDataModel;
    private String liteAppOriginImg;
    private PackageDownloadBean packageDownloadBean;
    private String specialPackageImg;
    private String packageLoadingBgUrl;
    private String backBtnImgUrl;
    private String topBgImgUrl;
    /**
     * 0 is both the default and a valid first index, so an unset index cannot be told apart from
     * index 0.
     */
    private int moduleIndex;
    private int rotationAngle;
    /**
     * Ints here, while MainStyleFieldDataBean keeps its outline sizes as strings, so any copy
     * between them needs a parse.
     */
    private int outlineWidth;
    private int outlineHeight;
    private String clientTag;
    @DrawableRes
    private int clientTagResId;
    private String title;
    private String titleColor;
    /**
     * Margins are floats kept apart from the moduleShowTopMargin and moduleShowBotMargin flags;
     * nothing in this class ties a margin to its flag.
     */
    private float moduleTopMargin;
    private float moduleBotMargin;
    private boolean clientFirstModule;
    private boolean isFirstItemInCurrentRow;
    private boolean isLastItemInModule;
    /**
     * Set to false explicitly, which is the same as Java's default for a boolean field.
     */
    private boolean moduleShowTopMargin = false;
    private boolean moduleShowBotMargin = false;
    /**
     * The field carries an "is" prefix, but its accessors are isShowContentTitle and
     * setShowContentTitle.
     */
    private boolean isShowContentTitle = false;
    private String contentTitle;
    private String promotionTitle;
    private String promotionSubTitle;
    /**
     * The field keeps this spelling while its accessors are getPackageScene and setPackageScene,
     * so anything that works by field name must use the field's spelling.
     */
    private String packageScence;
    /**
     * Starts as an empty string instead of null, so getInitPlayLang returns non-null until a
     * caller passes null to the setter.
     */
    private String initPlayLang = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the packageScence field.
     */
    public String getPackageScene() {
        return packageScence;
    }

    public void setPackageScene(String packageScence) {
        this.packageScence = packageScence;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getInteractiveImage() {
        return interactiveImage;
    }

    public void setInteractiveImage(String interactiveImage) {
        this.interactiveImage = interactiveImage;
    }

    public String getFallbackPic() {
        return fallbackPic;
    }

    public void setFallbackPic(String fallbackPic) {
        this.fallbackPic = fallbackPic;
    }

    public String getVerticalDefaultUrl() {
        return verticalDefaultUrl;
    }

    public void setVerticalDefaultUrl(String verticalDefaultUrl) {
        this.verticalDefaultUrl = verticalDefaultUrl;
    }

    public String getHorizontalDefaultUrl() {
        return horizontalDefaultUrl;
    }

    public void setHorizontalDefaultUrl(String horizontalDefaultUrl) {
        this.horizontalDefaultUrl = horizontalDefaultUrl;
    }

    public String getAppIconDefaultUrl() {
        return appIconDefaultUrl;
    }

    public void setAppIconDefaultUrl(String appIconDefaultUrl) {
        this.appIconDefaultUrl = appIconDefaultUrl;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackageIdent() {
        return packageIdent;
    }

    public void setPackageIdent(String packageIdent) {
        this.packageIdent = packageIdent;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getMediaID() {
        return mediaID;
    }

    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }

    public DataModel getLocalDataModel() {
        return localDataModel;
    }

    public void setLocalDataModel(DataModel localDataModel) {
        this.localDataModel = localDataModel;
    }

    public String getLiteAppOriginImg() {
        return liteAppOriginImg;
    }

    public void setLiteAppOriginImg(String liteAppOriginImg) {
        this.liteAppOriginImg = liteAppOriginImg;
    }


    public PackageDownloadBean getPackageDownloadBean() {
        return packageDownloadBean;
    }

    public void setPackageDownloadBean(PackageDownloadBean packageDownloadBean) {
        this.packageDownloadBean = packageDownloadBean;
    }

    public String getSpecialPackageImg() {
        return specialPackageImg;
    }

    public void setSpecialPackageImg(String specialPackageImg) {
        this.specialPackageImg = specialPackageImg;
    }

    public String getPackageLoadingBgUrl() {
        return packageLoadingBgUrl;
    }

    public void setPackageLoadingBgUrl(String packageLoadingBgUrl) {
        this.packageLoadingBgUrl = packageLoadingBgUrl;
    }

    public String getBackBtnImgUrl() {
        return backBtnImgUrl;
    }

    public void setBackBtnImgUrl(String backBtnImgUrl) {
        this.backBtnImgUrl = backBtnImgUrl;
    }

    public String getTopBgImgUrl() {
        return topBgImgUrl;
    }

    public void setTopBgImgUrl(String topBgImgUrl) {
        this.topBgImgUrl = topBgImgUrl;
    }

    public int getModuleIndex() {
        return moduleIndex;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public int getOutlineHeight() {
        return outlineHeight;
    }

    public void setOutlineHeight(int outlineHeight) {
        this.outlineHeight = outlineHeight;
    }

    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    public int getClientTagResId() {
        return clientTagResId;
    }

    public void setClientTagResId(int clientTagResId) {
        this.clientTagResId = clientTagResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public float getModuleTopMargin() {
        return moduleTopMargin;
    }

    public void setModuleTopMargin(float moduleTopMargin) {
        this.moduleTopMargin = moduleTopMargin;
    }

    public float getModuleBotMargin() {
        return moduleBotMargin;
    }

    public void setModuleBotMargin(float moduleBotMargin) {
        this.moduleBotMargin = moduleBotMargin;
    }

    public boolean isClientFirstModule() {
        return clientFirstModule;
    }

    public void setClientFirstModule(boolean clientFirstModule) {
        this.clientFirstModule = clientFirstModule;
    }

    public boolean isFirstItemInCurrentRow() {
        return isFirstItemInCurrentRow;
    }

    /**
     * The parameter name differs from the field's, so the assignment needs no "this." and still
     * writes the field.
     */
    public void setFirstItemInCurrentRow(boolean firstItemInCurrentRow) {
        isFirstItemInCurrentRow = firstItemInCurrentRow;
    }

    public boolean isLastItemInModule() {
        return isLastItemInModule;
    }

    public void setLastItemInModule(boolean lastItemInModule) {
        isLastItemInModule = lastItemInModule;
    }

    public boolean isModuleShowTopMargin() {
        return moduleShowTopMargin;
    }

    public void setModuleShowTopMargin(boolean moduleShowTopMargin) {
        this.moduleShowTopMargin = moduleShowTopMargin;
    }

    public boolean isModuleShowBotMargin() {
        return moduleShowBotMargin;
    }

    public void setModuleShowBotMargin(boolean moduleShowBotMargin) {
        this.moduleShowBotMargin = moduleShowBotMargin;
    }

    public boolean isShowContentTitle() {
        return isShowContentTitle;
    }

    public void setShowContentTitle(boolean showContentTitle) {
        isShowContentTitle = showContentTitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }


    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionSubTitle() {
        return promotionSubTitle;
    }

    public void setPromotionSubTitle(String promotionSubTitle) {
        this.promotionSubTitle = promotionSubTitle;
    }

    public String getInitPlayLang() {
        return initPlayLang;
    }

    public void setInitPlayLang(String initPlayLang) {
        this.initPlayLang = initPlayLang;
    }

    /**
     * There is no setter, so within this class the value stays 0 unless something writes the field
     * directly.
     */
    public int getImgIndexReal() {
        return imgIndexReal;
    }

    /**
     * Filled in by the client: how many items the item's area has, and the item
     * type of the row the area's list put before it (0 for none).
     */
    private int rowSize;
    private int lastItemType;

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    public int getLastItemType() {
        return lastItemType;
    }

    public void setLastItemType(int lastItemType) {
        this.lastItemType = lastItemType;
    }

    /**
     * Filled in by the client: how many columns a row of the item's grid holds.
     */
    private int columnSize;

    public int getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    /**
     * Filled in by the client for an ad row (item type 31): the native ad it shows. Not sent or
     * stored with the bean.
     */
    private transient com.ralbetec.android.ad.bean.AdBean adBean;

    public com.ralbetec.android.ad.bean.AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(com.ralbetec.android.ad.bean.AdBean adBean) {
        this.adBean = adBean;
    }

    /**
     * The album's category from the server (1 = songs); the album list labels its rows with it.
     */
    private int categoryID;

    /**
     * Read-only like imgIndexReal: no setter exists, so it stays 0 unless the field is written
     * directly.
     */
    public int getCategoryID() {
        return categoryID;
    }

    /**
     * The download state of the item's video on this device (null: never downloaded); kept out of
     * the cached JSON.
     */
    private transient com.ralbetec.jalnoren.android.download.state.DownloadState state;

    public com.ralbetec.jalnoren.android.download.state.DownloadState getState() {
        return state;
    }

    /**
     * Passing null returns the item to the never-downloaded case that getState reports.
     */
    public void setState(com.ralbetec.jalnoren.android.download.state.DownloadState state) {
        this.state = state;
    }
}
