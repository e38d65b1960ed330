/*
 * The Play page presenter contract. It loads one page of a given size, optionally refreshing and
 * showing a dialog.
 */
package com.ralbetec.jalnoren.android.play.main;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface PlayContract$Presenter extends IPresenter<PlayContract$View> {

    void loadData(boolean needRefresh, int page, int pageSize, boolean showDialog);

}
