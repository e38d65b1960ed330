/*
 * Holds a single boolean switch for the download flow, noVerifyFlowSwitch. It stays false, the
 * Java default, until it is set.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.downloadpackageconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：配置_下载流程配置
 */
public class DownloadPackageConfig extends BaseModel {
    private boolean noVerifyFlowSwitch;

    public boolean isNoVerifyFlowSwitch() {
        return noVerifyFlowSwitch;
    }

    public void setNoVerifyFlowSwitch(boolean noVerifyFlowSwitch) {
        this.noVerifyFlowSwitch = noVerifyFlowSwitch;
    }
}
