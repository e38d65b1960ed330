/*
 * Extends the download record with the display and catalogue data of one game, such as texts,
 * images, tags, sizes and flags. Both constructors pass the download fields up to DownloadGameBean
 * and then set the inherited version to the server version. setName keeps the local name and the
 * parent's game name in step. copy builds a separate instance through a JSON round trip, and
 * hasSubjectTag reads the client tag.
 */
package com.ralbetec.android.game.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.download.bean.DownloadGameBean;

import java.util.Map;

@Keep
public class SimpleGameBean extends DownloadGameBean {
    private String name;//游戏名称
    private String description;
    private String markTag;
    private String clientTag;
    private String logo;

    private long openTime;

    private String priceType;

    private String simpleName;
    /**
     * The getters for this map and for slogan return the stored objects themselves, so changes
     * made through them show up in this bean.
     */
    private Map<String, Long> fileMap;
    /**
     * packageSize is a double while gameDirSize is a long; each is set and read on its own, and
     * nothing here converts one into the other.
     */
    private double  packageSize;
    private long gameDirSize;//当前游戏总文件大小
    private String[] slogan;
    private String orientation;
    private String startUpImg;
    private String params;
    private boolean isVip;
    private String customLogo;
    private String reportId;
    private boolean isEnlightenment;
    private boolean isFreeLimit;


    private boolean isSupportHostPurchasePage = false;

    /**
     * The copy holds only what GsonUtils writes out and reads back, so any field the JSON mapping
     * leaves out is lost; maps and arrays are rebuilt, not shared.
     */
    public SimpleGameBean copy() {
        return GsonUtils.fromJson(GsonUtils.toJson(this), SimpleGameBean.class);
    }


    /**
     * Also pushes the name into the parent's game name so the two stay equal; assigning the field
     * directly would leave the parent's value stale.
     */
    public void setName(String name) {
        this.name = name;
        setGameName(name);
    }

    /**
     * The path is where the package is downloaded from. The name field stays null here, and the
     * version is serverVersion.
     */
    public SimpleGameBean(String gameId, String path, String serverVersion) {
        // Passes path where the other constructor passes gameUrl, with null game version, picture
        // URL and MD5, zero size and state, and false validity.
        super(gameId, path, null, null, null, null, 0, false, 0, 0,serverVersion);
        // version is assigned after super returns, so it equals serverVersion whatever value the
        // parent constructor left in it.
        this.version = serverVersion;
    }

    public SimpleGameBean(String gameId, String gameUrl, String gameVersion, String gameName, String gamePicUrl, String gameMD5, long fileSize, boolean isValid, int state,
                          String serverVersion) {
        super(gameId, gameUrl, gameVersion, gameName, gamePicUrl, gameMD5, fileSize, isValid, state, 0,serverVersion);
        // Sets the field directly rather than through setName, because gameName has already gone
        // to the parent.
        this.name = gameName;
        this.version=serverVersion;
    }

    public String getClientTag() {
        return clientTag;
    }

    public String getCustomLogo() {
        return customLogo;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Long> getFileMap() {
        return fileMap;
    }

    public long getGameDirSize() {
        return gameDirSize;
    }

    public String getLogo() {
        return logo;
    }

    public String getMarkTag() {
        return markTag;
    }

    public String getName() {
        return name;
    }

    public long getOpenTime() {
        return openTime;
    }

    public String getOrientation() {
        return orientation;
    }

    public double getPackageSize() {
        return packageSize;
    }

    public String getParams() {
        return params;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getReportId() {
        return reportId;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String[] getSlogan() {
        return slogan;
    }

    public String getStartUpImg() {
        return startUpImg;
    }

    /**
     * 是否包含学科类型
     *
     * @return
     */
    public boolean hasSubjectTag() {
        // True only when clientTag is non-empty and contains 学科 anywhere in it; a null or empty
        // tag gives false, while "学科,英语" gives true.
        return !TextUtils.isEmpty(clientTag) && clientTag.contains("学科");
    }

    public boolean isEnlightenment() {
        return isEnlightenment;
    }

    public boolean isFreeLimit() {
        return isFreeLimit;
    }

    public boolean isSupportHostPurchasePage() {
        return isSupportHostPurchasePage;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    public void setCustomLogo(String customLogo) {
        this.customLogo = customLogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnlightenment(boolean enlightenment) {
        isEnlightenment = enlightenment;
    }

    public void setFileMap(Map<String, Long> fileMap) {
        this.fileMap = fileMap;
    }

    public void setFreeLimit(boolean freeLimit) {
        this.isFreeLimit = freeLimit;
    }

    public void setGameDirSize(long gameDirSize) {
        this.gameDirSize = gameDirSize;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPackageSize(double packageSize) {
        this.packageSize = packageSize;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setSlogan(String[] slogan) {
        this.slogan = slogan;
    }

    public void setStartUpImg(String startUpImg) {
        this.startUpImg = startUpImg;
    }

    public void setSupportHostPurchasePage(boolean supportHostPurchasePage) {
        isSupportHostPurchasePage = supportHostPurchasePage;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }


}
