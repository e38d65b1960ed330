/*
 * Carries a skin definition: a file URL, a version number, a file count and a long set of colour
 * values, each colour stored as a raw String. Gson SerializedName annotations let two fields be
 * read under either of two JSON keys. The getters for fileListNumber, fileUrl and verID carry
 * @Override, so they implement or override a supertype declaration and their signatures cannot
 * change freely. Nothing here parses, validates or defaults a colour, so a null or malformed
 * string passes straight to whatever converts it.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.skinconfig;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.ifs.ISkinConfig;

public class SkinConfig extends BaseModel implements ISkinConfig {

    /**
     * Gson reads this field from either fileUrl or filePath in the JSON, but writes it back only
     * as fileUrl.
     */
    @SerializedName(value = "fileUrl", alternate = "filePath")
    private String fileUrl;
    /**
     * verID and fileListNumber are ints, so they read as 0 when absent from the data.
     */
    private int verID;
    private int fileListNumber;
    /**
     * Every colour below is a String with no format enforced here, and an absent key leaves it
     * null.
     */
    private String tabTextSelectedColor;
    private String offlinePageManageIconColor;
    private String offlinePageTabSelectedColor;
    private String recentlyPlayedIconColor;
    private String seekbarInsideColor;
    private String seekbarOutsideColor;
    private String seekbarShapeColor;
    private String videoPlayPageDownloadButtonColor;
    private String videoPlayPageLockButtonColor;
    /**
     * The same two-key pattern as fileUrl: videoPlayPageSingleSelectedBgColor is also accepted on
     * read, while output uses videoPlayerVideoSelectedBgColor.
     */
    @SerializedName(value = "videoPlayerVideoSelectedBgColor", alternate = "videoPlayPageSingleSelectedBgColor")
    private String videoPlayerVideoSelectedBgColor;
    private String videoPlayerTimeSelectBgColor;
    private String videoPlayerOutlineBgColor;
    private String videoPlayerTopColor;
    private String videoLeftAlbumRecommendBgColor;
    /**
     * These fields have no SerializedName, so under Gson's default naming their JSON keys are the
     * field names exactly as spelled; renaming a field changes which key is read.
     */
    private String audioOperationPannelShaddowColor;
    private String storageInsideColor;
    private String storageOutsideColor;
    private String menuIconColor;
    private String videoPlayPageDownloadStorageTextColor;
    private String parentsSetingColor;
    private String myTabLoginTextColor;


    /**
     * Returns 0 if the count was never set.
     */
    @Override
    public int getFileListNumber() {
        return fileListNumber;
    }

    /**
     * Returns the value read from either JSON key, or null if neither was present.
     */
    @Override
    public String getFileUrl() {
        return fileUrl;
    }

    public String getAudioOperationPannelShaddowColor() {
        return audioOperationPannelShaddowColor;
    }

    public String getMenuIconColor() {
        return menuIconColor;
    }

    public String getMyTabLoginTextColor() {
        return myTabLoginTextColor;
    }

    public String getOfflinePageManageIconColor() {
        return offlinePageManageIconColor;
    }

    public String getOfflinePageTabSelectedColor() {
        return offlinePageTabSelectedColor;
    }

    public String getParentsSetingColor() {
        return parentsSetingColor;
    }

    public String getRecentlyPlayedIconColor() {
        return recentlyPlayedIconColor;
    }

    public String getSeekbarInsideColor() {
        return seekbarInsideColor;
    }

    public String getSeekbarOutsideColor() {
        return seekbarOutsideColor;
    }

    public String getSeekbarShapeColor() {
        return seekbarShapeColor;
    }

    public String getStorageInsideColor() {
        return storageInsideColor;
    }

    public String getStorageOutsideColor() {
        return storageOutsideColor;
    }

    public String getTabTextSelectedColor() {
        return tabTextSelectedColor;
    }

    /**
     * Returns 0 when no version was provided; no range is enforced on it.
     */
    @Override
    public int getVerID() {
        return verID;
    }

    public String getVideoLeftAlbumRecommendBgColor() {
        return videoLeftAlbumRecommendBgColor;
    }

    public String getVideoPlayPageDownloadButtonColor() {
        return videoPlayPageDownloadButtonColor;
    }

    public String getVideoPlayPageDownloadStorageTextColor() {
        return videoPlayPageDownloadStorageTextColor;
    }

    public String getVideoPlayPageLockButtonColor() {
        return videoPlayPageLockButtonColor;
    }

    public String getVideoPlayerOutlineBgColor() {
        return videoPlayerOutlineBgColor;
    }

    public String getVideoPlayerTimeSelectBgColor() {
        return videoPlayerTimeSelectBgColor;
    }

    public String getVideoPlayerTopColor() {
        return videoPlayerTopColor;
    }

    /**
     * The getter follows the primary serialized key, not the alternate one.
     */
    public String getVideoPlayerVideoSelectedBgColor() {
        return videoPlayerVideoSelectedBgColor;
    }

    public void setAudioOperationPannelShaddowColor(String audioOperationPannelShaddowColor) {
        this.audioOperationPannelShaddowColor = audioOperationPannelShaddowColor;
    }

    public void setFileListNumber(int fileListNumber) {
        this.fileListNumber = fileListNumber;
    }

    /**
     * The SerializedName mapping affects only JSON conversion; this setter writes the same field
     * whichever key the value came from.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setMenuIconColor(String menuIconColor) {
        this.menuIconColor = menuIconColor;
    }

    public void setMyTabLoginTextColor(String myTabLoginTextColor) {
        this.myTabLoginTextColor = myTabLoginTextColor;
    }

    public void setOfflinePageManageIconColor(String offlinePageManageIconColor) {
        this.offlinePageManageIconColor = offlinePageManageIconColor;
    }

    public void setOfflinePageTabSelectedColor(String offlinePageTabSelectedColor) {
        this.offlinePageTabSelectedColor = offlinePageTabSelectedColor;
    }

    public void setParentsSetingColor(String parentsSetingColor) {
        this.parentsSetingColor = parentsSetingColor;
    }

    public void setRecentlyPlayedIconColor(String recentlyPlayedIconColor) {
        this.recentlyPlayedIconColor = recentlyPlayedIconColor;
    }

    public void setSeekbarInsideColor(String seekbarInsideColor) {
        this.seekbarInsideColor = seekbarInsideColor;
    }

    public void setSeekbarOutsideColor(String seekbarOutsideColor) {
        this.seekbarOutsideColor = seekbarOutsideColor;
    }

    public void setSeekbarShapeColor(String seekbarShapeColor) {
        this.seekbarShapeColor = seekbarShapeColor;
    }

    public void setStorageInsideColor(String storageInsideColor) {
        this.storageInsideColor = storageInsideColor;
    }

    public void setStorageOutsideColor(String storageOutsideColor) {
        this.storageOutsideColor = storageOutsideColor;
    }

    public void setTabTextSelectedColor(String tabTextSelectedColor) {
        this.tabTextSelectedColor = tabTextSelectedColor;
    }

    /**
     * Any int is accepted, including negatives; no ordering against an earlier version is checked.
     */
    public void setVerID(int verID) {
        this.verID = verID;
    }

    public void setVideoLeftAlbumRecommendBgColor(String videoLeftAlbumRecommendBgColor) {
        this.videoLeftAlbumRecommendBgColor = videoLeftAlbumRecommendBgColor;
    }

    public void setVideoPlayPageDownloadButtonColor(String videoPlayPageDownloadButtonColor) {
        this.videoPlayPageDownloadButtonColor = videoPlayPageDownloadButtonColor;
    }

    public void setVideoPlayPageDownloadStorageTextColor(String videoPlayPageDownloadStorageTextColor) {
        this.videoPlayPageDownloadStorageTextColor = videoPlayPageDownloadStorageTextColor;
    }

    public void setVideoPlayPageLockButtonColor(String videoPlayPageLockButtonColor) {
        this.videoPlayPageLockButtonColor = videoPlayPageLockButtonColor;
    }

    public void setVideoPlayerOutlineBgColor(String videoPlayerOutlineBgColor) {
        this.videoPlayerOutlineBgColor = videoPlayerOutlineBgColor;
    }

    public void setVideoPlayerTimeSelectBgColor(String videoPlayerTimeSelectBgColor) {
        this.videoPlayerTimeSelectBgColor = videoPlayerTimeSelectBgColor;
    }

    public void setVideoPlayerTopColor(String videoPlayerTopColor) {
        this.videoPlayerTopColor = videoPlayerTopColor;
    }

    /**
     * Because this writes the same field Gson fills, a value set here is later serialized under
     * videoPlayerVideoSelectedBgColor.
     */
    public void setVideoPlayerVideoSelectedBgColor(String videoPlayerVideoSelectedBgColor) {
        this.videoPlayerVideoSelectedBgColor = videoPlayerVideoSelectedBgColor;
    }

}
