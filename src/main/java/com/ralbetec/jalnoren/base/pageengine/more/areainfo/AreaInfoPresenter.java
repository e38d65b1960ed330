package com.ralbetec.jalnoren.base.pageengine.more.areainfo;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * Loads one page of a "more" list, by collect id when there is one, else by page and area id.
 */
public interface AreaInfoPresenter extends IPresenter<AreaInfoView> {

    void requestAreaInfo(String pageId, String areaId, String collectId, int pageIndex, boolean showLoading);
}
