/*
 * Describes one VIP marketing campaign: a time window, image type and pictures, popup title and
 * content, audio, a target URL, the albums it covers or excludes, and where it is shown. Album and
 * excluded-album IDs arrive as comma-separated strings. initAlbumIdList and initNegateAlbumIdList
 * must run to fill the list fields; before that, getAlbumIdList gives an empty list and
 * getNegateAlbumIdList gives null. showIndex is also comma-separated, and getShowIndexList splits
 * it fresh on each call.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vipmarketingconfig;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VipMarketingConfig extends BaseModel {

    /**
     * The IMAGE_TYPE_ codes are ints, while the INDEX_ codes are Strings, so an INDEX_ code must
     * be compared with equals rather than ==.
     */
    public static final int IMAGE_TYPE_APP           = 3;
    public static final String INDEX_BUY_ALBUM_DIALOG   = "2";
    public static final String INDEX_VIDEO_PLAY_VIP     = "3";
    public static final String INDEX_ALBUM_DETAIL_DETAINMENT_DIALOG    = "4";
    public static final int IMAGE_TYPE_AUDIO         = 2;
    public static final int IMAGE_TYPE_AUDIO_QUALITY = 5;
    public static final int IMAGE_TYPE_COMMON        = 0;
    public static final int IMAGE_TYPE_PICTURE_BOOK  = 4;
    public static final int IMAGE_TYPE_VIDEO = 1;
    public static final String INDEX_ALBUM_DETAIL_BOTTOM_BTN = "0";
    public static final String TAG = "VipMarketingConfig";
    public static final String INDEX_ALBUM_DETAIL_DIALOG     = "1";


    /**
     * Raw comma-separated album IDs. albumIdList is derived from this string only when
     * initAlbumIdList runs, so changing it later leaves the list stale until that method is called
     * again.
     */
    private String albumIDs;

    private List<String> albumIdList;

    private int       alertContentType;
    private String    audioUrl;
    private String    darkPicUrl;
    private long      endTime;
    private int       imgType;
    private String    lightPicUrl;
    private String    negateAlbumIDs;

    private List<String> negateAlbumIdList;

    private String popupContent;
    private String popupTitle;
    private String showIndex;
    private long   startTime;
    private String targetUrl;
    private String title;

    public String getAlbumIDs() {
        return albumIDs;
    }

    /**
     * A null list gives a new empty list that is not stored, so anything added to the result
     * before initialization is lost.
     */
    public List<String> getAlbumIdList() {
        return albumIdList == null ? new ArrayList<>() : albumIdList;
    }

    public int getAlertContentType() {
        return alertContentType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDarkPicUrl() {
        return darkPicUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getImgType() {
        return imgType;
    }

    public String getLightPicUrl() {
        return lightPicUrl;
    }

    public String getNegateAlbumIDs() {
        return negateAlbumIDs;
    }

    /**
     * Unlike getAlbumIdList, this returns null until initNegateAlbumIdList or setNegateAlbumIdList
     * has run.
     */
    public List<String> getNegateAlbumIdList() {
        return negateAlbumIdList;
    }

    public String getPopupContent() {
        return popupContent;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getShowIndex() {
        return showIndex;
    }

    /**
     * Splits on commas each time it is called: "1,3" gives ["1","3"]. Inner empty pieces stay, so
     * "1,,3" gives ["1","","3"]. String.split drops trailing empty pieces, so "1,3," gives
     * ["1","3"]. A null or empty string gives an empty list. The list from Arrays.asList has a
     * fixed size, so add and remove on it throw.
     */
    public List<String> getShowIndexList() {
        if (!TextUtils.isEmpty(showIndex)) {
            return Arrays.asList(showIndex.split(","));
        }

        return new ArrayList<>(0);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Never returns null; a missing title reads as an empty string.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Splits albumIDs on commas, keeps only non-empty pieces and stores a new list. "12,,34,"
     * gives ["12","34"], and a null or empty string stores an empty list. Spaces are not trimmed,
     * so "12, 34" gives "12" and " 34".
     */
    public void initAlbumIdList() {
        String albumIDs = getAlbumIDs();
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(albumIDs)) {
            String[] split = albumIDs.split(",");
            for (String albumId : split) {
                if (!TextUtils.isEmpty(albumId)) {
                    data.add(albumId);
                }
             }
        }
        setAlbumIdList(data);
    }

    /**
     * Applies the same splitting as initAlbumIdList to the excluded IDs. After this call,
     * getNegateAlbumIdList returns a non-null list.
     */
    public void initNegateAlbumIdList() {
        String negateAlbumIDs = getNegateAlbumIDs();
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(negateAlbumIDs)) {
            String[] split = negateAlbumIDs.split(",");
            for (String albumId : split) {
                if (!TextUtils.isEmpty(albumId)) {
                    data.add(albumId);
                }
            }
        }
        setNegateAlbumIdList(data);
    }

    /**
     * Inclusive epoch-millisecond window check, the same as in VipExpiringSoonConfig. With both
     * times left at 0, it passes only if the clock reads 0 or less.
     */
    public boolean isEnableTime() {
        return System.currentTimeMillis() >= getStartTime() && System.currentTimeMillis() <= getEndTime();
    }

    public void setAlbumIDs(String albumIDs) {
        this.albumIDs = albumIDs;
    }

    public void setAlbumIdList(List<String> albumIdList) {
        this.albumIdList = albumIdList;
    }

    public void setAlertContentType(int alertContentType) {
        this.alertContentType = alertContentType;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDarkPicUrl(String darkPicUrl) {
        this.darkPicUrl = darkPicUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setLightPicUrl(String lightPicUrl) {
        this.lightPicUrl = lightPicUrl;
    }

    public void setNegateAlbumIDs(String negateAlbumIDs) {
        this.negateAlbumIDs = negateAlbumIDs;
    }

    public void setNegateAlbumIdList(List<String> negateAlbumIdList) {
        this.negateAlbumIdList = negateAlbumIdList;
    }

    public void setPopupContent(String popupContent) {
        this.popupContent = popupContent;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
