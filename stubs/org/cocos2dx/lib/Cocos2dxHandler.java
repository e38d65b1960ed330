/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHandler of the cocos2d-x engine (not served). Message 1
 * shows the game's alert dialog; message 2 (the engine's text-input box) has no engine to return
 * text to here and is ignored.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Cocos2dxHandler extends Handler {

    private final Context context;

    public Cocos2dxHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) msg.obj;
            new AlertDialog.Builder(context)
                    .setTitle(dialogMessage.title)
                    .setMessage(dialogMessage.message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public static class DialogMessage {
        public String title;
        public String message;

        public DialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public static class EditBoxMessage {
        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
        }
    }
}
