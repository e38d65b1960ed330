/*
 * Forwards anti-addiction timer events to every client process whose Messenger is held in
 * ProcessInfoManager's messenger map. Each of the three callbacks picks a fixed message code and a
 * restriction type. sendMsgToClient puts that type in a bundle and sends the message to each
 * process in turn.
 */
package com.ralbetec.android.game;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;

import java.util.Map;

import com.ralbetec.android.antiaddiction.IAntiAddictionTimeManagerCallback;

public class AntiAddictionTimeManagerCallback implements IAntiAddictionTimeManagerCallback {
    // 向所有已连接的客户端进程发送防沉迷消息
    private void sendMsgToClient(int what, String antiAddictionType) {

        Map<String, Messenger> messengerMap = ProcessInfoManager.getDefault().getMessengerMap();
        Messenger messenger;
        for (Map.Entry<String, Messenger> item : messengerMap.entrySet()) {
            messenger = item.getValue();
            if (messenger != null) {
                Message msg = Message.obtain(null, what);


                // The type key is set only for a non-empty value, so onUsageCleared, which passes
                // an empty string, sends a message that carries the code alone.
                if (!TextUtils.isEmpty(antiAddictionType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("anti_addiction_type", antiAddictionType);
                    msg.setData(bundle);
                }
                try {
                    messenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onUsageFinish(String antiAddictionType) {
        sendMsgToClient(1221, antiAddictionType);
    }

    @Override
    public void onSleepFinish(String antiAddictionType) {
        sendMsgToClient(1223, antiAddictionType);
    }

    @Override
    public void onUsageCleared() {
        sendMsgToClient(1232, "");
    }
}
