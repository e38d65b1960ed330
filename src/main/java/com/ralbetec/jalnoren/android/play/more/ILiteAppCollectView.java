package com.ralbetec.jalnoren.android.play.more;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * The lite-app collection page: shows one page of a collection; hasMore is false once the server
 * sends an empty page.
 */
public interface ILiteAppCollectView extends IBaseView {

    void showData(List<DataBean<MainFieldDataBean>> result, int pageIndex, boolean hasMore);
}
