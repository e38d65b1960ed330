package com.ralbetec.jalnoren.android.recommend.recommend;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * View for the recommend page. showData also receives the tab that the data belongs to.
 */
public interface RecommendContract$View extends IBaseView {
    /**
     * 加载成功, 显示数据
     *
     * @param data     数据
     * @param noMore   无更多数据
     * @param isCached 是否缓存
     */
    void showData(List<DataBean<MainFieldDataBean>> data, int tab, boolean noMore, boolean isCached);
}
