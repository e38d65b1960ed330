package countdown;

import com.ralbetec.android.business1.playmodepolicy.interfaces.IAudioPolicyInterruptInterface;

import java.io.File;

import playcontrol.MediaListener;

/**
 * The music service as its listening timer sees it: watch-time store and interrupts, cache progress
 * of the playing audio, the mobile-data check and the timer's start and stop.
 */
public interface WatchTimeHost extends IAudioPolicyInterruptInterface {

    /** Runs the given interrupt hook. */
    void interrupt(MediaListener type);

    void onSecondaryProgress(File file, String id, String contentUrl, int percent);

    void onCacheProgress(int cacheProgress, int contentId);

    /** True when playing over mobile data is not allowed; unless onlyCheck, playback pauses then. */
    boolean checkMobileDataPolicy(boolean onlyCheck);

    void onTimerStart();

    void startCountTimer();

    void stopCountTimer();

    void onNoop();
}
