/*
 * Filters analytics requests against a fixed list of eight AiolosEvent codes and forwards accepted
 * ones to AiolosAnalysisManager. Each send method checks its first argument against that list and
 * returns silently on a miss, so unknown codes are dropped with no log. An accepted call is queued
 * on a cached pool thread, and the manager's recordEvent then queues the Aiolos call on a further
 * background task.
 */
package com.ralbetec.android.protocolagent.implementation.analysis;

import com.ralbetec.android.gameprotocol.interfaces.IAiolosAnalysisRouteService;
import com.ralbetec.android.util.ThreadUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Description：对AiolosEvent的跳转
 */
public class AiolosAnalysisRouteService implements IAiolosAnalysisRouteService {

    /**
     * Built once at class load from the enum codes. contains compares with equals, so a code must
     * match exactly. Arrays.asList makes a fixed-size list.
     */
    private static final List allowedEventCodes = Arrays.asList(AiolosEvent.PY_BEGIN_APP.getEventCode(),
            AiolosEvent.PY_BEGIN_HOME_PAGE.getEventCode(),
            AiolosEvent.PY_CHOOSE_COURSE.getEventCode(),
            AiolosEvent.PY_BEGIN_COURSE.getEventCode(),
            AiolosEvent.PY_BEGIN_RECORD_AUTH.getEventCode(),
            AiolosEvent.PY_RECORD_AUTH_RESULT.getEventCode(),
            AiolosEvent.PY_FINISH_COURSE.getEventCode(),
            AiolosEvent.PY_UNLOCK_COURSE.getEventCode());

    @Override
    public void sendEventWithKeyValue(final String eventCode, final String subEventCode, final String extraJson) {
        //允许的事件才发送
        if (!allowedEventCodes.contains(eventCode))
            return;

        // Keeps the manager call off the caller's thread; onSuccess is empty, so the caller gets
        // no result or error.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                AiolosAnalysisManager.getInstance().recordEvent(eventCode, subEventCode, extraJson);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });

    }

    /**
     * The event id itself must equal an allowed event code or nothing is sent. The value is passed
     * as the sub event code.
     */
    @Override
    public void sendEventWithValue(final String pageName, final String pid) {
        //允许的事件才发送
        if (!allowedEventCodes.contains(pageName))
            return;

        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                AiolosAnalysisManager.getInstance().recordEvent(pageName, pid);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });

    }

    @Override
    public void sendEvent(final String eventCode) {
        //允许的事件才发送
        if (!allowedEventCodes.contains(eventCode))
            return;
        // Same dispatch as the other senders, using the single-argument recordEvent.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                AiolosAnalysisManager.getInstance().recordEvent(eventCode);
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }
}
