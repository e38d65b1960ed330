package com.ralbetec.jalnoren.android.main.softupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update screen: only an optional update can be cancelled or left; the bar follows this app's own APK download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoftUpdateActivityTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        // The start-up sets the network base URL before any screen makes its model.
        BBNetwork.getInstance().setBaseUrl("https://update.example/");
    }

    private static SoftUpdateActivity open(boolean mandatory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftUpdateActivity.class)
                .putExtra("url", "https://update.example/app.apk")
                .putExtra("size", "12.5")
                .putExtra("isMandatoryUpdate", mandatory);
        return Robolectric.buildActivity(SoftUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void onlyAnOptionalUpdateCanBeCancelled() {
        SoftUpdateActivity optional = open(false);
        assertEquals(optional.getString(R.string.main_update_size_msg) + "12.5M",
                ((TextView) optional.findViewById(R.id.main_soft_update_point_size)).getText().toString());
        optional.findViewById(R.id.main_soft_update_point_cancel).performClick();
        assertTrue(optional.isFinishing());

        SoftUpdateActivity mandatory = open(true);
        mandatory.findViewById(R.id.main_soft_update_point_cancel).performClick();
        assertFalse(mandatory.isFinishing());
        assertTrue(mandatory.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(mandatory.isFinishing());
    }

    @Test
    public void progressFollowsOnlyThisAppsApkDownload() {
        SoftUpdateActivity activity = open(false);
        ProgressBar bar = activity.findViewById(R.id.main_soft_update_progress);

        EventBus.getDefault().post(new DownloadEvent(apk("com.other.app")));
        assertEquals(0, bar.getProgress());

        EventBus.getDefault().post(new DownloadEvent(apk(activity.getPackageName())));
        assertEquals(25, bar.getProgress());
        assertFalse(activity.isFinishing());
    }

    private static DownloadInfo apk(String packageName) {
        DownloadInfo info = new DownloadInfo();
        info.setType(DownloadInfo.Type.APK);
        info.setPackageName(packageName);
        info.setFileLength(2048);
        info.setProgress(512);
        info.setState(DownloadState.STARTED);
        return info;
    }
}
