package com.ralbetec.android.analysis.sharjah;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.android.analysis.interfaces.IBBAiolosAnalysis;
import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;
import com.ralbetec.android.analysis.interfaces.IEasyExitCallBack;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisConfigBean;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.IUserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;
import com.ralbetec.android.base.BBModuleManager;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The Sharjah event module. An event is recorded with the page the user is on and the one before;
 * an immediate one is sent at once, the others are stored and sent in batches when the app goes
 * to the background. Page moves come from the page-view monitor.
 */
public class BBSharjahAnalysis implements IBBSharjahAnalysis {

    static final String PAGE_VIEW_EVENT = "页面浏览";

    private static volatile BBSharjahAnalysis instance;

    private static final SharjahAnalysisConfigBean configBean = new SharjahAnalysisConfigBean();

    private static final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);

    private final Gson gson = new Gson();
    private volatile IUserBehaviorPresenter userBehaviorPresenter;
    private volatile long accountId;
    private volatile int vipType;

    private BBSharjahAnalysis() {
        Context context = BBModuleManager.getContext();
        if (context != null && context.getApplicationContext() instanceof Application) {
            BusinessLogicManager.getInstance().start((Application) context.getApplicationContext(), this::uploadStored);
        }
    }

    static BBSharjahAnalysis getInstance() {
        if (instance == null) {
            synchronized (BBSharjahAnalysis.class) {
                if (instance == null) {
                    instance = new BBSharjahAnalysis();
                }
            }
        }
        return instance;
    }

    public static OkHttpClient.Builder getBuilder() {
        return builder;
    }

    public static SharjahAnalysisConfigBean getAnalysisModuleConfigBuildBean() {
        return configBean;
    }

    /**
     * The user moved from one page to the next after seconds on the first. Recorded as a page-view
     * event (or eventId, when given) on the new page, with the page left as the page before.
     */
    public static void pagePathRecord(boolean assistActivity, String className, String lastClassName, String eventId,
                                      PagePathDataEntry from, PagePathDataEntry to, int seconds) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("PageName", className);
        params.put("PrePageName", lastClassName);
        params.put("AssistActivity", assistActivity ? "1" : "0");
        getInstance().record(TextUtils.isEmpty(eventId) ? PAGE_VIEW_EVENT : eventId, to, from, false,
                System.currentTimeMillis(), seconds, params);
        BusinessLogicManager.getInstance().recordPageMove(from, to);
    }

    private IUserBehaviorPresenter userBehaviorPresenter() {
        if (userBehaviorPresenter == null) {
            synchronized (this) {
                if (userBehaviorPresenter == null) {
                    userBehaviorPresenter = new UserBehaviorPresenterImpl();
                }
            }
        }
        return userBehaviorPresenter;
    }

    @Override
    public void customEventsReport(String eventId, Map<String, ?> params) {
        customEventsReportWithTime(eventId, null, null, false, System.currentTimeMillis(), 0, params);
    }

    @Override
    public void customEventsImmediateReport(String eventId, Map<String, ?> params) {
        customEventsReportWithTime(eventId, null, null, true, System.currentTimeMillis(), 0, params);
    }

    @Override
    public void customEventsReportWithTime(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath,
                                           boolean immediately, long createTime, long readSecond, Map<String, ?> params) {
        if (pagePath == null) {
            Map<String, PagePathDataEntry> path = BusinessLogicManager.getInstance().getUserPathDataEntryMap();
            pagePath = path.get(BusinessLogicManager.CURRENT_PAGE);
            if (prePagePath == null) {
                prePagePath = path.get(BusinessLogicManager.PRE_PAGE);
            }
        }
        record(eventId, pagePath, prePagePath, immediately, createTime, readSecond, params);
    }

    private void record(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath, boolean immediately,
                        long createTime, long readSecond, Map<String, ?> params) {
        UserBehaviorEntry entry = buildEntry(eventId, pagePath, prePagePath, createTime, readSecond, params);
        SharjahUtil.getInstance().markRecorded(System.currentTimeMillis());
        if (immediately || configBean.isForeImmediately()) {
            userBehaviorPresenter().addUserBehavior(entry);
        } else {
            Schedulers.io().scheduleDirect(() ->
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(Collections.singletonList(entry)));
        }
    }

    UserBehaviorEntry buildEntry(String eventId, PagePathDataEntry pagePath, PagePathDataEntry prePagePath,
                                 long createTime, long readSecond, Map<String, ?> params) {
        UserBehaviorEntry entry = new UserBehaviorEntry();
        entry.setEventID(eventId);
        entry.setCreateDate(createTime);
        entry.setReadSecond(readSecond);
        if (pagePath != null) {
            entry.setSectionCode(pagePath.getSectionCode());
            entry.setPageCode(pagePath.getPageCode());
            entry.setAreaCode(pagePath.getAreaCode());
            entry.setNavCode(pagePath.getNavCode());
        }
        if (prePagePath != null) {
            entry.setPreSectionCode(prePagePath.getSectionCode());
            entry.setPrePageCode(prePagePath.getPageCode());
            entry.setPreAreaCode(prePagePath.getAreaCode());
            entry.setPreNavCode(prePagePath.getNavCode());
        }
        Map<String, Object> attr = new LinkedHashMap<>();
        if (params != null) {
            attr.putAll(params);
        }
        if (accountId > 0) {
            attr.put("AccountID", String.valueOf(accountId));
            attr.put("VipType", String.valueOf(vipType));
        }
        entry.setCustomAttr(gson.toJson(attr));
        return entry;
    }

    /**
     * Sends the stored events in batches.
     */
    private void uploadStored() {
        userBehaviorPresenter().requestUpload(false);
    }

    @Override
    public String getDeviceInitInfo() {
        return AiolosAssistHelper.getDeviceInitInfo();
    }

    /**
     * Later events carry the account and its VIP type; a uid of 0 (logged out) stops that.
     */
    @Override
    public void loginAction(long uid, String info, int vipType, long vipStartTime, long vipEndTime) {
        this.accountId = uid;
        this.vipType = vipType;
    }

    /**
     * The push token belongs to the Aiolos module, which puts it into the event headers.
     */
    @Override
    public void submitToken(String token, int platform) {
        Object aiolos = AnalysisModuleTypeMode.AIOLOS.getModule();
        if (aiolos instanceof IBBAiolosAnalysis) {
            ((IBBAiolosAnalysis) aiolos).submitPushToken(token, platform);
        }
    }

    @Override
    public void analyticsTerminate(IEasyExitCallBack callBack) {
        uploadStored();
        BusinessLogicManager.getInstance().terminate();
        if (callBack != null) {
            callBack.exitCallBack();
        }
    }

    @Override
    public void saveUserUsageEntry(long usageTime, int startupCount) {
        int today = SharjahUtil.getInstance().getDayOfTimestamp(System.currentTimeMillis());
        Schedulers.io().scheduleDirect(() -> SharjahDBManager.getInstance().addUserUsage(today, usageTime, startupCount));
    }

    @Override
    public void saveUserAudioEntry(int albumId, String albumName, String albumDescribe, String albumImage) {
        int today = SharjahUtil.getInstance().getDayOfTimestamp(System.currentTimeMillis());
        Schedulers.io().scheduleDirect(() ->
                SharjahDBManager.getInstance().addUserAudioPlay(today, albumId, albumName, albumDescribe, albumImage));
    }

    @Override
    public void saveUserDistanceEntry(int disReCheckCount, int disReMaskCount) {
        int today = SharjahUtil.getInstance().getDayOfTimestamp(System.currentTimeMillis());
        Schedulers.io().scheduleDirect(() ->
                SharjahDBManager.getInstance().addUserDistance(today, disReCheckCount, disReMaskCount));
    }

    @Override
    public void uploadDevelopmentHistory() {
        uploadStored();
    }
}
