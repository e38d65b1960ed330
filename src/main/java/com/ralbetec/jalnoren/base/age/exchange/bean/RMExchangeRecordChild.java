/*
 * A database-backed child entry, extending DBSupport, that ties a topic ID and a long time value
 * to an exchangeID and an age level; its setters return this for chaining.
 */
package com.ralbetec.jalnoren.base.age.exchange.bean;

import com.ralbetec.android.db.crud.DBSupport;

public class RMExchangeRecordChild extends DBSupport {
    /**
     * This has the same name and type as the exchangeID in RMExchangeRecord; ageLevel is the other
     * field both classes share.
     */
    private String exchangeID;


    private long time;

    private long topicID;

    private  int   ageLevel;//年龄等级

    public int getAgeLevel() {
        return ageLevel;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public long getTime() {
        return time;
    }

    public long getTopicID() {
        return topicID;
    }

    public RMExchangeRecordChild setAgeLevel(int ageLevel) {
        this.ageLevel = ageLevel;
        return this;
    }

    public RMExchangeRecordChild setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
        return this;
    }

    public RMExchangeRecordChild setTime(long time) {
        this.time = time;
        return this;
    }

    public RMExchangeRecordChild setTopicID(long topicID) {
        this.topicID = topicID;
        return this;
    }
}
