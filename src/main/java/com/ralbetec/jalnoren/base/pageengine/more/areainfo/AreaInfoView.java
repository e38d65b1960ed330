package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * A "more" page: shows one page of area or collect items; hasMore is false once the server sends
 * an empty page.
 */
public interface AreaInfoView extends IBaseView {

    void showData(List<DataBean<MainFieldDataBean>> data, int pageIndex, boolean hasMore);
}
