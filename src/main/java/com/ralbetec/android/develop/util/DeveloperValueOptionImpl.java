/*
 * Returns a fresh list on each call holding one numeric developer option, keyed memory_size, with
 * a display label and the unit string B.
 */
package com.ralbetec.android.develop.util;

import com.ralbetec.android.develop.bean.DeveloperValueBean;
import com.ralbetec.android.develop.ifs.DeveloperValueOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发者模式自定义数值选项
 */
public class DeveloperValueOptionImpl implements DeveloperValueOption {

    @Override
    public List<DeveloperValueBean> getValueOptions() {
        List<DeveloperValueBean> beanList = new ArrayList<>();
        beanList.add(new DeveloperValueBean("memory_size", "内存限制(重启)", "B"));
        return beanList;
    }
}
