package com.ralbetec.android.modulebase.library.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cross-process settings store counts started activities and keeps one row behind its URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingProviderTest {

    private static final String AUTHORITY = "com.jalnoren.overseas.superjojo.provider.SettingProvider";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        Robolectric.setupContentProvider(SettingProvider.class, AUTHORITY);
    }

    @Test
    public void activityStartsAndStopsKeepTheCountAndStampTheExit() {
        // A fresh provider start empties the table.
        assertNull(SettingProvider.getSettingProviderBean(app));

        SettingProvider.setSettingProviderBeanByActivity(app, true, "", "a.Main");
        SettingProvider.setSettingProviderBeanByActivity(app, true, "", "a.Video");
        SettingProviderBean bean = SettingProvider.getSettingProviderBean(app);
        assertEquals(2, bean.getActivityExistCount());
        assertEquals("a.Video", bean.getTopActivity());
        assertNull(bean.getOutTime());

        long before = System.currentTimeMillis();
        SettingProvider.setSettingProviderBeanByActivity(app, false, "a.Video", "");
        SettingProvider.setSettingProviderBeanByActivity(app, false, "a.Main", "");
        bean = SettingProvider.getSettingProviderBean(app);
        assertEquals(0, bean.getActivityExistCount());
        assertEquals("a.Main", bean.getLastActivity());
        assertEquals("a.Video", bean.getTopActivity());
        assertTrue(Long.parseLong(bean.getOutTime()) >= before);

        // A stop with nothing started never goes below zero.
        SettingProvider.setSettingProviderBeanByActivity(app, false, "a.Main", "");
        assertEquals(0, SettingProvider.getSettingProviderBean(app).getActivityExistCount());
    }

    @Test
    public void blueFilterReplacesTheSingleRowAndKeepsTheCount() {
        SettingProvider.setSettingProviderBeanByActivity(app, true, "", "a.Main");
        SettingProvider.setSettingProviderBeanByBlueFilter(app, true);
        SettingProvider.setSettingProviderBeanByOutTime(app);

        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/setting"), null, null, null, null);
        assertNotNull(cursor);
        assertEquals(1, cursor.getCount());
        cursor.close();

        SettingProviderBean bean = SettingProvider.getSettingProviderBean(app);
        assertEquals(1, bean.getBlueFilter());
        assertEquals(1, bean.getActivityExistCount());
        assertEquals("a.Main", bean.getTopActivity());
        assertNotNull(bean.getOutTime());
    }
}
