package com.ralbetec.jalnoren.core.service.globalconfig.video;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.business1.compoent.classbase.config.IConfigBase;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.videoConfig.VideoCryptionSwitchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under "/config/base". Callers find this class by that path, so renaming
 * the path breaks the lookup.
 */
@Route(path = "/config/base")
public class ConfigBase implements IConfigBase {

    @Override
    public void init(Context context) {

    }

    @Override
    public Map<String, String> getConfigMap() {
        Map<String, String> hashMap = new HashMap<>();
        // The map is rebuilt on every call, so it always reflects the current global config. Without
        // the config key the switch reads 0, as a default config would.
        VideoCryptionSwitchConfig config = GlobalConfigDataProvider.getInstance().getVideoCryptionSwitchConfig();
        hashMap.put("isVideoEncrypt", String.valueOf(config == null ? 0 : config.getIsVideoCryption()));
        return hashMap;
    }

}
