package com.ralbetec.android.video.control;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralbetec.android.video.VLog;
import com.ralbetec.android.video.interfaces.ITelephoneCallControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;

/**
 * Tells the play callback about incoming and active calls. A repeated register only swaps the
 * callback.
 */
public class TelephoneCallControlImpl extends PhoneStateListener implements ITelephoneCallControl {

    private static final String TAG = TelephoneCallControlImpl.class.getSimpleName();
    private IVideoPlayCallback videoPlayCallback;
    private boolean listening;

    @Override
    public void register(Context context, IVideoPlayCallback videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
        if (listening) {
            return;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (manager != null) {
                manager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                listening = true;
            }
        } catch (Exception e) {
            // Without the phone-state permission calls are not reported.
            VLog.logInfo(TAG, "register " + e.getMessage());
        }
    }

    @Override
    public void unregister(Context context) {
        videoPlayCallback = null;
        if (!listening) {
            return;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            manager.listen(this, PhoneStateListener.LISTEN_NONE);
        }
        listening = false;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (videoPlayCallback == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                videoPlayCallback.onCallRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                videoPlayCallback.onCallOffHook();
                break;
            default:
                videoPlayCallback.onCallIdle();
                break;
        }
    }
}
