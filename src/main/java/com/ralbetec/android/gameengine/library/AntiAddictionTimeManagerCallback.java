/*
 * Relays anti-addiction timer events to client processes: each callback maps to a message code,
 * and dispatchMessage fans it out over the messenger map held by GameEngineProcessInfoManager.
 */
package com.ralbetec.android.gameengine.library;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ralbetec.android.antiaddiction.IAntiAddictionTimeManagerCallback;
import com.ralbetec.android.gameengine.library.process.GameEngineProcessInfoManager;

/**
 * Forwards anti-addiction events to every registered client messenger. Usage finish sends 1101,
 * sleep finish sends 1102 and usage cleared sends 1104.
 */
public class AntiAddictionTimeManagerCallback implements IAntiAddictionTimeManagerCallback {

    /**
     * Null messengers are skipped, and a RemoteException from one client is caught so the loop
     * still reaches the rest.
     */
    private void dispatchMessage(int code, String type) {
        for (Messenger messenger : GameEngineProcessInfoManager.getInstance().getMessengers().values()) {
            if (null != messenger) {
                // The message has no target handler; the code travels in its what field.
                Message message = Message.obtain(null, code);
                // A null or empty type sends the message without a Bundle, so receivers cannot
                // assume anti_addiction_type is present.
                if (!TextUtils.isEmpty(type)) {
                    Bundle data = new Bundle();
                    data.putString("anti_addiction_type", type);
                    message.setData(data);
                }
                try {
                    messenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onSleepFinish(String antiAddictionType) {
        dispatchMessage(1102, antiAddictionType);
    }

    @Override
    public void onUsageCleared() {
        // The empty string means this message never carries a Bundle.
        dispatchMessage(1104, "");
    }

    @Override
    public void onUsageFinish(String antiAddictionType) {
        dispatchMessage(1101, antiAddictionType);
    }
}
