package com.ralbetec.android.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Log;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.android.base.util.L;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The log module registers itself once; L writes through it only while logging is switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBLoggerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        if (BBModuleManager.getModule("log") == null) {
            // Release build: logging starts switched off.
            BBLogger.getInstance(app, false).init(BBLogger.SUPPORT_LOG_KLOG, false, "");
        }
        ShadowLog.clear();
    }

    @Test
    public void appLogSwitchTurnsLoggingOnAndOff() {
        L.d("LoggerTest", "hidden");
        assertTrue(ShadowLog.getLogsForTag("LoggerTest").isEmpty());

        L.showLog(true);
        L.d("LoggerTest", "shown");
        L.e("LoggerTest", "failed", "twice");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LoggerTest");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("shown", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
        assertEquals("\nParam[0] = failed\nParam[1] = twice\n", logs.get(1).msg);

        L.showLog(false);
        L.d("LoggerTest", "hidden again");
        assertEquals(2, ShadowLog.getLogsForTag("LoggerTest").size());
    }

    @Test
    public void theLogModuleIsRegisteredOnceUnderItsName() {
        BBLogger logger = BBLogger.getInstance(app, false);
        assertSame(logger, BBModuleManager.getModule("log"));
        try {
            BBModuleManager.registerModule("log", logger);
            fail("a second registration under the same name must be refused");
        } catch (ModuleExistException expected) {
            assertSame(logger, BBModuleManager.getModule("log"));
        }
        assertNull(BBModuleManager.getModule("no-such-module"));
    }
}
