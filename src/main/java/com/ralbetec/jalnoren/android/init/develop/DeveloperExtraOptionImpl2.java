/*
 * Extends the base developer option list with two more debug entries, added after whatever the
 * parent returns for the given debug flag.
 */
package com.ralbetec.jalnoren.android.init.develop;

import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.develop.util.DeveloperExtraOptionImpl;

import java.util.List;

public class DeveloperExtraOptionImpl2 extends DeveloperExtraOptionImpl {
    @Override
    public List<DeveloperExtraBean> getExtraOptions(boolean isDebug) {
        List<DeveloperExtraBean> extraOptions = super.getExtraOptions(isDebug);
        // Adds to the parent's list in place, so that list must be mutable.
        extraOptions.add(new DeveloperExtraBean("clock_in_debug", "打卡debug"));
        extraOptions.add(new DeveloperExtraBean("age_recommend_img_exchange_debug", "默认图开关"));
        return extraOptions;
    }
}
