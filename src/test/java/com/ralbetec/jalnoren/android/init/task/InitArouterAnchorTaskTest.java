package com.ralbetec.jalnoren.android.init.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.business1.playmodepolicy.interfaces.IVideoCacheHelperProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Under the JVM there is no dex for ARouter to read: the start-up task must hand it the route
 * tables, the library's own (its interceptor service) and the app's, roots with their groups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitArouterAnchorTaskTest {

    @Test
    public void startUpTaskGivesARouterTheRouteTables() {
        Application app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        String appProvider = "com.ralbetec.jalnoren.base.itfs.IIncentiveSystemBusiness";
        assertNull(LogisticsCenter.buildProvider(appProvider));

        new InitArouterAnchorTask(app).run();

        assertTrue(ARouter.getInstance().build("/arouter/service/interceptor").navigation() instanceof InterceptorService);
        assertNotNull(LogisticsCenter.buildProvider(appProvider));
        // A path is found through its group, which a root table must name.
        assertTrue(ARouter.getInstance().build("/policy/videocachehelper/provider").navigation() instanceof IVideoCacheHelperProvider);
    }
}
