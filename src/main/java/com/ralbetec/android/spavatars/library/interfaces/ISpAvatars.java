package com.ralbetec.android.spavatars.library.interfaces;

import com.ralbetec.android.base.module.IPersistAvatars;

/**
 * 对外的键值存储接口，与 IPersistAvatars 相同
 */
public interface ISpAvatars extends IPersistAvatars {
}
