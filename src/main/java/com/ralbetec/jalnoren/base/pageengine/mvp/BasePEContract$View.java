/*
 * View side of the page-engine contract: it extends the base view with two hooks, each receiving a
 * page of items, its index and two flags, one before display and one to display them.
 */
package com.ralbetec.jalnoren.base.pageengine.mvp;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

public interface BasePEContract$View extends IBaseView {
    void doBeforeShowData(List<DataBean<MainFieldDataBean>> list, int pageIndex, boolean hasMore, boolean isWeakNet);

    void showData(List<DataBean<MainFieldDataBean>> list, int pageIndex, boolean hasMore, boolean isWeakNet);
}
