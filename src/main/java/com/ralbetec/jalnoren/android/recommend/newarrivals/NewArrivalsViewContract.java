package com.ralbetec.jalnoren.android.recommend.newarrivals;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * 最新上架页面: receives the grouped list (section headers followed by their items).
 */
public interface NewArrivalsViewContract extends IBaseView {
    void showNewArrivals(List<DataBean<MainFieldDataBean>> list, boolean showLoading);
}
