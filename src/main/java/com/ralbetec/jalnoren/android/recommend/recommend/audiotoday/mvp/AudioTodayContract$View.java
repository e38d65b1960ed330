/*
 * Declares the audio-today view, which adds one call to the base view contract: receiving the
 * flattened audio list, with a flag saying whether it is a load-more result.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

public interface AudioTodayContract$View extends IBaseView {

    void showAudioList(List<DataBean<MainFieldDataBean>> audioList, boolean isLoadMore);
}
