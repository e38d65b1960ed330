package timer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

import countdown.WatchTimeHost;
import playcontrol.MediaListener;

/**
 * The music service's listening timer. While counting it adds a second of listening to the host's
 * watch time every second and runs the progress hook; once the configured watch time (ms, 0 = no
 * limit) is used up it runs the interrupt hook. It also counts played episodes against the host's
 * episode limit and tells whether a sleep period (day or night rest of the settings) has begun.
 */
public class TimerController {

    private static final int TICK_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener interruptListener;
    private MediaListener progressListener;
    private WatchTimeHost callback;
    private boolean counting;
    /** Off after a rest pause until the timer is reset. */
    private boolean restEnabled = true;
    private int playedEpisodes;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting || callback == null) {
                return;
            }
            int current = callback.getCurrentWatchTime() + TICK_MS;
            callback.updateCurrentWatchTime(current);
            callback.interrupt(progressListener);
            if (callback.getWatchTime() > 0 && current >= callback.getWatchTime()) {
                stop();
                callback.interrupt(interruptListener);
                return;
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /** The timer runs on the main looper; the context is the service's. */
    public TimerController(Context context) {
    }

    public void setInterruptListener(MediaListener interruptListener) {
        this.interruptListener = interruptListener;
    }

    public void setProgressListener(MediaListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCallback(WatchTimeHost callback) {
        this.callback = callback;
    }

    public void start() {
        if (!counting) {
            counting = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stop() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    /** Stops counting and starts a new round: the episode count and the rest check start over. */
    public void reset() {
        stop();
        playedEpisodes = 0;
        restEnabled = true;
    }

    public void setRestEnabled(boolean restEnabled) {
        this.restEnabled = restEnabled;
    }

    /** "onCompletion": one more episode played; at the host's episode limit the interrupt hook runs. */
    public void onPlayEvent(String event) {
        if (!"onCompletion".equals(event) || callback == null) {
            return;
        }
        playedEpisodes++;
        callback.setWatchTimePosition(playedEpisodes);
        if (callback.getWatchTimes() > 0 && playedEpisodes >= callback.getWatchTimes()) {
            stop();
            callback.interrupt(interruptListener);
        }
    }

    /** The network changed: the pages get the countdown again. */
    public void onConnectStateChanged() {
        if (callback != null) {
            callback.interrupt(progressListener);
        }
    }

    /** True inside a day or night sleep period of the settings that has not been unlocked. */
    public boolean isRestTime() {
        SettingHelper setting = SettingHelper.getInstance();
        if (!restEnabled || setting.isCanSleepOnSingleUnLock()) {
            return false;
        }
        String now = DateFormat.format("HH:mm", System.currentTimeMillis()).toString();
        return (setting.isCanSleepNight() && inPeriod(now, setting.getSleepNightSleepTime(), setting.getSleepNightRiseTime()))
                || (setting.isCanSleepDay() && inPeriod(now, setting.getSleepDaySleepTime(), setting.getSleepDayRiseTime()));
    }

    /** "HH:mm" texts compare in time order; a period may run over midnight (23:00 to 05:00). */
    private static boolean inPeriod(String now, String from, String to) {
        if (from == null || to == null || from.isEmpty() || to.isEmpty()) {
            return false;
        }
        if (from.compareTo(to) <= 0) {
            return now.compareTo(from) >= 0 && now.compareTo(to) < 0;
        }
        return now.compareTo(from) >= 0 || now.compareTo(to) < 0;
    }
}
