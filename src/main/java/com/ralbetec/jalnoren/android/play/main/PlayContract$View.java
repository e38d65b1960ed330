/*
 * The Play page view contract. It receives loaded beans with their page number, plus flags for end
 * of data and errors.
 */
package com.ralbetec.jalnoren.android.play.main;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

public interface PlayContract$View extends IBaseView {

    void showData(List<DataBean<MainFieldDataBean>> data, int page, boolean noMore, boolean hasError);

}
