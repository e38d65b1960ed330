package com.ralbetec.jalnoren.android.recommend.strategy.change;

import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainStyleFieldDataBean;

import java.util.List;

/**
 * Turns the areas of one column page into the flat item list its adapter shows; each column list
 * (song, english, ip, page) has its own.
 */
public interface DataChangeStrategy {
    List<DataBean<MainFieldDataBean>> changeData(List<AreaDataBean<MainFieldDataBean, MainStyleFieldDataBean>> areaList);
}
