package com.ralbetec.android.config.library.bean;

import java.util.List;

/**
 * Store-rating prompt from the config server, with its buttons and time window.
 */
public class CommentConfigBean {
    private String commentTitle;
    private String commentContent;
    private List<ServerButtonBean> buttonList;
    private long startTime;
    private long endTime;
    /** How many times in all the rating prompt may show; 0 (missing) keeps it off. */
    private int commentTimes;

    public int getCommentTimes() {
        return commentTimes;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public String getCommentContent() {
        return commentContent;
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
