/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHelper of the cocos2d-x engine (not served; the app's
 * packaged games run on its native library). Only the members the app calls. This build ships no
 * native engine library, so init answers as loading it fails ("dlopen failed"), the answer the
 * app already handles (Cocos2dxInitHelper.dlopenFailed). With no game loaded there is no GL
 * thread: runOnGLThread hands work to the listener's surface, which runs nothing.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {

    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength);

        void runOnGLThread(Runnable runnable);
    }

    private static Context sContext;
    private static Cocos2dxHelperListener sListener;
    private static boolean sEnabled = true;
    private static final Set<PreferenceManager.OnActivityResultListener> sOnActivityResultListeners = new LinkedHashSet<>();

    public static void init(Context context) {
        sContext = context;
        sEnabled = true;
        throw new UnsatisfiedLinkError("dlopen failed: library \"libcocos2dcpp.so\" not found");
    }

    public static Context getContext() {
        return sContext;
    }

    public static Cocos2dxGLSurfaceView createSurfaceView(Context context) {
        return new Cocos2dxGLSurfaceView(context);
    }

    public static void setCocos2dxHelperListener(Cocos2dxHelperListener listener) {
        sListener = listener;
    }

    public static void setEnable(boolean enable) {
        sEnabled = enable;
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return sOnActivityResultListeners;
    }

    public static void runOnGLThread(Runnable runnable) {
        Cocos2dxHelperListener listener = sListener;
        if (sEnabled && listener != null) {
            listener.runOnGLThread(runnable);
        }
    }
}
