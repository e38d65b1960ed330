package com.ralbetec.jalnoren.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.android.log.BBLogger;
import com.ralbetec.jalnoren.ipc.core.BBIPCHelper;
import com.ralbetec.jalnoren.ipc.core.BaseIPCContentProvider;
import com.ralbetec.jalnoren.ipc.core.MethodItem;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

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

    private static final JoinPoint.StaticPart PARSE_PART;

    static {
        Factory factory = new Factory("IpcCallTest.java", IpcCallTest.class);
        PARSE_PART = factory.makeSJP("method-execution", factory.makeMethodSig("9", "parse",
                IpcCallTest.class.getName(), "java.lang.String", "text", "", "java.lang.Integer"), 0);
    }

    /** An annotated method, woven as the app's are: its body runs through IPCIntercept. */
    @IPCAnnotation
    public static Integer parse(String text) {
        JoinPoint point = Factory.makeJP(PARSE_PART, null, null, text);
        return (Integer) IPCIntercept.aspectOf().around(new AroundClosure(new Object[]{text, point}) {
            @Override
            public Object run(Object[] args) {
                return Integer.valueOf((String) state[0]);
            }
        }.linkClosureAndJoinPoint(65536));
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

    @Test
    public void aMethodThatFailsInPlaceIsLoggedLikeAFailedCall() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        if (BBModuleManager.getModule("log") == null) {
            BBLogger.getInstance(RuntimeEnvironment.getApplication(), false).init(BBLogger.SUPPORT_LOG_KLOG, false, "");
        }
        L.showLog(true);
        IPCHelper.setDebug(true);
        ShadowLog.clear();
        try {
            assertEquals(Integer.valueOf(12), parse("12"));
            assertNull(parse("twelve"));
            assertTrue(ShadowLog.getLogsForTag(IPCHelper.TAG).stream()
                    .anyMatch(item -> item.msg.contains("NumberFormatException")));
        } finally {
            IPCHelper.setDebug(false);
            L.showLog(false);
        }
    }
}
