/*
 * Hosts a Cocos2dx game inside a BaseEngineView. Construction creates the Cocos2dx handler and
 * initializes Cocos2dxHelper with the context. It then adds an edit text and a GL surface view
 * wired to a new renderer. onCreate sets this view as the helper's listener, and onDestroy and
 * release clear it again. Start, stop, pause and resume are handed to
 * Cocos2dxLifeCycleThreadManager as posted tasks rather than run inline. Dialog requests become
 * messages for the handler, and runOnGLThread queues work on the surface view.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.engine.template.ISurfaceViewDestroyListener;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

class Cocos2dxContentView extends BaseEngineView implements Cocos2dxHelper.Cocos2dxHelperListener {

    /**
     * Assigned once in initView during construction. onPause, onResume and runOnGLThread use it
     * without a null check.
     */
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    /**
     * Receives the messages built in showDialog and showEditTextDialog.
     */
    private Cocos2dxHandler mHandler;
    /**
     * Added as a child before the surface view and passed to it through setCocos2dxEditText.
     */
    private Cocos2dxEditText editText;

    public Cocos2dxContentView(Context context) {
        this(context,null);
    }

    public Cocos2dxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * initData runs first so Cocos2dxHelper already has the context when initView calls
     * createSurfaceView.
     */
    private void init() {
        initData();
        initView();
    }

    private void initData() {
        mHandler = new Cocos2dxHandler(getContext());
        Cocos2dxHelper.init(getContext());
    }

    private void initView() {
        // Full width and content height. The edit text is added first, so it comes before the
        // surface view in child order.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText = new Cocos2dxEditText(getContext());
        editText.setLayoutParams(layoutParams);
        addView(editText);

        mGLSurfaceView = Cocos2dxHelper.createSurfaceView(getContext());
        addView(mGLSurfaceView);

        if(BBCocos2dxHelper.isAndroidEmulator()) {
            // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil buffer.
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0); // Needed for some Android emulators
        }
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setCocos2dxEditText(editText);
    }

    @Override
    public void setSurfaceViewDestroyListener(ISurfaceViewDestroyListener listener) {
        // With no surface view, the listener is dropped without any error.
        if (mGLSurfaceView != null) {
            mGLSurfaceView.setSurfaceViewDestroyListener(listener);
        }
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every listener registered with Cocos2dxHelper gets the result. The catch surrounds
            // the whole loop, so an exception from one listener ends the loop for the rest.
            for(PreferenceManager.OnActivityResultListener listener: Cocos2dxHelper.getOnActivityResultListeners()) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEngineType() {
        // Cocos2dx引擎类型
        return 1;
    }

    @Override
    public void onCreate(Activity activity) {
        // Makes this view the helper's listener; onDestroy and release set it back to null.
        Cocos2dxHelper.setCocos2dxHelperListener(this);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the listener and then disables the helper, whereas release only clears the
        // listener.
        Cocos2dxHelper.setCocos2dxHelperListener(null);
        Cocos2dxHelper.setEnable(false);
    }

    @Override
    public void onStart(Activity activity) {
        // The native APP_ON_START notification runs wherever Cocos2dxLifeCycleThreadManager
        // executes posted tasks. Any exception from the native call is printed and dropped.
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CallNative.postNotification("APP_ON_START");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        // Same posted pattern as onStart, sending APP_ON_STOP instead.
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    CallNative.postNotification("APP_ON_STOP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        // Pausing the surface view goes through the same posted-task path as the native
        // notifications, with failures only printed.
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mGLSurfaceView.onPause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Cocos2dxLifeCycleThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // setFocus follows onResume so the surface view is focused once resumed. If
                    // onResume throws, setFocus is skipped.
                    mGLSurfaceView.onResume();
                    setFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void release() {
        // Only detaches the helper listener and leaves the helper enabled, unlike onDestroy.
        Cocos2dxHelper.setCocos2dxHelperListener(null);
    }

    @Override
    public void showDialog(String title, String message) {
        // A new Message is built for each call. Its what value selects the dialog kind for
        // mHandler, and obj carries the title and message.
        Message msg = new Message();
        // 显示对话框
        msg.what = 1;
        msg.obj = new Cocos2dxHandler.DialogMessage(title, message);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showEditTextDialog(String title, String message, int inputMode, int inputFlag, int returnType, int maxLength) {
        // Same path as showDialog with what = 2. inputMode, inputFlag, returnType and maxLength
        // are passed unchanged in the EditBoxMessage.
        Message msg = new Message();
        // 显示输入框对话框
        msg.what = 2;
        msg.obj = new Cocos2dxHandler.EditBoxMessage(title, message, inputMode, inputFlag, returnType, maxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void runOnGLThread(Runnable r) {
        // GLSurfaceView.queueEvent runs the runnable later on the renderer thread, not on the
        // caller's thread.
        mGLSurfaceView.queueEvent(r);
    }

    /**
     * Requests focus only when the surface view exists and is not already focused. Called from the
     * posted resume task.
     */
    public void setFocus() {
        if(mGLSurfaceView!=null){
            if(!mGLSurfaceView.hasFocus()) {
                mGLSurfaceView.requestFocus();
            }
        }
    }
}
