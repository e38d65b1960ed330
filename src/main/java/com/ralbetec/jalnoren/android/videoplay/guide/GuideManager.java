/*
 * Ties a guide, shown through GuideHelper, to a video play activity's lifecycle. The constructor
 * registers this object as a lifecycle observer and builds the helper, whose hide callback is
 * forwarded to the activity. The activity is held only weakly, so this object does not keep it
 * alive. Pausing pauses a guide that is showing, resuming dismisses it, and destroying releases
 * the helper.
 */
package com.ralbetec.jalnoren.android.videoplay.guide;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;

import java.lang.ref.WeakReference;

public class GuideManager implements LifecycleObserver {
    private WeakReference<VideoPlayActivity> activityRef;
    private GuideHelper guideHelper;

    /**
     * Needs a live activity, because observer registration happens at once and the pause, resume
     * and destroy handlers get events from then on.
     */
    public GuideManager(VideoPlayActivity videoPlayActivity) {
        this.activityRef = new WeakReference<>(videoPlayActivity);
        videoPlayActivity.getLifecycle().addObserver(this);
        this.guideHelper = new GuideHelper(videoPlayActivity, new GuideHelperListener() {
            @Override
            public void onHide() {
                GuideManager.this.hideDialog();
            }
        });
    }

    /**
     * Does nothing once the activity has been collected, because the weak reference then returns
     * null.
     */
    private void hideDialog() {
        VideoPlayActivity videoPlayActivity = this.activityRef.get();
        if (videoPlayActivity != null) {
            videoPlayActivity.hideDialogHandle();
        }
    }

    public boolean showGuideIfNeeded() {
        if (this.guideHelper.canShow()) {
            this.guideHelper.show();
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (this.guideHelper.isShowing()) {
            this.guideHelper.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        this.guideHelper.release();
    }

    /**
     * A guide that is still up when the activity returns is dismissed, not resumed, even though
     * onPause only paused it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        dismissGuide();
    }

    public void dismissGuide() {
        this.guideHelper.dismiss();
    }

    public boolean isGuideShowing() {
        return this.guideHelper.isShowing();
    }
}
