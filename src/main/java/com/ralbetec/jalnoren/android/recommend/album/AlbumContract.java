package com.ralbetec.jalnoren.android.recommend.album;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 专辑列表请求: one page (rows items) of the column's albums.
 */
public interface AlbumContract extends IPresenter<AlbumView> {
    void loadColumnDetail(String columnId, int page, int rows, boolean needLoading);
}
