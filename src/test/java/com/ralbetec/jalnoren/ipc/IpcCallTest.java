package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.BaseIPCContentProvider;
import com.ralbetec.jalnoren.ipc.core.MethodItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A method call sent to a process's IPC provider runs there and its result comes back as JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcCallTest {

    /**
     * The main process's own authority, so annotated methods in later tests still run in place.
     */
    private String authority;

    public static class Target {
        private static final Target INSTANCE = new Target();
        private int calls;

        public static String label(String name, int count) {
            return name + "#" + count;
        }

        public static Target getInstance() {
            return INSTANCE;
        }

        public int count(long step) {
            calls += step;
            return calls;
        }
    }

    @Before
    public void setUp() {
        authority = RuntimeEnvironment.getApplication().getPackageName() + ".ipchelper";
        Robolectric.buildContentProvider(BaseIPCContentProvider.class).create(authority);
    }

    @Test
    public void staticAndSingletonMethodsRunInTheProviderProcess() {
        MethodItem label = new MethodItem(Target.class.getName(), "label",
                new String[]{"java.lang.String", "int"}, new Object[]{"vip", 3});
        assertEquals("\"vip#3\"", BBIPCHelper.getInstance().communicate(authority, IPCHelper.toJson(label), false));

        MethodItem count = new MethodItem(Target.class.getName(), "count", new String[]{"long"}, new Object[]{5L});
        count.setInstanceName("getInstance");
        String first = BBIPCHelper.getInstance().communicate(authority, IPCHelper.toJson(count), false);
        String second = BBIPCHelper.getInstance().communicate(authority, IPCHelper.toJson(count), false);
        assertEquals(Integer.parseInt(first) + 5, Integer.parseInt(second));
        assertEquals(authority, BaseIPCContentProvider.getIPCAuthorities());
    }

    @Test
    public void aCallThatCannotRunGivesNull() {
        MethodItem missing = new MethodItem(Target.class.getName(), "nothingHere", new String[0], new Object[0]);
        assertNull(BBIPCHelper.getInstance().communicate(authority, IPCHelper.toJson(missing), false));
        assertNull(BBIPCHelper.getInstance().communicate("com.example.nobody", IPCHelper.toJson(missing), false));
    }
}
