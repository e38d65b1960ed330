package com.ralbetec.android.game.muiltprocess.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.GameAccessHelper;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IGameLifeCycleListener;
import com.ralbetec.android.game.interfaces.IOpenListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;
import com.ralbetec.android.game.manager.AntiAddictionTimeManager;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.offline.IUpdateOfflineListener;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-process side of the game pages' messages. The pages send what = 1213 (register a process),
 * 1214 (a process was dropped from the cache), 1215 (page paused), 1216 (kill a process),
 * 1217 (a request, by resultType), 1218 (lifecycle), 1219/1220 (anti-addiction check failed or
 * passed), 1225/1226 (play time counting on/off), 1227 (page left) and 0x4CC (open another game);
 * answers go back to msg.replyTo.
 */
class MessengerHandler extends Handler {
    private static final String TAG = "自研--messenger-server";

    MessengerHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1213:
                register(msg.replyTo, data.getString("processName"), data.getString("programId"));
                break;
            case 1214:
                dropProcess(msg.obj instanceof String ? (String) msg.obj : data.getString("processName"));
                break;
            case 1215:
            case 1226:
            case 1227:
                AntiAddictionTimeManager.getDefault().stopCountDownTimer();
                break;
            case 1216:
                String processName = data.getString("processName");
                if (!TextUtils.isEmpty(processName)) {
                    ProcessInfoManager.getDefault().clearMessenger(processName);
                    ProcessInfoManager.getDefault().killProcess(processName);
                }
                break;
            case 1217:
                handleRequest(msg.replyTo, data);
                break;
            case 1218:
                handleLifeCycle(data);
                break;
            case 1219:
                L.d(TAG, "防沉迷家长验证未通过");
                break;
            case 1220:
                handleAntiAddictionPass(data.getString("antiAddictionType", data.getString("anti_addiction_type")));
                break;
            case 1225:
                AntiAddictionTimeManager.getDefault().startTimeCheck();
                break;
            case 0x4CC:
                openOtherGame(msg.replyTo, data.getString("game_id"), data.getString("params"));
                break;
            default:
                break;
        }
    }

    private void register(Messenger client, String processName, String gameId) {
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        ProcessInfoManager.getDefault().addMessengerInfo(processName, client);
        ProcessInfoManager.getDefault().initCurProcessInfo(processName, gameId);
        reply(client, Message.obtain(null, 1213));
    }

    /**
     * The page of a process dropped from the cache closes itself when told its process name.
     */
    private void dropProcess(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        Messenger client = ProcessInfoManager.getDefault().getMessengerForMap(processName);
        Message message = Message.obtain(null, 1214);
        Bundle bundle = new Bundle();
        bundle.putString("processName", processName);
        message.setData(bundle);
        reply(client, message);
        ProcessInfoManager.getDefault().clearMessenger(processName);
    }

    private void handleRequest(final Messenger client, Bundle data) {
        int type = data.getInt("resultType");
        final SimpleGameBean gameBean = GsonUtils.fromJson(data.getString("gameBean"), SimpleGameBean.class);
        switch (type) {
            case 1:
                IOpenListener openListener = BBGame.getInstance().getIOpenGameListener();
                if (openListener != null) {
                    openListener.result(data.getBoolean("isSuccess"), data.getString("desc"));
                }
                break;
            case 2:
                BBGame.getInstance().feedback(gameBean, data.getString("activity"), data.getBoolean("isCapMenuClick"));
                break;
            case 3:
                if (BBGame.getInstance().getCustomReportListener() != null) {
                    BBGame.getInstance().getCustomReportListener().onAppRestart(gameBean);
                }
                BBGame.getInstance().restart(gameBean, data.getBoolean("isOffline"), data.getBoolean("isCheckRemote"),
                        data.getString("zipPath"));
                break;
            case 5:
                Map<String, String> params = GsonUtils.fromJson(data.getString("map"),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                UmengAssistHelper.eventPot(data.getString("appId"), params == null ? new HashMap<>() : params);
                break;
            case 6:
                openGame(client, gameBean, data);
                break;
            case 7:
                BBGame.getInstance().upUmeng(data.getString("eventCode"), data.getString("key"), data.getString("value"));
                break;
            case 8:
                BBGame.getInstance().upError(gameBean, data.getString("message"), data.getString("stackTrace"));
                break;
            case 9:
                BBGame.getInstance().antiAddiction(gameBean, data.getString("activity"));
                break;
            case 10:
                OfflineModeHelper.checkOfflineDownloadAccess(gameBean, (access, desc) -> {
                    Bundle answer = new Bundle();
                    answer.putInt("resultType", 10);
                    answer.putString("desc", desc);
                    answer.putBoolean("nextCheck", access);
                    reply(client, answer);
                });
                break;
            case 11:
                if (gameBean != null && BBGame.getInstance().getGameOfflineManager() != null) {
                    BBGame.getInstance().getGameOfflineManager().downloadGame(gameBean, true, new IUpdateOfflineListener());
                }
                break;
            case 12:
                Bundle answer = new Bundle();
                answer.putInt("resultType", 12);
                answer.putBoolean("checkResult", OfflineModeHelper.checkOfflineDownloadUpdate(gameBean));
                reply(client, answer);
                break;
            case 13:
                boolean wasCollected = gameBean != null && BBGame.getInstance().isGameCollected(gameBean.getGameId());
                BBGame.getInstance().collect(gameBean);
                if (gameBean != null && !wasCollected && BBGame.getInstance().isGameCollected(gameBean.getGameId())) {
                    reply(client, Message.obtain(null, 1233));
                }
                break;
            case 14:
                BBGame.getInstance().forbidden(gameBean);
                reply(client, Message.obtain(null, 1234));
                break;
            default:
                break;
        }
    }

    /**
     * Opens or updates the game for its page; progress and the outcome go back as resultType 6.
     */
    private void openGame(final Messenger client, SimpleGameBean gameBean, Bundle data) {
        IUpdateListener listener = new IUpdateListener() {
            @Override
            public void onProgress(int progress) {
                Bundle answer = new Bundle();
                answer.putInt("resultType", 6);
                answer.putBoolean("isResult", false);
                answer.putInt("progress", progress);
                reply(client, answer);
            }

            @Override
            public void result(boolean success, int code, String msg, SimpleGameBean bean, boolean stop) {
                Bundle answer = new Bundle();
                answer.putInt("resultType", 6);
                answer.putBoolean("isResult", true);
                answer.putBoolean("success", success);
                answer.putString("desc", msg);
                answer.putInt("resultCode", code);
                answer.putString("gameBean", GsonUtils.toJson(bean));
                reply(client, answer);
            }
        };
        if (data.getBoolean("isForceUpdate")) {
            BBGame.getInstance().updateGame(gameBean, listener, null);
        } else {
            BBGame.getInstance().openGame(data.getString("zipPath"), gameBean, listener, null, data.getBoolean("isOffline"));
        }
    }

    private void handleLifeCycle(Bundle data) {
        IGameLifeCycleListener listener = BBGame.getInstance().getGameLifeCycleListener();
        if (listener == null) {
            return;
        }
        String className = data.getString("className");
        switch (data.getInt("lifeCycle")) {
            case 1:
                listener.onCreate();
                break;
            case 2:
                listener.onResume();
                break;
            case 3:
                listener.onPause();
                break;
            case 4:
                listener.onStart(className);
                break;
            case 5:
                listener.onStop(className);
                break;
            default:
                break;
        }
    }

    /**
     * A passed check for the play time limit starts a new period; a passed rest or night check
     * lets play go on.
     */
    private void handleAntiAddictionPass(String type) {
        AntiAddictionTimeManager manager = AntiAddictionTimeManager.getDefault();
        if ("ANTI_ADDICTION_LEFT_TIME_TYPE".equals(type) || "ANTI_ADDICTION_REST_TYPE".equals(type)) {
            manager.resetCountDownTime();
        } else if ("ANTI_ADDICTION_NIGHT_SLEEP_TYPE".equals(type)) {
            manager.setNeedNightSleepTimePeriodCheck(false);
        }
        manager.startTimeCheck();
    }

    private void openOtherGame(final Messenger client, String gameId, String params) {
        if (TextUtils.isEmpty(gameId)) {
            Bundle answer = new Bundle();
            answer.putString("desc", "empty_programId");
            reply(client, 0x4CE, answer);
            return;
        }
        Map<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            data.put("params", params);
        }
        GameAccessHelper.openGame(gameId, data, (success, desc) -> {
            Bundle answer = new Bundle();
            answer.putString("desc", desc);
            reply(client, success ? 0x4CD : 0x4CE, answer);
        });
    }

    private void reply(Messenger client, Bundle answer) {
        reply(client, 1217, answer);
    }

    private void reply(Messenger client, int what, Bundle answer) {
        Message message = Message.obtain(null, what);
        message.setData(answer);
        reply(client, message);
    }

    private void reply(Messenger client, Message message) {
        if (client == null) {
            return;
        }
        try {
            client.send(message);
        } catch (RemoteException e) {
            L.w(TAG, "reply failed: " + e.getMessage());
        }
    }
}
