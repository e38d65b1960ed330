/*
 * Base activity that reports each of its lifecycle steps to the host through
 * BBGame.sendMsgToServer. Each report is a message with what 1218 whose bundle carries a step
 * code, the runtime class name and the game id. The codes are 1 create, 4 start, 2 resume, 3
 * pause, 5 stop and 6 destroy. Nothing is sent while BBGame has no lifecycle listener set. On
 * every resume it also hides the status and navigation bars.
 */
package com.ralbetec.android.game.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import com.ralbetec.android.base.util.L;

public class BaseActivity extends AppCompatActivity {

    private static String TAG = "BaseActivity";

    /**
     * Returns null instead of a message when no listener is registered, and sendMsg treats null as
     * nothing to send.
     */
    private Message getLifeCycleMsg(int lifeCycle) {//生命周期消息
        if (BBGame.getInstance().getGameLifeCycleListener() == null) {
            L.w(TAG, "未设生命周期置回调");
            return null;
        }
        Message message = Message.obtain(null, 1218);
        Bundle bundle = new Bundle();
        bundle.putInt("lifeCycle", lifeCycle);// 当前生命周期
        // getClass() gives the concrete subclass, so the host sees the real activity name rather
        // than BaseActivity.
        bundle.putString("className", getClass().getName());//当前生命周期activity名称
        bundle.putString("gameId", getGameId());
        L.i(TAG, "通知主进程当前生命周期 " + lifeCycle);
        message.setData(bundle);
        return message;
    }

    protected void hideBottomMenu() {
        View _decorView = getWindow().getDecorView();
        if (_decorView != null) {
            _decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        VirtualKeyUtil.hideVirtualKey(_decorView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle callback calls super first and reports afterwards, so a step is sent only
        // after the platform has handled it.
        super.onCreate(savedInstanceState);
        //回调关卡生命周期
        sendMsg(getLifeCycleMsg(1));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendMsg(getLifeCycleMsg(6));
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendMsg(getLifeCycleMsg(3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏底部虚拟菜单
        hideBottomMenu();

        // The bars are hidden before the resume step is reported.
        sendMsg(getLifeCycleMsg(2));

    }

    @Override
    protected void onStart() {
        super.onStart();
        sendMsg(getLifeCycleMsg(4));
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendMsg(getLifeCycleMsg(5));
    }

    private void sendMsg(Message message) {
        if (message == null) return;
        BBGame.getInstance().sendMsgToServer(message, null);
    }

    /**
     * Subclasses override this to tag the lifecycle messages with their game; the base version
     * sends an empty string.
     */
    protected String getGameId() {
        return "";
    }

}
