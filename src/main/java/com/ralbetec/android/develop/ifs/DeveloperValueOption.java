/*
 * Supplies the list of numeric developer value option beans.
 */
package com.ralbetec.android.develop.ifs;

import com.ralbetec.android.develop.bean.DeveloperValueBean;

import java.util.List;

public interface DeveloperValueOption {
    List<DeveloperValueBean> getValueOptions();
}
