/*
 * Declares an empty abstract type that can be extended but not instantiated directly, and adds no
 * state or behaviour of its own.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingconfig;

public abstract class SettingConfigBase {
}
