/*
 * Base activity for the game process. It wraps the context with the engine's local configuration
 * and offers helpers that clear a fixed orientation and enter immersive full screen. It can also
 * report each lifecycle stage to the main process. Reporting is off by default; subclasses that
 * return true from isLifeCycleReportEnabled send message what 9000 after each super call, with
 * codes 1 create, 2 resume, 3 pause, 4 start, 5 stop, 6 destroy.
 */
package com.ralbetec.android.gameengine.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Field;

/**
 * 类说明：所有 Activity 的基类
 */
public class BaseActivity extends AppCompatActivity {
    private static String TAG = "子包游戏--BaseGameActivity";

    /**
     * 获取生命周期消息
     *
     * @param lifeCycle 生命周期
     * @return 生命周期消息
     */
    private Message buildLifeCycleMessage(int lifeCycle) {
        // Returning null when no game lifecycle listener is registered turns every report into a
        // no-op.
        if (BBGameEngine.getInstance().getGameLifeCycleListener() == null) {
            return null;
        }
        // Obtained from the shared message pool with no target handler.
        Message msg = Message.obtain(null, 9000);
        Bundle data = new Bundle();
        data.putInt("lifeCycle", lifeCycle);
        data.putString("className", getClass().getName());
        GameInfoBean bean = BBGameEngine.getInstance().getCurrentProcessGameInfo();
        if (bean != null) {
            data.putString("gameId", GameUniqueQueryHelper.concatUniqueKeyByPackageId(bean.id, bean.specifyLang));
        }
        L.log(TAG, "通知主进程当前生命周期 " + lifeCycle);
        msg.setData(data);
        return msg;
    }

    /**
     * 发送生命周期消息
     *
     * @param msg 生命周期消息
     */
    private void sendLifeCycleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        BBGameEngine.getInstance().sendMsgToServer(msg, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to the unwrapped context when no local configuration exists or wrapContext
        // returns null.
        Context context = null;
        if (BBGameEngine.getInstance().getLocalConfiguration() != null) {
            context = BBGameEngine.getInstance().getLocalConfiguration().wrapContext(newBase);
        }
        super.attachBaseContext(context != null ? context : newBase);
    }

    /**
     * Reflectively sets the framework's private mActivityInfo orientation to unspecified. Returns
     * false, after printing the stack trace, if the field cannot be read or written.
     */
    protected boolean clearScreenOrientation() {
        try {
            Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfo.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) mActivityInfo.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            mActivityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void hideSystemUi() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (decorView != null) {
            // Sticky immersive flags make swiped-in system bars hide again on their own.
            int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(visibility);
        }
        // VirtualKeyUtil is called even when the decor view is null.
        VirtualKeyUtil.hideVirtualKey(decorView);
    }

    /**
     * 子类可根据实际需要决定生命周期是否上报
     *
     * @return 生命周期上报开关，true：上报
     */
    protected boolean isLifeCycleReportEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLifeCycleReportEnabled()) {
            // Each report follows the super call, so the framework stage has already run when it
            // is sent.
            sendLifeCycleMessage(buildLifeCycleMessage(1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLifeCycleReportEnabled()) {
            // Destroy (6) is reported only here; VideoActivityLifeCycleListener has no destroy
            // code.
            sendLifeCycleMessage(buildLifeCycleMessage(6));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (isLifeCycleReportEnabled()) {
            sendLifeCycleMessage(buildLifeCycleMessage(3));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLifeCycleReportEnabled()) {
            sendLifeCycleMessage(buildLifeCycleMessage(2));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isLifeCycleReportEnabled()) {
            sendLifeCycleMessage(buildLifeCycleMessage(4));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isLifeCycleReportEnabled()) {
            sendLifeCycleMessage(buildLifeCycleMessage(5));
        }
    }
}
