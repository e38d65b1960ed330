/*
 * Pairs the view and presenter interfaces for a video album screen. The presenter refreshes an
 * album's video list or loads one page of it. It answers through the view by showing album info, a
 * loading state, a full or bottom-only error, or a page of videos with its page index.
 */
package com.ralbetec.jalnoren.android.videoplay.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.base.video.bean.VideoAlbumDetailBean;

import java.util.List;

public class VideoContract {

    /**
     * V
     */
    public interface View extends IBaseView {
        //显示视频集详情、视频列表
        void showAlbumInfo(VideoAlbumDetailBean albumDetailBean,boolean showLoading);

        void showVideoListLoading();

        void showVideoListError();

        void showVideoListErrorOnlyBottom();

        void showVideoList(int pageIndex,List<VideoDetailBean> videoDetailBeanList);
    }

    /**
     * P
     */
    public interface Presenter extends IPresenter<View> {

        void refreshVideoList(int sourceType, int albumId, String gatherId, int albumSource,int gruopSort,boolean showLoading);

        int getPageSize();

        void loadVideoPage(int gruopSort, String gatherId,int albumSource, int pageIndex);
    }
}
