/*
 * Holds one exchange record as a database-backed object, since it extends DBSupport. It keeps an
 * area and age level, a date and page version, several pipe-separated identifier strings, and a
 * list of RMExchangeRecordChild entries. Every setter returns this, so a record can be filled in
 * one chained expression before it goes to the DBSupport layer.
 */
package com.ralbetec.jalnoren.base.age.exchange.bean;

import com.ralbetec.android.db.crud.DBSupport;

import java.util.List;

public class RMExchangeRecord extends DBSupport {
    private String exchangeID;//全量数据重混标记
    private String areaID;
    /**
     * The date is kept as a String here, whereas RMVideoRecord keeps its date as a long, so values
     * moving between the two need converting.
     */
    private String date;
    private int ageLevel;//数据对应的年龄层id
    private String pageVersionID;
    private String changeList;//待替换列表的数据唯一标识，acid_topicid|acid_topicid
    private String originalListMd5;//待替换列表总数据，ACID_topicName|ACID_topicName
    private String replaceIds;//新数据更新的序列ACId
    private String lastReplaceIds;//上次更新服务器的序列ACId
    /**
     * The list is stored and returned by reference: setRMExchangeRecordChild keeps the caller's
     * own list, so later changes to that list show through getRMExchangeRecordChild. It stays null
     * until the setter is called.
     */
    private List<RMExchangeRecordChild> rmExchangeRecordChildList;

    public int getAgeLevel() {
        return ageLevel;
    }

    public String getAreaID() {
        return areaID;
    }

    public String getChangeList() {
        return changeList;
    }

    public String getDate() {
        return date;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public String getLastReplaceIds() {
        return lastReplaceIds;
    }

    public String getOriginalListMd5() {
        return originalListMd5;
    }

    public String getPageVersionID() {
        return pageVersionID;
    }

    public List<RMExchangeRecordChild> getRMExchangeRecordChild() {
        return rmExchangeRecordChildList;
    }

    public String getReplaceIds() {
        return replaceIds;
    }

    /**
     * A chain such as new RMExchangeRecord().setAreaID(a).setAgeLevel(2).setDate(d) works because
     * each setter returns the same instance.
     */
    public RMExchangeRecord setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
        return this;
    }

    public RMExchangeRecord setAreaID(String areaID) {
        this.areaID = areaID;
        return this;
    }

    public RMExchangeRecord setChangeList(String changeList) {
        this.changeList = changeList;
        return this;
    }

    public RMExchangeRecord setDate(String date) {
        this.date = date;
        return this;
    }

    public RMExchangeRecord setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
        return this;
    }

    public RMExchangeRecord setLastReplaceIds(String lastReplaceIds) {
        this.lastReplaceIds = lastReplaceIds;
        return this;
    }

    public RMExchangeRecord setOriginalListMd5(String originalListMd5) {
        this.originalListMd5 = originalListMd5;
        return this;
    }

    public RMExchangeRecord setPageVersionID(String pageVersionID) {
        this.pageVersionID = pageVersionID;
        return this;
    }

    public RMExchangeRecord setRMExchangeRecordChild(List<RMExchangeRecordChild> rmExchangeRecordChildList) {
        this.rmExchangeRecordChildList = rmExchangeRecordChildList;
        return this;
    }

    public RMExchangeRecord setReplaceIds(String replaceIds) {
        this.replaceIds = replaceIds;
        return this;
    }
}
