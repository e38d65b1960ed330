/*
 * Startup task that, when run, configures the privacy library's default instance with fixed flags
 * and with the protocol version and URLs taken from PrivacyUtil. It does this only if it was
 * constructed with enabled set to true.
 */
package com.ralbetec.jalnoren.android.init.task;

import com.ralbetec.android.privacy.library.BBPrivacy;
import com.ralbetec.android.privacy.library.bean.PrivacyConfig;
import com.ralbetec.jalnoren.base.utils.PrivacyUtil;

public class InitPrivacyModuleAnchorTask extends BaseAnchorTask {

    private boolean enabled;

    public InitPrivacyModuleAnchorTask(boolean enabled) {
        super("InitPrivacyModuleAnchorTask");
        this.enabled = enabled;
    }

    private void initPrivacy() {
        // The combined privacy-and-permission display and both separate prompts are switched off,
        // and the environment value 2 is passed as is.
        PrivacyConfig privacyConfig =
                new PrivacyConfig.Builder()
                        .setEnvironment(2)
                        .setShowPrivacyAndPermissionTogether(false)
                        .setNeedShowPrivacyPermission(false)
                        .setNeedShowUserProtocol(false)
                        .setProtocolVersion(PrivacyUtil.getProtocolVersion())
                        .setPrivacyProtocolUrl(PrivacyUtil.getPrivacyPageUrl())
                        .setUserProtocolUrl(PrivacyUtil.getUserAgreementUrl())
                        .build();
        BBPrivacy.getDefault().init(privacyConfig);
    }

    @Override
    public void run() {

        // When disabled, run returns at once and leaves the privacy library uninitialized by this
        // task.
        if (enabled) {
            initPrivacy();
        }

    }
}
