/*
 * Holds the growth-guide popup configuration for the educational-science section: a title, content
 * text, a daily show count, a config version ID, an optional start and end time, and four raw ID
 * strings. Each ID string is paired with a List field for audio albums, media albums, baby mini
 * programs or package data. Nothing in this class fills the lists from the strings; the two forms
 * are set and read separately, so a list can be null even when its string is set. Start and end
 * times are boxed Long, so a missing time is null rather than 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.educatesubjectguideconfig;

import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

/**
 * Description：配置_益智科教成长指南弹框配置
 */
public class EducateSubjectContentGuideConfig extends BaseModel {


    /**
     * audioAlbumIDs : string
     * content : string
     * title : string
     * dayShowTimes : int
     */

    private String audioAlbumIDs;
    /**
     * Stored raw, like the other ID strings; babyMiniProgramIDsList is a separate field and is not
     * derived from it.
     */
    private String babyMiniProgramIDs;
    private String content;
    private String title;
    /**
     * Stored only; no per-day counting or reset happens in this class, and an unset value reads as
     * 0.
     */
    private int dayShowTimes;
    private String mediaAlbumIDs;
    private String packageDataIDs;


    /**
     * startTime : long
     * endTime : long
     * audioAlbumIDs : string
     * mediaAlbumIDs : string
     * babyMiniProgramIDs : string
     * packageDataIDs : string
     */
    private int      configVerID;
    /**
     * Boxed Long, so an absent time stays null. Auto-unboxing it into a long, for example in a
     * comparison, throws NullPointerException when it is null.
     */
    private Long     endTime;
    private Long     startTime;
    /**
     * Each of the four lists starts null, and its getter has no empty-list fallback, so callers
     * must check for null before iterating.
     */
    private List<String> audioAlbumIDsList;
    private List<String> babyMiniProgramIDsList;
    private List<String> mediaAlbumIDsList;
    private List<String> packageDataIDsList;


    public String getAudioAlbumIDs() {
        return audioAlbumIDs;
    }

    public List<String> getAudioAlbumIDsList() {
        return audioAlbumIDsList;
    }


    public String getBabyMiniProgramIDs() {
        return babyMiniProgramIDs;
    }

    public List<String> getBabyMiniProgramIDsList() {
        return babyMiniProgramIDsList;
    }


    /**
     * Returned exactly as set; this class never compares it with another version.
     */
    public int getConfigVerID() {
        return configVerID;
    }

    public String getContent() {
        return content;
    }

    public int getDayShowTimes() {
        return dayShowTimes;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getMediaAlbumIDs() {
        return mediaAlbumIDs;
    }

    public List<String> getMediaAlbumIDsList() {
        return mediaAlbumIDsList;
    }

    public String getPackageDataIDs() {
        return packageDataIDs;
    }

    public List<String> getPackageDataIDsList() {
        return packageDataIDsList;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAudioAlbumIDs(String audioAlbumIDs) {
        this.audioAlbumIDs = audioAlbumIDs;
    }

    /**
     * Replaces the list outright and leaves audioAlbumIDs unchanged, so the string and the list
     * can hold different IDs.
     */
    public void setAudioAlbumIDsList(List<String> audioAlbumIDsList) {
        this.audioAlbumIDsList = audioAlbumIDsList;
    }

    public void setBabyMiniProgramIDs(String babyMiniProgramIDs) {
        this.babyMiniProgramIDs = babyMiniProgramIDs;
    }

    public void setBabyMiniProgramIDsList(List<String> babyMiniProgramIDsList) {
        this.babyMiniProgramIDsList = babyMiniProgramIDsList;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDayShowTimes(int dayShowTimes) {
        this.dayShowTimes = dayShowTimes;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setMediaAlbumIDs(String mediaAlbumIDs) {
        this.mediaAlbumIDs = mediaAlbumIDs;
    }

    public void setMediaAlbumIDsList(List<String> mediaAlbumIDsList) {
        this.mediaAlbumIDsList = mediaAlbumIDsList;
    }

    public void setPackageDataIDs(String packageDataIDs) {
        this.packageDataIDs = packageDataIDs;
    }

    public void setPackageDataIDsList(List<String> packageDataIDsList) {
        this.packageDataIDsList = packageDataIDsList;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
