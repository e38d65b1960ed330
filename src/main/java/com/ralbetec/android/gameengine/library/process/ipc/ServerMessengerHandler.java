/*
 * Runs in the main process and dispatches messages from game processes by their what code. These
 * cover anti-addiction pause, resume, time-up, reset and pass (5100 to 5104), process registration
 * (5001), open results and closing the loading page (6000, 6001), clearing a slot's game id
 * (6002), lifecycle callbacks (9000), collect, forbid and toast requests (8000 to 8002), and
 * statistics events (7000). Registration ties a process name to a game id and a reply Messenger in
 * GameEngineProcessInfoManager. That table is later used to tell a process to end when its cache
 * entry is removed and to broadcast to every game process; unknown codes are ignored.
 */
package com.ralbetec.android.gameengine.library.process.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.antiaddiction.AntiAddictionCheckOperation;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.ifs.IGameLifeCycleListener;
import com.ralbetec.android.gameengine.base.business.ifs.IOpenListener;
import com.ralbetec.android.gameengine.base.business.ifs.IRemoveCacheListener;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.activity.LoadingPageActivity;
import com.ralbetec.android.gameengine.library.process.AppProcessInfo;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 消息处理类
 */

public class ServerMessengerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // The anti-addiction type defaults to empty and is used only by the time-up and reset
        // cases.
        String antiAddictionType = "";
        if (msg.getData() != null && !TextUtils.isEmpty(msg.getData().getString("antiAddictionType", ""))) {
            antiAddictionType = msg.getData().getString("antiAddictionType", "");
        }
        // The incoming data bundle; it is only read, never sent back.
        Bundle reply = msg.getData();
        switch (msg.what) {

            // 系统暂停
            case 5100:
                // Pause and resume are forwarded only when an anti-addiction listener is
                // registered, while the other anti-addiction codes are forwarded unconditionally.
                if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
                    AntiAddictionCheckOperation.getInstance().onCheckPause();
                }
                break;
            // 系统恢复
            case 5101:
                if (BBGameEngine.getInstance().getAntiAddictionListener() != null) {
                    AntiAddictionCheckOperation.getInstance().onCheckResume();
                }
                break;
            // 超时
            case 5102:
                AntiAddictionCheckOperation.getInstance().onTimeUp(antiAddictionType);
                break;
            // 重置校验
            case 5103:
                AntiAddictionCheckOperation.getInstance().onCheckReset(antiAddictionType);
                // After a reset, every game process with a registered Messenger receives what
                // 1103.
                broadcastMessage(1103);
                break;
            // 校验通过
            case 5104:
                AntiAddictionCheckOperation.getInstance().onCheckPass();
                break;
            case 5001:
                handleAddProcess(msg);
                break;
            case 6000:
                // The open result is delivered only when gameId is present, and a missing
                // isSuccess counts as failure.
                if (reply != null && reply.getString("gameId") != null) {
                    IOpenListener listener = BBGameEngine.getInstance().getIOpenListenerAndRemove(reply.getString("gameId"), true);
                    if (listener != null) {
                        listener.onOpenResult(reply.getBoolean("isSuccess", false), reply.getString("desc"));
                    }
                }
                break;
            case 6001:
                ActivityUtils.finishActivity(LoadingPageActivity.class);
                break;
            case 6002:
                // 从子进程传递参数
                String specialGameId = reply.getString("gameId", "");
                // The slot is found through findProcessInfo, so before its sorted snapshot exists
                // this clears the most recently assigned slot without matching gameId.
                AppProcessInfo specialProcessInfo = GameEngineProcessInfoManager.getInstance().findProcessInfo(specialGameId);
                if (specialProcessInfo != null) {
                    specialProcessInfo.setGameId("");
                }
                break;
            // 子包游戏生命周期回调
            case 9000:
                handleLifeCycle(msg);
                break;

            //-------子包游戏----------------------------------------------------
            // 收藏
            case 8000:
                String gameInfoBean = reply.getString("gameInfoBean");
                if (!TextUtils.isEmpty(gameInfoBean)) {
                    GameInfoBean mGameInfoBean = GsonUtils.fromJson(gameInfoBean, GameInfoBean.class);
                    if (mGameInfoBean != null) {
                        BBGameEngine.getInstance().collect(mGameInfoBean);
                    }
                } else {
                    L.d("子包游戏--messenger-server", "收藏反馈数据为空");
                    // Returning here has the same effect as breaking, since nothing follows the
                    // switch.
                    return;
                }
                break;
            // 禁玩
            case 8001:
                String data = reply.getString("gameInfoBean");
                if (!TextUtils.isEmpty(data)) {
                    GameInfoBean mGameInfoBean = GsonUtils.fromJson(data, GameInfoBean.class);
                    if (mGameInfoBean != null) {
                        BBGameEngine.getInstance().forbidden(mGameInfoBean);
                    }
                } else {
                    L.d("子包游戏--messenger-server", "禁玩数据为空");
                    return;
                }
                break;
            case 8002:
                if (BBGameEngine.getInstance().getBusinessService() != null) {
                    String toastText = reply.getString("text");
                    // Duration defaults to 1 when absent, and an empty text shows no toast.
                    int duration = reply.getInt("duration", 1);
                    if (!TextUtils.isEmpty(toastText)) {
                        BBGameEngine.getInstance().getBusinessService().showToast(toastText, duration);
                    }
                }
                break;

            //--------------------------------------------------------
            // 子包统计相关
            //--------------------------------------------------------

            case 7000:
                handleEvent(reply);
                break;

            default:
                break;
        }

    }

    /**
     * Maps lifeCycle values 1 to 5 onto onCreate, onResume, onPause, onStart and onStop; a missing
     * value reads as 0 and triggers nothing, and nothing happens without a registered listener.
     */
    private void handleLifeCycle(Message msg) {

        IGameLifeCycleListener lifeCycleListener = BBGameEngine.getInstance().getGameLifeCycleListener();
        if (lifeCycleListener == null || msg == null) {
            return;
        }

        Bundle pkg = msg.getData();

        int state = pkg.getInt("lifeCycle");

        String className = pkg.getString("className");

        switch (state) {
            case 1:
                lifeCycleListener.onCreate();
                break;
            case 2:
                lifeCycleListener.onResume();
                break;
            case 3:
                lifeCycleListener.onPause();
                break;
            case 4:
                // onStart and onStop need the class name; without it the event is only logged.
                if (!TextUtils.isEmpty(className)) {
                    lifeCycleListener.onStart(className);
                } else {
                    L.d("子包游戏--messenger-server", "发送到主进程的生命周期 类名为空");
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(className)) {
                    lifeCycleListener.onStop(className);
                } else {
                    L.d("子包游戏--messenger-server", "发送到主进程的生命周期 类名为空");
                }
                break;
            default:
                break;
        }
    }

    private void handleAddProcess(Message msg) {
        Bundle pkg = msg.getData();
        // The class loader is set before any read, so the bundle unparcels with this thread's
        // loader.
        pkg.setClassLoader(Thread.currentThread().getContextClassLoader());

        String processName = pkg.getString("processName", "");
        String gameId = pkg.getString("gameId", "");

        // Both the process name and the game id are required, otherwise nothing is registered.
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(gameId)) {
            return;
        }

        // The removal listener ties cache removal to process shutdown: whenever the cache reports
        // an entry removed, notifyProcessEnd tells that game process to finish and releases its
        // slot.
        GameEngineProcessInfoManager.getInstance().setProcessGameId(processName, gameId, new IRemoveCacheListener<String, AppProcessInfo>() {

            @Override
            public void onCacheRemoved(String key, AppProcessInfo value) {
                notifyProcessEnd(key);
            }
        });
        L.d("子包游戏--messenger-server", "添加进程信息操作成功，processName=" + processName + ",gameId=" + gameId);

        // Storing replyTo lets later sends reach this process, such as notifyProcessEnd and
        // broadcastMessage.
        Messenger messenger = msg.replyTo;
        if (messenger != null) {
            GameEngineProcessInfoManager.getInstance().putMessenger(processName, messenger);
        }
    }

    /**
     * Sends what 1000 with the process name to the process's Messenger when one is registered,
     * then releases the slot; if the send throws RemoteException, the release is skipped and only
     * a log remains.
     */
    private void notifyProcessEnd(String key) {
        try {
            L.d("子包游戏--messenger-server", "通知游戏进程：" + key + " 结束进程");
            Messenger messenger = GameEngineProcessInfoManager.getInstance().getMessenger(key);
            if (messenger != null) {
                Message msg = Message.obtain(null, 1000);
                Bundle bundle = new Bundle();
                bundle.putString("processName", key);
                msg.setData(bundle);
                messenger.send(msg);
            }
            GameEngineProcessInfoManager.getInstance().releaseProcess(key);
        } catch (
                RemoteException e) {
            e.printStackTrace();
            L.d("子包游戏--messenger-server", "通知游戏进程：" + key + " 结束进程失败");
        }

    }

    private void handleEvent(Bundle reply) {
        // event names the statistic, and map is a JSON object of string values whose gameBean
        // entry holds nested GameInfoBean JSON and whose optional extra entry holds another string
        // map.
        String eventName = reply.getString("event");
        String map = reply.getString("map");

        //数据为空，异常情况
        if (TextUtils.isEmpty(eventName)
                || TextUtils.isEmpty(map)) {
            L.d("子包游戏--messenger-server", "数据为空");
            return;
        }


        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> mapData = GsonUtils.fromJson(map, type);
        //数据为空，异常情况
        if (mapData == null || mapData.isEmpty()) {
            return;
        }

        // Events without a decodable game bean are dropped.
        GameInfoBean gameInfoBean = TextUtils.isEmpty(mapData.get("gameBean"))
                ? null : GsonUtils.fromJson(mapData.get("gameBean"), GameInfoBean.class);
        //没有子包的游戏数据，异常情况
        if (gameInfoBean == null) {
            return;
        }

        // A missing extra entry passes null to the reporting calls.
        Map<String, String> extraData = TextUtils.isEmpty(mapData.get("extra"))
                ? null : GsonUtils.fromJson(mapData.get("extra"), new TypeToken<Map<String, String>>() {}.getType());
        String startTime;
        String playTime;

        // 加上年龄段
        mapData.put("AgeGroup", BBGameEngine.getInstance().getAgeGroup());

        // The timed events read startTime and playTime as decimal longs; a missing or malformed
        // value makes Long.parseLong throw NumberFormatException out of handleMessage.
        switch (eventName) {
            case "子包使用时长":
                startTime = mapData.get("startTime");
                playTime = mapData.get("playTime");
                BBGameEngine.getInstance().eventPortPlayTime(gameInfoBean,
                        Long.parseLong(startTime),
                        Long.parseLong(playTime));
                break;
            case "启动子包":
                startTime = mapData.get("startTime");
                playTime = mapData.get("playTime");
                BBGameEngine.getInstance().eventPortStart(gameInfoBean,
                        Long.parseLong(startTime),
                        Long.parseLong(playTime),
                        mapData.get("startStep"),
                        mapData.get("errInfo"),
                        extraData);
                break;
            case "子包下载":
                startTime = mapData.get("startTime");
                playTime = mapData.get("playTime");
                BBGameEngine.getInstance().eventPortGameDownload(gameInfoBean,
                        Long.parseLong(startTime),
                        Long.parseLong(playTime),
                        mapData.get("startStep"),
                        mapData.get("errInfo"),
                        extraData);
                break;
            case "子包启动":
                startTime = mapData.get("startTime");
                playTime = mapData.get("playTime");
                BBGameEngine.getInstance().eventPortGamePageStart(gameInfoBean,
                        Long.parseLong(startTime),
                        Long.parseLong(playTime),
                        mapData.get("startStep"),
                        mapData.get("errInfo"),
                        extraData);
                break;
            case "子包运行错误":
                String errType = mapData.get("errType");
                String errInfo = mapData.get("errInfo");
                BBGameEngine.getInstance().eventPortGameError(gameInfoBean,
                        errType,
                        errInfo);
                break;
            case "子包功能点击":
                String operation = mapData.get("operation");
                BBGameEngine.getInstance().eventPortOperate(gameInfoBean, operation);
                break;
            default:
                break;
        }
    }

    /**
     * broadcast message to all game process
     *
     * @param message to inform game process
     */
    private void broadcastMessage(int message) {
        for (Messenger messenger : GameEngineProcessInfoManager
                .getInstance()
                .getMessengers()
                .values()) {
            if (messenger != null) {
                // A fresh Message is obtained for each receiver; a failed send is printed and the
                // loop continues with the rest.
                Message messageGot = Message.obtain(null, message);
                try {
                    messenger.send(messageGot);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
