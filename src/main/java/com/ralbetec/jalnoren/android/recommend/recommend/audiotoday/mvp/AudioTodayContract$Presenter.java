/*
 * Declares the audio-today presenter, which loads a page's data by page id and cleans up on
 * destroy.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

public interface AudioTodayContract$Presenter extends IPresenter<AudioTodayContract$View> {

    void loadData(boolean isLoading, String pageId);

    void onDestroy();
}
