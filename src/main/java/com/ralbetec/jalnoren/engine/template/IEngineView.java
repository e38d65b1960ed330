package com.ralbetec.jalnoren.engine.template;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

/**
 * 引擎视图：由游戏容器 Activity 转发生命周期
 */
public interface IEngineView {

    SurfaceView getGameSurfaceView();

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onLowMemory();

    void onTrimMemory(int level);

    void release();
}
