package playpage;

import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;

import java.util.List;

/**
 * The player page as its album page fragment sees it: loading, the album's list, or an error.
 */
public interface AudioPageListener {
    void showLoading();

    void showAlbumDetailInfo(List<AlbumDetailItem> albumDetailItems);

    void showError();
}
