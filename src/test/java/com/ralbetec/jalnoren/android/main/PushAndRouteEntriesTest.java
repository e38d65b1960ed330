package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.listen.recent.RecentActivity;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.interfaces.PushTokenService;
import com.ralbetec.jalnoren.android.push.receiver.NotificationBroadcastReceiver;
import com.ralbetec.jalnoren.android.push.ui.PushDownloadActivity;
import com.ralbetec.jalnoren.android.push.ui.PushPopupActivity;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The push popups, the legacy audio list, the video player and the native download service are
 * reached by path; a push notification click reaches the popup through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushAndRouteEntriesTest {

    @Test
    public void pathsReachTheirScreensAndServices() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();

        Object[][] screens = {
                {"/push/popup", PushPopupActivity.class},
                {"/push/popupdown", PushDownloadActivity.class},
                {"/audio/recent", RecentActivity.class},
                {"/videoplay/main", VideoPlayActivity.class},
        };
        for (Object[] screen : screens) {
            Postcard postcard = ARouter.getInstance().build((String) screen[0]);
            LogisticsCenter.completion(postcard);
            assertEquals((String) screen[0], screen[1], postcard.getDestination());
        }
        assertTrue(ARouter.getInstance().build("/push/token").navigation() instanceof PushTokenService);
        assertNotNull(ARouter.getInstance().navigation(PushTokenService.class));
        assertTrue(ARouter.getInstance().build("/download/native").navigation() instanceof IDownloadVideoListener);
    }

    @Test
    public void notificationClickOpensThePushPopup() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("notification_clicked").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(click, 0);
        assertEquals(1, receivers.size());
        assertEquals(NotificationBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        PushPopupBean bean = new PushPopupBean();
        bean.setTitle("title");
        bean.setUrlAction("jalnoren://push?songviewcode=videoAlbum");
        click.putExtra("push_popup_activity_msg", GsonUtils.toJson(bean));
        new NotificationBroadcastReceiver().onReceive(app, click);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ResolveInfo popup = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull(popup);
        assertEquals(PushPopupActivity.class.getName(), popup.activityInfo.name);
        assertNotNull(started.getStringExtra("push_popup_activity_msg"));
    }
}
