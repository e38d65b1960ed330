/*
 * Drives the ads registered per place id around a video screen. It reacts to lifecycle events of
 * an owner it observes, to view visibility reports and to EventBus ParentCheckEvent messages, and
 * through BbAdShowManager it shows, pauses, resumes or destroys those ads and pauses or resumes
 * the player. The host activity is held weakly twice: once as an Activity and once cast to
 * VideoActionInterface, so the constructor throws ClassCastException for an activity that does not
 * implement it. Ad containers live in a map of weak references keyed by place id, which
 * registerAdContainer fills. The EventBus registration made in the constructor is undone only by
 * release, which ON_DESTROY triggers.
 */
package com.ralbetec.jalnoren.android.videoplay.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.ad.ui.library.bean.ParentCheckEvent;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoAdManager implements VideoAdActionInterface, LifecycleEventObserver {

    /**
     * Every ad call first checks that this is non-null and that ActivityUtils reports the activity
     * alive; release clears it, after which those calls do nothing.
     */
    private WeakReference activityRef;
    /**
     * The same activity seen as the player; it is used to fetch the params and to pause or play.
     */
    private WeakReference videoRef;

    /**
     * Starts false, so the banner stays hidden until onVisibilityChanged reports View.VISIBLE.
     */
    private boolean isVisibleState;
    /**
     * Maps a place id to Boolean true once its banner has been shown; nothing here resets it, so
     * showBanner runs at most once per place for this manager's life.
     */
    private HashMap adShown;
    /**
     * Set when a parent check starts (type 0), so that a later type 1 or 3 knows whether the
     * player was paused and should be resumed.
     */
    private boolean parentCheckPending;
    /**
     * Maps a place id to a WeakReference of its ViewGroup; it stays null until the first
     * registration.
     */
    private HashMap adContainers;
    /**
     * Static, so every instance writes the same slot and the last refresh wins; release does not
     * clear it.
     */
    private static AdMediaBean currentVideoParams;

    /**
     * Registers with EventBus before the references are set, then reads the params once so
     * getCurrentVideoParams has a value straight away.
     */
    public VideoAdManager(Activity activity) {
        EventBus.getDefault().register(this);
        activityRef = new WeakReference(activity);
        videoRef = new WeakReference<>((VideoActionInterface)activity);
        refreshVideoParams();
    }

    public static AdMediaBean getCurrentVideoParams() {
        return currentVideoParams;
    }

    /**
     * Reads the params from the player and stores them in the static field; once the player is
     * gone, it stores and returns null instead.
     */
    private AdMediaBean refreshVideoParams() {
        if (videoRef == null || videoRef.get() == null) {
            currentVideoParams = null;
            return null;
        } else {
            currentVideoParams = ((VideoActionInterface)videoRef.get()).getVideoParams();
            return currentVideoParams;
        }
    }

    /**
     * Acts only on place 41: it makes the container invisible and pauses the ad. adShown is left
     * set, so a later resumeBannerAd resumes the ad rather than showing it again.
     */
    private void hideBannerAd() {
        if (activityRef != null && activityRef.get() != null && ActivityUtils.isActivityAlive((Activity)activityRef.get())) {
            if(adContainers !=null){
                if(adContainers.get(41)!=null){
                    ViewGroup container = (ViewGroup)((WeakReference)adContainers.get(41)).get();
                    if (container!= null) {
                        container.setVisibility(View.INVISIBLE);
                        BbAdShowManager.getInstance().onPause((Activity)activityRef.get(), 41);
                    }
                }
            }

        }
    }

    /**
     * Does nothing for VIP users, for a dead activity or for a place already marked shown, and it
     * acts only for place 41, so other ids pass through unused. A banner is created only while the
     * view is visible and its container is still alive. The place is marked shown before
     * showBanner is called, with the full screen width as the banner width.
     */
    private void showBannerAd(int placeId) {
        if (!isVipUser()) {
            if (activityRef != null && activityRef.get() != null && ActivityUtils.isActivityAlive((Activity)activityRef.get())) {
                if (adShown == null) {
                    adShown = new HashMap();
                }
                if (adShown.get(placeId) != null && (Boolean)adShown.get(placeId)) {

                } else if (placeId == 41) {
                    // 41 is the banner place shown under the video
                    if (this.isVisibleState) {
                        if(adContainers !=null){
                            if(adContainers.get(placeId)!=null){
                                ViewGroup container = (ViewGroup)((WeakReference)adContainers.get(placeId)).get();
                                if (container!= null) {
                                    adShown.put(placeId, true);
                                    container.setVisibility(View.VISIBLE);
                                    BbAdShowManager.getInstance().showBanner((Activity)activityRef.get(), container, 41, ScreenUtils.getScreenWidth(), null);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Checked on every show and resume, so a user who turns VIP stops getting new banners.
     */
    private boolean isVipUser() {
        return UserCenterHelper.Companion.getInstance().isVipActive();
    }

    /**
     * Visible means resume or first show; anything else hides and pauses place 41.
     */
    private void updateVideoAdState() {
        if (this.isVisibleState) {
            resumeBannerAd();
        } else {
            hideBannerAd();
        }
    }

    private void pauseVideoPlayer() {
        if (this.videoRef != null && this.videoRef.get() != null) {
            ((VideoActionInterface) this.videoRef.get()).pauseVideo();
        }
    }

    private void resumeVideoPlayer() {
        if (videoRef != null && videoRef.get() != null) {
            ((VideoActionInterface)videoRef.get()).playVideo();
        }
    }

    /**
     * Calls showBannerAd first, so on the first visible resume the banner is both created and
     * resumed; on later calls only onResume runs, because adShown is already set.
     */
    private void resumeBannerAd() {
        if (activityRef != null && activityRef.get() != null && ActivityUtils.isActivityAlive((Activity)activityRef.get())) {
            if (!isVipUser()) {
                showBannerAd(41);
                if (isVisibleState) {
                    if(adContainers !=null){
                        if(adContainers.get(41)!=null){
                            ViewGroup container = (ViewGroup)((WeakReference)adContainers.get(41)).get();
                            if (container!= null) {
                                container.setVisibility(View.VISIBLE);
                                BbAdShowManager.getInstance().onResume((Activity)activityRef.get(), 41);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_PAUSE, ON_RESUME and ON_DESTROY are handled; every other lifecycle event is ignored.
        if(event == Lifecycle.Event.ON_PAUSE){
            onPause();
        }else if(event == Lifecycle.Event.ON_RESUME) {
            onResume();
        }else if(event  == Lifecycle.Event.ON_DESTROY){
            release();
        }
    }

    public void onVisibilityChanged(int visibility) {
        // INVISIBLE and GONE both count as not visible.
        isVisibleState = visibility == View.VISIBLE;
        updateVideoAdState();
    }
    /**
     * Destroys the ad of each registered place whose container is still alive, then unregisters
     * from EventBus and drops both references. After this, every method that checks those
     * references returns without acting.
     */
    void release(){
        if (adContainers != null && activityRef != null && activityRef.get() != null) {
            Iterator iterator = adContainers.keySet().iterator();

            while(iterator.hasNext()) {
                Integer placeId = (Integer)iterator.next();
                WeakReference containerRef = (WeakReference)adContainers.get(placeId);
                if (containerRef != null && containerRef.get() != null) {
                    ViewGroup container = (ViewGroup)containerRef.get();
                    container.setVisibility(View.INVISIBLE);
                    BbAdShowManager.getInstance().onDestroy((Activity)activityRef.get(), placeId);
                }
            }
        }
        EventBus.getDefault().unregister(this);
        if(videoRef!=null){
            videoRef.clear();
            videoRef = null;
        }
        if(activityRef!=null){
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Code 1 re-reads the video params and code 3 re-applies the visibility state; every other
     * code is ignored. The method returns false in every case.
     */
    public boolean handleAdEvent(int event, boolean b) {
        if (1 == event) {
            this.refreshVideoParams();
        } else if (3 == event) {
            this.updateVideoAdState();
        }
        return false;
    }

    /**
     * Hides the banner only when the argument equals View.VISIBLE; every other value returns at
     * once.
     */
    public void onWindowHidden(int visible) {
        if(visible != View.VISIBLE){
            return;
        }
        hideBannerAd();
    }

    /**
     * A second registration for the same place id replaces the first one. The weak reference means
     * the map does not keep the view alive, and registering alone shows nothing until onResume or
     * a visibility change.
     */
    public void registerAdContainer(int placeId, ViewGroup adRootView) {
        if(adContainers == null){
            adContainers = new HashMap();
        }
        adContainers.put(placeId,new WeakReference(adRootView));
    }

    @Subscribe
    public void onEventMainThread(ParentCheckEvent event) {
        if (event != null && event.getPlaceId() != 1) {
            if (event.getType() == 0) {
                parentCheckPending = true;
                if(event.getPlaceId() != 47){
                    pauseVideoPlayer();
                }
            } else if (event.getType() == 2) {
                parentCheckPending = false;
            } else if (event.getType() == 1 || event.getType() == 3) {
                if( parentCheckPending && event.getPlaceId() != 47){
                    resumeVideoPlayer();
                }
                parentCheckPending = false;
            }

        }
    }
    /**
     * Pauses the ad of each registered place whose container is still alive.
     */
    void onPause(){
        if(adContainers !=null && activityRef!=null && activityRef.get()!=null){
            Iterator iterator = adContainers.keySet().iterator();

            while(iterator.hasNext()) {
                Integer placeId = (Integer)iterator.next();
                WeakReference containerRef = (WeakReference)adContainers.get(placeId);
                if (containerRef != null && containerRef.get() != null) {
                    BbAdShowManager.getInstance().onPause((Activity)activityRef.get(), placeId);
                }
            }
        }
    }
    /**
     * Tries a first show for each registered place (only 41 acts), then resumes or hides according
     * to the current visibility.
     */
    void onResume(){
        if(adContainers !=null && activityRef!=null && activityRef.get()!=null){
            Iterator iterator = adContainers.keySet().iterator();

            while(iterator.hasNext()) {
                Integer placeId = (Integer)iterator.next();
                showBannerAd(placeId);
            }
        }
        updateVideoAdState();
    }
}
