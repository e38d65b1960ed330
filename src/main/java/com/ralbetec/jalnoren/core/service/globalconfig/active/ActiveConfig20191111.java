/*
 * Data model for a time-bounded activity: start and end times as long values, a page URL and an
 * icon URL, each read and written through plain accessors. Nothing here compares the two times or
 * checks that the start comes before the end.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.active;

import com.ralbetec.android.mvp.BaseModel;

public class ActiveConfig20191111 extends BaseModel {
    private long endTime;
    private String h5Url;
    private String iconurl;
    private long startTime;

    public long getEndTime() {
        return this.endTime;
    }

    public String getH5Url() {
        return this.h5Url;
    }

    public String getIconurl() {
        return this.iconurl;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
