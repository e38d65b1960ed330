package com.ralbetec.android.ad.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A place's daily show cap: once today's shows reach showCount the place is off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdDataUtilTest {

    private Context context;

    @Before
    public void freshDatabase() throws Exception {
        Field instance = AdDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void placeIsOffOnceTodaysShowsReachTheCap() {
        AdPlaceBean place = new AdPlaceBean();
        place.placeID = 12;
        place.placeType = 4;
        place.fillConfig = "{\"showCount\":2}";
        AdDataUtil.insertAdPlaceBeanList(context, Collections.singletonList(place));

        assertTrue(AdDataUtil.isAdPlaceCanShow(context, 12));
        AdShowUtil.insertAdShowBean(context, 12);
        assertTrue(AdDataUtil.isAdPlaceCanShow(context, 12));
        AdShowUtil.insertAdShowBean(context, 12);
        assertFalse(AdDataUtil.isAdPlaceCanShow(context, 12));

        assertFalse(AdDataUtil.isAdPlaceCanShow(context, 13));
    }
}
