package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * Update prompt from the config server: title, content, the version it asks for, its buttons and
 * the time window of its entry.
 */
public class UpdateConfigBean {
    private String updateTitle;
    private String updateContent;
    private int targetUpdateVersion;
    private List<ServerButtonBean> buttonList;
    private long startTime;
    private long endTime;

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    public List<ServerButtonBean> getButtonList() {
        return buttonList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
