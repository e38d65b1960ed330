package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.mvp.ifs.IBaseView;

import java.util.List;

/**
 * 专辑详情页的视图
 */
public interface IAlbumDetailView extends IBaseView {

    /**
     * The header item (type 0) followed by one item (type 1) per audio; null when loading failed.
     */
    void showAlbumDetailInfo(List<AlbumDetailItem> list);

    /**
     * The adapter position of the audio that plays now (the header is position 0).
     */
    void setPlayingPosition(int position);
}
