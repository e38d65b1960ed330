package com.ralbetec.android.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stored use time that the use-duration rules read: this run's seconds add up, a new start
 * folds them into the earlier total, and nothing negative is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSettingUtilTest {

    private Context context;

    @Before
    public void freshDatabase() throws Exception {
        Field instance = AdDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void runTimeAddsUpAndFoldsIntoTheEarlierTotalOnANewStart() {
        assertNull(AdSettingUtil.getAdSettingBean(context));

        AdSettingUtil.setCurrentTotalTime(context, 30);
        AdSettingUtil.setCurrentTotalTime(context, 20);
        AdSettingBean bean = AdSettingUtil.getAdSettingBean(context);
        assertEquals(0, bean.getLastTotalTime());
        assertEquals(50, bean.getCurrentTotalTime());

        AdSettingUtil.setLastTotalTime(context);
        bean = AdSettingUtil.getAdSettingBean(context);
        assertEquals(50, bean.getLastTotalTime());
        assertEquals(0, bean.getCurrentTotalTime());
    }

    @Test
    public void negativeTimesAreStoredAsZero() {
        AdSettingUtil.setCurrentTotalTime(context, 10);
        AdSettingUtil.setCurrentTotalTime(context, -40);
        assertEquals(0, AdSettingUtil.getAdSettingBean(context).getCurrentTotalTime());

        AdSettingUtil.setCurrentPlaceTotalTime(context, 7, -5);
        assertEquals(0, AdSettingUtil.getAdSettingPlaceBean(context, 7).getCurrentPlaceTotalTime());
    }
}
