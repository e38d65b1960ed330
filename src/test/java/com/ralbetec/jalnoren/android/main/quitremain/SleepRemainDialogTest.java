package com.ralbetec.jalnoren.android.main.quitremain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.BBConfigV2Impl;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.main.util.trace.quitremain.functionremain.sleep.SleepRemainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import remain.FunctionRemainManager;

/** The sleep retention dialog: its config offers it as many times as its remain count, no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepRemainDialogTest {

    @Before
    public void setUp() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ServerCommonBean entry = GsonUtils.fromJson(
                "{\"data\":\"{\\\"remain\\\":1,\\\"picUrl\\\":\\\"\\\",\\\"targetUrl\\\":\\\"\\\",\\\"configVerId\\\":3}\"}",
                ServerCommonBean.class);
        CopyOnWriteArrayList<ServerCommonBean> entries = new CopyOnWriteArrayList<>();
        entries.add(entry);
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> config = new ConcurrentHashMap<>();
        config.put("functionRemainConfig", entries);
        BBConfigV2Impl impl = new BBConfigV2Impl();
        Field cached = BBConfigV2Impl.class.getDeclaredField("cachedConfig");
        cached.setAccessible(true);
        cached.set(impl, config);
        setImpl(impl);
    }

    @After
    public void tearDown() throws Exception {
        setImpl(null);
    }

    private static void setImpl(Object impl) throws Exception {
        Field field = BBConfig.class.getDeclaredField("mImpl");
        field.setAccessible(true);
        field.set(BBConfig.getInstance(), impl);
    }

    private static void showAndClose(FragmentActivity host) {
        SleepRemainDialog dialog = new SleepRemainDialog();
        dialog.show(host.getSupportFragmentManager(), "sleep_remain");
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theConfigIsUsedUpByTheShowingsItAllows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNotNull(FunctionRemainManager.getRemainConfig());
        assertEquals(1, FunctionRemainManager.getRemainConfig().getRemain());

        showAndClose(host);
        assertNull(FunctionRemainManager.getRemainConfig());
    }
}
