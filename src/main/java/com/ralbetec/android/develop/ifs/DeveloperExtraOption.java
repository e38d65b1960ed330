/*
 * Supplies a list of extra developer switch beans, given a boolean flag.
 */
package com.ralbetec.android.develop.ifs;

import com.ralbetec.android.develop.bean.DeveloperExtraBean;

import java.util.List;

public interface DeveloperExtraOption {
    List<DeveloperExtraBean> getExtraOptions(boolean canSetting);
}
