package com.ralbetec.android.analysis.sharjah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.network.BBNetwork;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** App events reach the Sharjah store with the page path, and wait there while the device is unknown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharjahEventTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBNetwork.getInstance().setBaseUrl("https://event.analytics.example/");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        DatabaseManager.getInstance().deleteAll(UserBehaviorEntry.class);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static PagePathDataEntry page(String section, String page) {
        PagePathDataEntry entry = new PagePathDataEntry();
        entry.setSectionCode(section);
        entry.setPageCode(page);
        return entry;
    }

    private static List<UserBehaviorEntry> stored() {
        return DatabaseManager.order("createDate asc").find(UserBehaviorEntry.class);
    }

    @Test
    public void eventIsStoredWithThePageTheUserMovedTo() {
        BBSharjahAnalysis.pagePathRecord(true, "MainActivity", "SplashActivity", "",
                page("首页", "推荐"), page("首页", "视频"), 12);
        SharjahAssistHelper.customReport("好看页点击", Collections.singletonMap("Position", "3"));

        List<UserBehaviorEntry> rows = stored();
        assertEquals(2, rows.size());
        UserBehaviorEntry pageView = rows.get(0);
        assertEquals("页面浏览", pageView.getEventID());
        assertEquals(12, pageView.getReadSecond());
        assertEquals("推荐", pageView.getPrePageCode());
        UserBehaviorEntry click = rows.get(1);
        assertEquals("好看页点击", click.getEventID());
        assertEquals("视频", click.getPageCode());
        assertEquals("推荐", click.getPrePageCode());
        assertTrue(click.getCustomAttr().contains("\"Position\":\"3\""));
    }

    @Test
    public void immediateEventWaitsInTheStoreUntilTheDeviceIsKnown() {
        SharjahAssistHelper.videoPlayError("11", "22", "HD", "c1", "timeout", null);

        List<UserBehaviorEntry> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("视频播放失败", rows.get(0).getEventID());
        assertTrue(rows.get(0).getCustomAttr().contains("\"ErrorDesc\":\"timeout\""));
    }
}
