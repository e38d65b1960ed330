package com.ralbetec.android.networkchange;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.networkchange.mode.NetWorkMonitor;
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Page listeners hear (old, new) network types, limited by their @NetWorkMonitor filter, until they unregister. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkChangeDispatchTest {

    static class AnyType implements INetWorkStateChangeListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void netWorkStateChangeCallback(int oldNetType, int netType) {
            heard.add(oldNetType + ">" + netType);
        }
    }

    static class OnlyOffline implements INetWorkStateChangeListener {
        final List<String> heard = new ArrayList<>();

        @Override
        @NetWorkMonitor(monitorFilter = {Constant.NET_NONE})
        public void netWorkStateChangeCallback(int oldNetType, int netType) {
            heard.add(oldNetType + ">" + netType);
        }
    }

    private BBNetWorkChange module;

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        module = BBNetWorkChange.getInstance(RuntimeEnvironment.getApplication());
        module.initModule();
    }

    @After
    public void tearDown() {
        module.destroyModule();
    }

    @Test
    public void listenersHearOnlyTheirTypesUntilTheyUnregister() {
        AnyType any = new AnyType();
        OnlyOffline offline = new OnlyOffline();
        module.registerPageNetWorkChangeListener(any);
        module.registerPageNetWorkChangeListener(offline);
        module.registerPageNetWorkChangeListener(new Object());

        module.postNetState(Constant.NET_WIFI, Constant.NET_MOBILE);
        module.postNetState(Constant.NET_MOBILE, Constant.NET_NONE);
        module.unregisterPageNetWorkChangeListener(any);
        module.postNetState(Constant.NET_NONE, Constant.NET_WIFI);
        module.postNetState(Constant.NET_WIFI, Constant.NET_NONE);

        assertEquals(List.of("1>2", "2>0"), any.heard);
        assertEquals(List.of("2>0", "1>0"), offline.heard);
    }
}
