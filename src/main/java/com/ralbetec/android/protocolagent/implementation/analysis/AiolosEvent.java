package com.ralbetec.android.protocolagent.implementation.analysis;

/**
 * 游戏可上报的拼音课程事件
 */
public enum AiolosEvent {
    //启动应用
    PY_BEGIN_APP("py_begin_app"),
    //进入首页
    PY_BEGIN_HOME_PAGE("py_begin_home_page"),
    //选择课程
    PY_CHOOSE_COURSE("py_choose_course"),
    //开始课程
    PY_BEGIN_COURSE("py_begin_course"),
    //开始录音授权
    PY_BEGIN_RECORD_AUTH("py_begin_record_auth"),
    //录音授权结果
    PY_RECORD_AUTH_RESULT("py_record_auth_result"),
    //完成课程
    PY_FINISH_COURSE("py_finish_course"),
    //解锁课程
    PY_UNLOCK_COURSE("py_unlock_course");

    private final String eventCode;

    AiolosEvent(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventCode() {
        return eventCode;
    }
}
