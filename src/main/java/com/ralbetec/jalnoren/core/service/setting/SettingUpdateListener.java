/*
 * Callback that receives the stored settings version from SettingHelper.notifyUpdate.
 */
package com.ralbetec.jalnoren.core.service.setting;

public interface SettingUpdateListener {
    /**
     * 更新时回调
     */
    void onUpdate(int version);
}
