/*
 * Builds a fresh list of four developer switch options on each call, each with a key and a display
 * label; only the first one receives the caller's canSetting flag.
 */
package com.ralbetec.android.develop.util;

import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.develop.ifs.DeveloperExtraOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发者模式自定义开关选项
 */
public class DeveloperExtraOptionImpl implements DeveloperExtraOption {
    @Override
    public List<DeveloperExtraBean> getExtraOptions(boolean canSetting) {
        List<DeveloperExtraBean> beanList = new ArrayList<>();
        // Only this entry takes canSetting; the other three use the two-argument constructor.
        beanList.add(new DeveloperExtraBean("play_policy_log", "播放策略log", canSetting));
        beanList.add(new DeveloperExtraBean("distance_log", "距离提醒log"));
        beanList.add(new DeveloperExtraBean("res_time", "休息时间缩短10倍(重启)"));
        beanList.add(new DeveloperExtraBean("bg_time", "后台时间缩短10倍"));
        return beanList;
    }
}
