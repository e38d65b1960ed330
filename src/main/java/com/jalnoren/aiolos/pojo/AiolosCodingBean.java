/*
 * Carries one coded event record: key, type, count and creation date. The key and type getters
 * turn null into an empty string. The date getter returns null as is, and the count defaults to
 * zero.
 */
package com.jalnoren.aiolos.pojo;

public class AiolosCodingBean {
    private String eventKey;

    private int number;

    private String eventType;

    private String createDate;

    public String getEventKey() {
        return null == eventKey ? "" : eventKey;
    }

    public String getEventType() {
        return null == eventType ? "" : eventType;

    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }
}
