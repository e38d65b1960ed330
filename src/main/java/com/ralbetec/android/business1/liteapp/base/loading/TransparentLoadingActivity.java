/*
 * Shows a full-screen transparent loading spinner as its own activity. open() starts it without a
 * transition, and dismiss() finishes it from anywhere through a static reference. The activity
 * swallows the back key, so the user cannot cancel it. It closes itself when paused or when
 * resumed a second time, so it never stays up after the user leaves and returns.
 */
package com.ralbetec.android.business1.liteapp.base.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.business1.liteapp.base.R;

public class TransparentLoadingActivity extends AppCompatActivity {

    /**
     * Holds the last created instance so dismiss() can finish it without a handle; that
     * instance's onDestroy clears it.
     */
    private static Activity currentActivity;

    /**
     * Counts onResume calls. The first is the initial show; any later one means the screen was
     * returned to, so it finishes.
     */
    private int resumeCount = 0;
    /**
     * 关闭透明的Loading Activity
     */
    public static void dismiss() {
        if (currentActivity == null) return;
        currentActivity.finish();
        // Clearing the reference makes a second dismiss() a no-op instead of finishing an already
        // finished activity again.
        currentActivity = null;
    }




    //自定义的某个Activity实现加载动画实现
    private void startLoadingAnimation() {
        ProgressBar pbLoading = findViewById(R.id.lite_app_pb_loading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lite_app_loading_progress_anim);
        pbLoading.startAnimation(loadingAnimation);
    }

    public static void open(Context context, Class activityClass) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The transition can only be suppressed when the caller is an Activity; other contexts get
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_loading);
        currentActivity = this;
        startLoadingAnimation();
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so a newer instance created first
        // stays reachable by dismiss().
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consuming back keeps the loading screen from being closed by the user.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the spinner never remains behind another screen.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        if(resumeCount > 1){
            finish();
        }
    }

}
