/*
 * Adds "navigateToMiniProgram" to navigation, handled only when the sender implements
 * INavigationServiceSendV2; every other call, and this one for older senders, goes to
 * NavigationService. The request travels as an Android Message through BBGame.sendMsgToServer and
 * carries a Messenger. That Messenger's AcceptHandler holds the caller's callback and answers it
 * on the main thread when the reply message arrives.
 */
package com.ralbetec.android.game.adapter.navigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;

import com.ralbetec.jalnoren.game.InvokeResult;

/**
 * Description：拓展V2，增加新功能
 */
public class NavigationServiceV2 extends NavigationService {
    private Messenger acceptMessenger;

    public NavigationServiceV2(INavigationServiceSend send) {
        super(send);
    }

    @Override
    public void onMethodCall(String method, String arguments, InvokeResult resultCallback) {
        // For a sender without V2 support, navigateToMiniProgram falls to the base switch and gets
        // notImplemented.
        if (null != send && send instanceof INavigationServiceSendV2) {
                switch (method) {
                    case "navigateToMiniProgram": {
                        navigateToMiniProgram(arguments, resultCallback);
                        return;
                    }
                }
        }
        super.onMethodCall(method, arguments, resultCallback);
    }

    /**
     * 打开小游戏
     */
    private void navigateToMiniProgram(String arguments, InvokeResult resultCallback) {
        String gameId = getValue(arguments, "programId");
        // getValue gives "" for a missing key or bad JSON, so both cases end here with
        // empty_programId.
        if(TextUtils.isEmpty(gameId)){
            resultCallback.error("navigate_to_MiniProgram_fail", "empty_programId", null);
        }else {
            //指定looper，刷新ui用
            AcceptHandler handler = new AcceptHandler(Looper.getMainLooper());
            handler.openGameCallback = resultCallback;
            // Each call gets its own handler and messenger, so a reply reaches the callback of the
            // request that carried that messenger; the field only keeps the latest one.
            acceptMessenger = new Messenger(handler);

            String paramsStr = getValue(arguments, "params");

            android.os.Message msg = android.os.Message.obtain();
            msg.what = 0x4CC;
            Bundle bundle = new Bundle();
            bundle.putString("game_id", gameId);
            bundle.putString("params", paramsStr);
            msg.setData(bundle);
            // replyTo tells the receiving side where to send its outcome, which is this call's
            // AcceptHandler.
            msg.replyTo = acceptMessenger;
            BBGame.getInstance().sendMsgToServer(msg, new IServiceConnectListener() {
                @Override
                public void onDisconnect() {
                    // Answers with service_disconnect when BBGame reports onDisconnect for this
                    // send.
                    resultCallback.error("navigate_to_MiniProgram_fail", "service_disconnect","");
                }
            });
        }
    }

    /**
     * Each instance answers its callback at most once: both reply codes clear openGameCallback
     * after use, and messages with other codes are ignored.
     */
    public static class AcceptHandler extends Handler {
        public InvokeResult openGameCallback;

        public AcceptHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0x4CD://打开成功
                    if (null != openGameCallback) {
                        openGameCallback.success(null);
                        openGameCallback = null;
                    }
                    break;
                case 0x4CE://打开失败回调
                    if (null != openGameCallback) {
                        openGameCallback.error("navigate_to_MiniProgram_fail", msg.getData().getString("desc"), null);
                        openGameCallback = null;
                    }
                    break;
            }
        }
    }
}
