package com.ralbetec.jalnoren.base.offline;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.log.BBLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The offline download flow that the home screen starts once its wait is over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineResourceProcessManagerTest {

    @Test
    public void developerShortWaitStillFetchesTheOfflineCollection() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        BBLogger.getInstance(RuntimeEnvironment.getApplication(), true).init(1, true, "");
        BBDeveloper.getInstance().init(true);
        BBDeveloper.getInstance().setExtraOption(false, canSetting -> {
            List<DeveloperExtraBean> list = new ArrayList<>();
            list.add(new DeveloperExtraBean("bg_time", "", true));
            return list;
        });

        OfflineResourceProcessManager.Companion.start();

        // Without a global config the fetch ends at once and says so.
        boolean fetched = false;
        for (int i = 0; i < 40 && !fetched; i++) {
            Thread.sleep(500);
            fetched = ShadowLog.getLogsForTag("OfflineResourceDownloader").stream()
                    .anyMatch(log -> log.msg.contains("全局配置错误"));
        }
        assertTrue(fetched);
    }
}
