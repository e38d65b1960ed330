/*
 * Holds one record of screen and view navigation within a session. On the screen side it keeps the
 * name, the previous screen, the entry time, the stay duration, the index in the session and an
 * end flag. On the view side it keeps the clicked view's name, the previous view, the first
 * activation time, the click count, indexes in the screen and session, and an end flag. There is
 * one public short key constant for each of the fourteen fields. Every accessor is a plain get or
 * set without validation, and only the stay-duration pair also writes a log line.
 */
package com.jalnoren.aiolos.pojo;

import com.jalnoren.aiolos.log.AiolosLogger;

/***
 * 保存每曾页面跳转数据集
 */

public class PageTrackingBean {

    /***
     * 缓存数据 时间戳
     */
    private long screenEnterTime;

    /***
     * 缓存数据 在一次session中 第几个screen
     */
    private int screenIndexInSession;

    /***
     * 是否是session中的最后一个screen,默认是0
     */
    private String screenIsEnd = "0";

    /**
     * 缓存数据 当前screen name
     */
    private String screenName = "";

    /***
     * 缓存数据 前一个screen
     */
    private String screenPrevious = "";

    /***
     * 缓存数据 当前screen(show)停留的时间
     */
    private long screenStayDuration;

    /***
     * 缓存数据 屏幕 show的seession id
     */
    private String sessionId;

    /***
     * 缓存数据 当前view被点击的次数
     */
    private int viewClickCount;

    /**
     * 缓存数据 当前view首次被激活（点击）的时间戳
     */
    private long viewFirstActiveTime;

    /***
     * 缓存数据 在一个screen中 第几个view（处于被点击或者触发时）
     */
    private int viewIndexInScreen;

    /***
     * 缓存数据 在一次session中 第几个view(处于被点击或者触发时)
     */
    private int viewIndexInSession;

    /***
     * 缓存数据 是否是页面中的最后一个view,默认是0
     */
    private String viewIsEnd = "0";

    /***
     * 缓存数据 当前点击view name
     */
    private String viewName = "";

    /***
     * 缓存数据 前一个点击view
     */
    private String viewPrevious = "";
    /***
     * 屏幕跳转示意数据集字段描述
     */
    //屏幕
    /***
     * screen name
     */
    public static final String SCREEN_NAME = "sna";
    /***
     * screen previous
     */
    public static final String SCREEN_PREVOIUS = "sls";
    /***
     * screen is end
     */
    public static final String SCREEN_IS_END = "sed";
    /***
     * screen show时间戳
     */
    public static final String SCREEN_ENTER_TIME = "set";
    /***
     * 在一次sessionid中screen show的停留时间
     */
    public static final String SCREEN_STAY_DURATION = "ssd";
    /***
     * 在一次sessionid中screen show的索引
     */
    public static final String SCREEN_INDEX_IN_SESSION = "sin";

    //view//屏幕上被点击或者触发的view
    /****
     * view name
     */
    public static final String VIEW_NAME = "vna";
    /****
     * view previous
     */
    public static final String VIEW_PREVIOUS = "vlv";
    /****
     * view is end
     */
    public static final String VIEW_IS_END = "ved";
    /****
     * view firstClickTime
     */
    public static final String VIEW_FIRST_ACTIVE_TIME = "vct";
    /****
     * view 首次被点击或者触发时在整个session的索引
     */
    public static final String VIEW_INDEX_IN_SESSION = "vin";
    /****
     * view 首次被点击或者触发时再screen的索引
     */
    public static final String VIEW_INDEX_IN_SCREEN = "vis";
    /****
     * view 在当前screen中被点击的次数
     */
    public static final String VIEW_CLICK_COUNT = "vcc";
    /***
     * session Id
     */
    public static final String SESSION_ID = "sid";


    /**
     * A new instance keeps the field defaults: names and previous names are empty strings, both
     * end flags are "0", numbers are 0 and sessionId is null.
     */
    public PageTrackingBean() {
    }

    public long getScreenEnterTime() {
        return screenEnterTime;
    }

    public int getScreenIndexInSession() {
        return screenIndexInSession;
    }

    /**
     * The end flag is a String, not a boolean; it starts as "0", and the setter stores whatever
     * string it receives, including null.
     */
    public String getScreenIsEnd() {
        return screenIsEnd;
    }

    /**
     * Returns "" until a name is set, unless the setter was given null.
     */
    public String getScreenName() {
        return screenName;
    }

    public String getScreenPrevious() {
        return screenPrevious;
    }

    public long getScreenStayDuration() {
        // Logs on every read, so callers that poll this value write to the log each time.
        AiolosLogger.log("【页面路径】:获取场景停留时长:" + screenStayDuration);
        return screenStayDuration;
    }

    /**
     * sessionId is the only String field without an initial value, so this returns null until
     * setSessionId is called.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Stored as given; nothing here increments the count, so the caller supplies the running
     * total.
     */
    public int getViewClickCount() {
        return viewClickCount;
    }

    /**
     * Both timestamps are plain longs and default to 0 when never set.
     */
    public long getViewFirstActiveTime() {
        return viewFirstActiveTime;
    }

    /**
     * Screen and session indexes are stored independently; nothing checks that they agree with
     * each other.
     */
    public int getViewIndexInScreen() {
        return viewIndexInScreen;
    }

    public int getViewIndexInSession() {
        return viewIndexInSession;
    }

    public String getViewIsEnd() {
        return viewIsEnd;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewPrevious() {
        return viewPrevious;
    }

    public void setScreenEnterTime(long screenEnterTime) {
        this.screenEnterTime = screenEnterTime;
    }

    public void setScreenIndexInSession(int screenIndexInSession) {
        this.screenIndexInSession = screenIndexInSession;
    }

    public void setScreenIsEnd(String screenIsEnd) {
        this.screenIsEnd = screenIsEnd;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenPrevious(String screenPrevious) {
        this.screenPrevious = screenPrevious;
    }

    public void setScreenStayDuration(long screenStayDuration) {
        // The log line is written before the new value is assigned.
        AiolosLogger.log("【页面路径】:设置场景停留时长:" + screenStayDuration);
        this.screenStayDuration = screenStayDuration;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setViewClickCount(int viewClickCount) {
        this.viewClickCount = viewClickCount;
    }

    public void setViewFirstActiveTime(long viewFirstActiveTime) {
        this.viewFirstActiveTime = viewFirstActiveTime;
    }

    public void setViewIndexInScreen(int viewIndexInScreen) {
        this.viewIndexInScreen = viewIndexInScreen;
    }

    public void setViewIndexInSession(int viewIndexInSession) {
        this.viewIndexInSession = viewIndexInSession;
    }

    public void setViewIsEnd(String viewIsEnd) {
        this.viewIsEnd = viewIsEnd;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setViewPrevious(String viewPrevious) {
        this.viewPrevious = viewPrevious;
    }
}
