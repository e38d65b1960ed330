package com.ralbetec.jalnoren.core.service.globalconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.core.service.BusinessConfigManager;
import com.ralbetec.jalnoren.core.service.globalconfig.clientUniversalConfig.ClientUniversalConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Each config key is parsed from the stored config map; empty or broken entries fall back as the provider's rules say. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalConfigDataProviderTest {

    private static String entry(String data, boolean show, String extra) {
        return "{\"configID\":1,\"configVerID\":1,\"data\":" + data + ",\"showData\":" + show
                + ",\"startTime\":100,\"endTime\":200" + extra + "}";
    }

    @Test
    public void keysAreParsedWithTheirFallbacks() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        String map = "{"
                + "\"columnConfig\":["
                + entry("\"{\\\"columnName\\\":\\\"Videos\\\",\\\"columnActionCode\\\":\\\"BabySee\\\"}\"", true,
                        ",\"isUiAB\":1,\"abValue\":\"B\"") + ","
                + entry("\"{\\\"columnName\\\":\\\"Hidden\\\"}\"", false, "") + "],"
                + "\"clientUniversalConfig\":[" + entry("\"\"", true, "") + "],"
                + "\"selfProgramConfig\":[" + entry("\"{\\\"timeOutConfig\\\":{\\\"overTime\\\":30}}\"", true, "") + "],"
                + "\"vipEquityRenewalConfig\":[" + entry("\"{\\\"img\\\":[1,2]}\"", true, "") + "]"
                + "}";
        SpUtil.getInstance("global_config_V2").putString("app_config_bean_V2", map);
        SpUtil.getInstance("global_config_V2").putString("app_config_data_process_V2", map);
        BusinessConfigManager.initModule(false);
        GlobalConfigDataProvider provider = GlobalConfigDataProvider.getInstance();
        provider.reload();

        // Only shown entries become columns, and each carries its A/B flags.
        List<ColumnConfigBean> columns = provider.getColumnConfigs();
        assertEquals(1, columns.size());
        assertEquals("Videos", columns.get(0).getColumnName());
        assertEquals("BabySee", columns.get(0).getColumnActionCode());
        assertEquals(1, columns.get(0).getIsUiAB());
        assertEquals("B", columns.get(0).getAbValue());

        // An empty entry still yields a default bean.
        ClientUniversalConfigBean universal = provider.getClientUniversalConfig();
        assertNotNull(universal);
        assertEquals(0, universal.getStartTime());

        assertEquals(30, provider.getSelfProgramConfig().getTimeOutConfig().getOverTime());

        // Data that does not parse drops the whole list.
        assertNull(provider.getVipEquityRenewalConfigs());

        // A key the server did not send still gives a default skin, with no version.
        assertEquals(0, provider.getSkinConfig().getVerID());
    }

    private static CopyOnWriteArrayList<ServerCommonBean> cryptionSwitch(int value) {
        String data = "\"{\\\"isVideoCryption\\\":" + value + "}\"";
        return new CopyOnWriteArrayList<>(Collections.singletonList(GsonUtils.fromJson(entry(data, true, ""), ServerCommonBean.class)));
    }

    @Test
    public void reloadReadsTheNewVideoEncryptionSwitch() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        String map = "{\"videoCryptionSwitchConfig\":" + GsonUtils.toJson(cryptionSwitch(1)) + "}";
        SpUtil.getInstance("global_config_V2").putString("app_config_bean_V2", map);
        SpUtil.getInstance("global_config_V2").putString("app_config_data_process_V2", map);
        BusinessConfigManager.initModule(false);
        GlobalConfigDataProvider provider = GlobalConfigDataProvider.getInstance();
        // The config layer refills its one map in place when the server answers.
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> live = BBConfig.getInstance().getConfig();
        live.put("videoCryptionSwitchConfig", cryptionSwitch(1));
        provider.reload();
        assertEquals(1, provider.getVideoCryptionSwitchConfig().getIsVideoCryption());

        live.put("videoCryptionSwitchConfig", cryptionSwitch(-1));
        provider.reload();
        assertEquals(-1, provider.getVideoCryptionSwitchConfig().getIsVideoCryption());
    }
}
