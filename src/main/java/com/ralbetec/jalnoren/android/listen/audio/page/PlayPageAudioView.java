package com.ralbetec.jalnoren.android.listen.audio.page;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;

import java.util.List;

/**
 * The player's album page: the album header (type 0) followed by its audios (type 1).
 */
public interface PlayPageAudioView extends IBaseView {
    void showAlbumDetailInfo(List<AlbumDetailItem> albumDetailItemList);
}
