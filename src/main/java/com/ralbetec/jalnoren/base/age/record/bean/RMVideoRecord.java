/*
 * A database-backed video play record, extending DBSupport, for one topic in an area and age
 * level. It keeps the last play date, play time, position, a recommendation ID and an attached
 * RMVideoRecordChild. The banner and click flags are stored as ints but set and read as booleans,
 * and all setters return this for chaining.
 */
package com.ralbetec.jalnoren.base.age.record.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * 视频播放记录对象
 */
public class RMVideoRecord extends DBSupport {
    private String areaID;// 5_2
    private int ageLevel;//年龄层
    private long date; // 末次播放时间
    /**
     * This is a long here, while RMVideoRecordChild keeps topicId as an int, so copying from this
     * class into that one narrows the value.
     */
    private long topicID;
    private long playTime; // 播放时间
    private int position; // 播放点
    /**
     * Both flags hold 0 or 1; isBanner() and isClick() return true only for 1, so a flag that was
     * never set reads as false.
     */
    private int isBanner; //是否banner 0 否 1 是
    private int isClick; //是否点击 0 否 1 是
    private String recommendID; //行为id
    /**
     * Stored by reference without copying; it stays null unless setCommonVideoRecord is called.
     */
    private RMVideoRecordChild mCommonVideoRecord;

    /**
     * true becomes 1 and false becomes 0, the only two values these setters write.
     */
    public RMVideoRecord setBanner(boolean banner) {
        if (banner) {
            isBanner = 1;
        } else {
            isBanner = 0;
        }
        return this;
    }

    public RMVideoRecord setClick(boolean click) {
        if (click) {
            isClick = 1;
        } else {
            isClick = 0;
        }
        return this;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public String getAreaID() {
        return areaID;
    }

    public RMVideoRecordChild getCommonVideoRecord() {
        return mCommonVideoRecord;
    }

    public long getDate() {
        return date;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getPosition() {
        return position;
    }

    public String getRecommendID() {
        return recommendID;
    }

    public long getTopicID() {
        return topicID;
    }

    public boolean isBanner() {
        return isBanner == 1;
    }

    public boolean isClick() {
        return isClick == 1;
    }

    public RMVideoRecord setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
        return this;
    }

    public RMVideoRecord setAreaID(String areaID) {
        this.areaID = areaID;
        return this;
    }

    public RMVideoRecord setCommonVideoRecord(RMVideoRecordChild commonVideoRecord) {
        mCommonVideoRecord = commonVideoRecord;
        return this;
    }

    public RMVideoRecord setDate(long date) {
        this.date = date;
        return this;
    }

    public RMVideoRecord setPlayTime(long playTime) {
        this.playTime = playTime;
        return this;
    }

    public RMVideoRecord setPosition(int position) {
        this.position = position;
        return this;
    }

    public RMVideoRecord setRecommendID(String recommendID) {
        this.recommendID = recommendID;
        return this;
    }

    public RMVideoRecord setTopicID(long topicID) {
        this.topicID = topicID;
        return this;
    }
}
