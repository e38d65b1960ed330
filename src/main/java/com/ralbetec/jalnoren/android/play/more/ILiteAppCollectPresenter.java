package com.ralbetec.jalnoren.android.play.more;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * Loads one page of a lite-app collection by its collect id.
 */
public interface ILiteAppCollectPresenter extends IPresenter<ILiteAppCollectView> {

    void loadCollectData(String collectID, int pageIndex, boolean showProgress);
}
