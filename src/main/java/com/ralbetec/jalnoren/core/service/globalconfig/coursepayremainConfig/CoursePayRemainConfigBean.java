/*
 * Holds the payment dialog configuration for a course package group: a title, body text, a start
 * and end time, and a list of ButtonListBean entries. The two time setters return this so they can
 * be chained. No time-window check is defined here.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：配置_课程套餐组支付框配置
 */
public class CoursePayRemainConfigBean extends BaseModel implements Serializable{

    /**
     * Starts as an empty list, so a new object never returns null from getButtonList;
     * setButtonList can still replace it with null.
     */
    private ArrayList<ButtonListBean> buttonList = new ArrayList<>();
    
    private String content;
    
    private long endTime;

    private long startTime;

    private String title;

    /**
     * Returns the stored list itself, so any change a caller makes shows up in this object.
     */
    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public String getContent() {
        return content;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonList(ArrayList<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CoursePayRemainConfigBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CoursePayRemainConfigBean setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
