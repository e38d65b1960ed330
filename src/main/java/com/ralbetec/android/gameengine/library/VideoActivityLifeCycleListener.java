/*
 * Forwards a video playback screen's lifecycle to the main process as message what 9000, using the
 * same codes as BaseActivity: 1 create, 2 resume, 3 pause, 4 start, 5 stop. When no game lifecycle
 * listener is registered, buildLifeCycleMessage returns null and sendLifeCycleMessage drops it, so
 * nothing is sent.
 */
package com.ralbetec.android.gameengine.library;

import android.os.Bundle;
import android.os.Message;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.protocolagent.video.VideoActivityLifeCycleManager;

/**
 * 视频播放页面生命周期监听
 */
public class VideoActivityLifeCycleListener implements VideoActivityLifeCycleManager.LifeCycleListener {
    private Message buildLifeCycleMessage(int lifeCycle) {
        if (BBGameEngine.getInstance().getGameLifeCycleListener() == null) {
            return null;
        }
        Message msg = Message.obtain(null, 9000);
        Bundle data = new Bundle();
        data.putInt("lifeCycle", lifeCycle);
        // className carries this listener's class name rather than an activity's.
        data.putString("className", this.getClass().getName());
        GameInfoBean bean = BBGameEngine.getInstance().getCurrentProcessGameInfo();
        if (bean != null) {
            // gameId is left out when the current process has no game info.
            data.putString("gameId", GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang));
        }
        L.log("子包游戏--VideoActivityLifeCycleListener",
                "通知主进程当前生命周期 " + lifeCycle);
        msg.setData(data);
        return msg;
    }

    private void sendLifeCycleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        BBGameEngine.getInstance().sendMsgToServer(msg, null);
    }

    @Override
    public void onCreate() {
        sendLifeCycleMessage(buildLifeCycleMessage(1));
    }

    @Override
    public void onPause() {
        sendLifeCycleMessage(buildLifeCycleMessage(3));
    }

    @Override
    public void onResume() {
        sendLifeCycleMessage(buildLifeCycleMessage(2));
    }

    @Override
    public void onStart(String s) {
        sendLifeCycleMessage(buildLifeCycleMessage(4));
    }

    @Override
    public void onStop(String s) {
        sendLifeCycleMessage(buildLifeCycleMessage(5));
    }
}
