package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * One behaviour event as the event server takes it: the event, when it was made (milliseconds)
 * and how long it lasted (seconds), the page it happened on and the page the user came from, and
 * its own parameters as a JSON object.
 */
public class UserBehaviorEntry extends DBSupport {
    private String eventID;
    private long createDate;
    private long readSecond;
    private String sectionCode;
    private String pageCode;
    private String areaCode;
    private String navCode;
    private String preSectionCode;
    private String prePageCode;
    private String preAreaCode;
    private String preNavCode;
    private String customAttr;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getReadSecond() {
        return readSecond;
    }

    public void setReadSecond(long readSecond) {
        this.readSecond = readSecond;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNavCode() {
        return navCode;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }

    public String getPreSectionCode() {
        return preSectionCode;
    }

    public void setPreSectionCode(String preSectionCode) {
        this.preSectionCode = preSectionCode;
    }

    public String getPrePageCode() {
        return prePageCode;
    }

    public void setPrePageCode(String prePageCode) {
        this.prePageCode = prePageCode;
    }

    public String getPreAreaCode() {
        return preAreaCode;
    }

    public void setPreAreaCode(String preAreaCode) {
        this.preAreaCode = preAreaCode;
    }

    public String getPreNavCode() {
        return preNavCode;
    }

    public void setPreNavCode(String preNavCode) {
        this.preNavCode = preNavCode;
    }

    public String getCustomAttr() {
        return customAttr;
    }

    public void setCustomAttr(String customAttr) {
        this.customAttr = customAttr;
    }
}
