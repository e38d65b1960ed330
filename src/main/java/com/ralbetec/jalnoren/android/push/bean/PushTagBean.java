/*
 * Holds alias, tag, topic and cid strings. The class exposes setters only, and each field stays
 * null until its setter runs.
 */
package com.ralbetec.jalnoren.android.push.bean;

public class PushTagBean {
    private String alias;
    private String tag;
    private String topic;
    private String cid;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
