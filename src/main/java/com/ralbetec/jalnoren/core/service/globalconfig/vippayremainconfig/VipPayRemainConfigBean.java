/*
 * Holds a VIP retention popup config: a title, content, a list of buttons and a start/end time
 * window. Fields are set through plain setters; the two time setters return the bean so calls can
 * be chained.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vippayremainconfig;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig.ButtonListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员留存配置
 */
public class VipPayRemainConfigBean extends BaseModel implements Serializable {
    /**
     * Starts as an empty list, so getButtonList is non-null until setButtonList replaces it, and
     * that setter accepts null.
     */
    private ArrayList<ButtonListBean> buttonList = new ArrayList<>();
    private String content;
    private long   endTime;
    private long   startTime;
    private String title;

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean.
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

    /**
     * Returns this so the time setters chain, as in bean.setStartTime(a).setEndTime(b); the other
     * setters return void.
     */
    public VipPayRemainConfigBean setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public VipPayRemainConfigBean setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
