package com.ralbetec.android.config.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.config.library.BBConfigV2Impl;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.db.DatabaseManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Percentage roll-out: a drawn entry keeps its draw until its version changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigRolloutTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        DatabaseManager.getInstance().deleteAll(ConfigDataProcessV2.class);
    }

    /** One "popup" entry with id 7; percent -1 never passes the draw, 100 always does. */
    private static ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config(int version, int isPercent, int percent) {
        String json = "{\"popup\":[{\"configID\":7,\"configVerID\":" + version + ",\"data\":\"{}\",\"isPercent\":"
                + isPercent + ",\"percentValue\":" + percent + "}]}";
        return new Gson().fromJson(json, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
        }.getType());
    }

    private static boolean shown(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
        return map.get("popup").get(0).isShowData();
    }

    private static ConfigDataProcessV2 storedDraw() {
        return DatabaseManager.where("configID = ?", "7").findFirst(ConfigDataProcessV2.class);
    }

    @Test
    public void drawIsKeptForTheSameVersionAndRedoneForANewOne() {
        BBConfigV2Impl impl = new BBConfigV2Impl();

        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> first = config(1, 1, 100);
        impl.loadConfigData("popup", first, ConfigDataProcessV2.class);
        assertTrue(shown(first));
        assertEquals(1, storedDraw().getIsShow());

        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> sameVersion = config(1, 1, -1);
        impl.loadConfigData("popup", sameVersion, ConfigDataProcessV2.class);
        assertTrue(shown(sameVersion));

        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> newVersion = config(2, 1, -1);
        impl.loadConfigData("popup", newVersion, ConfigDataProcessV2.class);
        assertFalse(shown(newVersion));
        assertEquals(0, storedDraw().getIsShow());
        assertEquals(2, storedDraw().getConfigVerID());
    }

    @Test
    public void entryLeavingTheRollOutIsShownAndItsDrawDropped() {
        BBConfigV2Impl impl = new BBConfigV2Impl();
        impl.loadConfigData("popup", config(1, 1, -1), ConfigDataProcessV2.class);
        assertEquals(0, storedDraw().getIsShow());

        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> forAll = config(2, 0, 0);
        impl.loadConfigData("popup", forAll, ConfigDataProcessV2.class);
        assertTrue(shown(forAll));
        assertNull(storedDraw());
    }
}
