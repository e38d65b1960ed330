/*
 * Forwards a deep link to its target screen, first starting the app's startup work when the main
 * screen is not running. When MainActivity is absent, onCreate runs these steps in order: request
 * business config, request app config, register a settings listener if no main, audio-play or
 * video-play screen exists, run startup tasks, and call StartupHelper.init. In either case it then
 * builds a forwarding intent from the deep-link URI and extras. It tags analytics for the album
 * and audio-play targets, starts the target in a new task and finishes itself.
 */
package com.ralbetec.jalnoren.android.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailActivity;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.android.main.MainActivity;
import com.ralbetec.jalnoren.android.analyse.AnalyseHelper;
import com.ralbetec.jalnoren.android.main.mvp.AppConfigHelper;
import com.ralbetec.jalnoren.android.startup.StartupHelper;
import com.ralbetec.jalnoren.android.startup.StartupTaskRunner;
import com.ralbetec.jalnoren.android.startup.VerDataEvent;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.ConfigCallback;
import com.ralbetec.jalnoren.core.service.audio.AudioHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;
import com.ralbetec.jalnoren.core.service.setting.SettingUpdateListener;

import org.greenrobot.eventbus.EventBus;

public class DeepLinkPreloadTransitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.log("FakeSplash", " DeepLinkPreloadTransitActivity ");
        // The full setup runs only when no MainActivity exists; otherwise only the settings check
        // and the forwarding run.
        if (isMainActivityMissing()) {
            fetchVerDataAndNotify();
            initMainMvp();
            launchSplashIfMainAbsent();
            initConfig();
            StartupHelper.init();
        } else {
            launchSplashIfMainAbsent();
        }
        startTargetActivity();
    }

    private boolean isMainActivityMissing() {
        // True when BaseApplication finds no MainActivity instance.
        boolean mainActivityMissing = BaseApplication.findActivity(MainActivity.class) == null;
        L.log("AgeHelper", " isMainActivityExist = " + mainActivityMissing);
        return mainActivityMissing;
    }

    private void startTargetActivity() {
        Uri deeplinkUri = getIntent().getData();

        DeepLinkResolver resolver = new DeepLinkResolver();
        // The resolver maps the URI to the activity class to launch; the URI is passed on
        // unchanged so the target can parse its own parameters.
        Class<?> targetClass = resolver.getTargetClass(deeplinkUri);
        Intent forwardIntent = new Intent(this, targetClass);
        forwardIntent.setData(getIntent().getData());
        // Extras from the incoming intent are reused when present, otherwise an empty bundle is
        // used, so the analytics entry can always be added.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // The album screen receives its analytics params as an extra under audio_analyse, which
        // AlbumDetailActivity copies into its fragment arguments. The audio-play screen instead
        // gets them set on the shared AnalyseHelper instance before it starts.
        if (targetClass.getName().equals(AlbumDetailActivity.class.getName())) {
            extras.putSerializable("audio_analyse", new AnalyseHelper.AnalyseParams("Deeplink", "音频详情页"));
        } else if (targetClass.getName().equals(PlayAudioActivity.class.getName())) {
            AnalyseHelper.instance.setAnalyseParams(new AnalyseHelper.AnalyseParams("Deeplink", "音频播放页"));
        }
        forwardIntent.putExtras(extras);
        // The target starts with NEW_TASK and this activity finishes at once, so the transit
        // screen does not stay in the back stack.
        forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(forwardIntent);
        this.finish();
    }

    private void initMainMvp() {
        // Requests app config with a null callback, so the result is not handled here.
        AppConfigHelper.getInstance().request(null);
    }

    private void fetchVerDataAndNotify() {
        // VerDataEvent is posted on both success and error, so subscribers waiting on it go on
        // however the request ends; the VerData callback itself does nothing.
        BusinessConfigManager.requestConfig(new ConfigCallback() {
            @Override
            public void onVerData(VerData verData) {

            }

            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(new VerDataEvent());
            }

            @Override
            public void onError(String msg) {
                EventBus.getDefault().post(new VerDataEvent());
            }
        });
    }

    private void launchSplashIfMainAbsent() {
        // The settings listener is registered only when none of the main, audio-play or video-play
        // screens exists.
        if (
                BaseApplication.findActivity(MainActivity.class) == null &&
                        BaseApplication.findActivity(PlayAudioActivity.class) == null &&
                        BaseApplication.findActivity(VideoPlayActivity.class) == null
        ) {
            L.log("DeepLinkPreloadTAG", " 主页面未启动 ");
            initSettingsOnUpdate();
        }
    }

    private void initSettingsOnUpdate() {
        SettingHelper.getInstance().notifyUpdate(new SettingUpdateListener() {
            @Override
            public void onUpdate(int difference) {
                // A non-zero difference resets playback state and sets a new AudioHelper's state
                // to 0; a zero difference restores values from the video settings instead.
                if (difference != 0) {
                    L.log("SplashTag", " DeepLink SettingHelper initDataOnSingleUse ");
                    SettingHelper.getInstance().resetPlaybackState();
                    AudioHelper audioHelper = new AudioHelper(getApplicationContext());
                    audioHelper.setState(0);
                } else {
                    SettingHelper.getInstance().restoreFromVideoSetting();
                }
                // Watch time is scaled by the res_time developer switch. With the switch on, a
                // value of at least 600,000 is divided by ten, e.g. 1,200,000 becomes 120,000.
                // With it off, a value below 600,000 is multiplied by ten, e.g. 120,000 becomes
                // 1,200,000. Any other value is left as it is.
                int resTime = SettingHelper.getInstance().getWatchTime();
                if (BBDeveloper.getInstance().isExtraSwitchOpened("res_time")) {
                    if (resTime >= 10 * 60 * 1000) {
                        SettingHelper.getInstance().setWatchTime(resTime / 10);
                    }
                } else if (resTime < 10 * 60 * 1000) {
                    SettingHelper.getInstance().setWatchTime(resTime * 10);
                }
            }
        });
    }

    private void initConfig() {
        new StartupTaskRunner().execute();
    }
}
