package albumdata;

import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;

/**
 * Album pages of the video-play popups: the popups hear how each load of the album list went.
 */
public interface AlbumDataManager {

    interface Callback {
        /** The first page came again (pull to refresh); position is the playing episode. */
        void onRefreshData(VideoAlbumDetailBean albumDetail, int position);

        /** A load changed state (3 loaded, 4 no more, 5 failed, 6 list replaced, 7 loading off). */
        void onLoadState(int state, VideoAlbumDetailBean albumDetail, int position);

        /** The next page was added; position is the playing episode. */
        void onLoadMoreData(VideoAlbumDetailBean albumDetail, int position);
    }
}
