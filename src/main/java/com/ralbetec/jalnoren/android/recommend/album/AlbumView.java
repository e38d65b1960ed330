package com.ralbetec.jalnoren.android.recommend.album;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * 专辑列表页面: one page of a column's albums; hasMoreData is false when the page came back empty.
 */
public interface AlbumView extends IBaseView {
    void showData(List<DataBean<MainFieldDataBean>> list, int pageNo, boolean hasMoreData);
}
