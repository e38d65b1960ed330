/*
 * Binds VideoDetailBean episodes into a download grid. Each row keeps a VideoActionViewHolder in
 * its item view's tag. On bind, the holder reads the episode's DownloadInfo, and it also listens
 * on EventBus for DownloadEvent updates. It turns download state and progress into the bean's
 * state code, then into the row's icon, downloaded tag and vertical progress bar. A click hands
 * the episode to VideoDownloadHelper unless a finished download already exists. The row at
 * selectedPosition gets a highlight background and an inset thumbnail. A holder stays registered
 * from its creation until releaseHolders.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.base.video.itfs.IVideoPlayDownloadReport;
import com.ralbetec.jalnoren.base.widget.VerticalProgressBar;
import com.ralbetec.android.protocolagent.utils.ClickUtil;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.video.interfaces.VideoDownloadToastInterface;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayDownloadAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row shows as selected until a position is set.
     */
    private int selectedPosition;
    /**
     * Passed to VideoDownloadHelper on every click; setDownloadListener replaces it.
     */
    private IVideoPlayDownloadReport report;
    /**
     * A 3dp inset applied on all four sides of the selected row's thumbnail.
     */
    private int itemSpacing;
    private String keyword;
    private boolean autoDownload;

    /**
     * Each row uses video_item_video_download, and thumbnails show video_play_item_default both
     * while loading and on error.
     */
    public VideoPlayDownloadAdapter(List<VideoDetailBean> data, VideoDownloadToastInterface toastInterface, IVideoPlayDownloadReport report) {
        super(R.layout.video_item_video_download, data);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.video_play_item_default)
                .error(R.drawable.video_play_item_default);
        this.report = report;
        itemSpacing = DensityUtils.dp2px(3);
    }
    private RequestOptions requestOptions;
    /**
     * 保存holder
     */
    private List holders = new ArrayList();
    /**
     * Overwritten on each convert, so it refers only to the row bound most recently.
     */
    private VideoActionViewHolder actionViewHolder;

    @Override
    protected void convert(BaseViewHolder helper, final VideoDetailBean item) {
        if (helper.itemView.getTag() == null) {
            actionViewHolder = new VideoActionViewHolder(helper.itemView);
            holders.add(actionViewHolder);
            helper.itemView.setTag(actionViewHolder);
        } else {
            actionViewHolder = (VideoActionViewHolder) helper.itemView.getTag();
        }
        actionViewHolder.bind(item);

        ImageView ivThumb = helper.getView(R.id.iv_video);
        boolean b = helper.getAbsoluteAdapterPosition() == selectedPosition;
        helper.setVisible(R.id.iv_video_selected_bg, b);
        // Views are recycled, so the unselected branch must reset the margins to 0; otherwise a
        // row that was once selected would keep its inset.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivThumb.getLayoutParams();
        if (b) {
            layoutParams.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        ivThumb.setLayoutParams(layoutParams);
        UIUtils.loadImage(ivThumb, item.getImg(), requestOptions);
        // A fast repeated click is dropped. Before starting a download, the click stops the global
        // MP3 player and passes whether the clicked row is the selected one.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The key is built from the episode ID and album ID together with the default
                // language, the same lookup that bind and the event filter use.
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(item.getID(), item.getAlbumId()), item.getDefaultLang());
                if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
                    L.d("DownLoadManagerImpl", "本地已有DownloadInfo ");
                    return;
                }
                GlobalMp3Player.stop();
                VideoDownloadHelper.INSTANCE.onDownloadClick(item, item.getID(), helper.getAdapterPosition() == selectedPosition, report);
            }
        });
    }



    /**
     * Clears VideoDownloadHelper's start-toast flag.
     */
    public void resetDownloadFlag() {
        VideoDownloadHelper.INSTANCE.setStartToastShown(false);
    }
    /**
     * bind must run before any DownloadEvent arrives, because the event handler reads mVideoBean.
     */
    public class VideoActionViewHolder implements EventViewHolder {
        ImageView downloadIcon;
        ImageView downloadedTag;
        VerticalProgressBar progressBar;
        VideoDetailBean mVideoBean;

        public VideoActionViewHolder(View itemView) {
            EventBus.getDefault().register(this);
            downloadIcon = (ImageView) itemView.findViewById(R.id.video_iv_video_download);
            progressBar = itemView.findViewById(R.id.pb_video_download);
            downloadedTag = itemView.findViewById(R.id.iv_video_downloaded_tag);
        }

        @Override
        public void release() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * State codes 0 (not downloaded) and 4 (error) show progress 0. For an error with a
         * non-empty Youku id and free SD space above 200 after two divisions by 1024, the download
         * is retried through downloadByPolicy instead of redrawing the icons; those keep their
         * last look, while the bar is still set to 0.
         */
        public void updateDownloadState(boolean isEvent, DownloadInfo downloadInfo) {
            syncVideoState(isEvent, downloadInfo);
            int progress = mVideoBean.getProgress();
            L.debug("VideoPlayDownloadAdapter->showDownloadState>>> isEvent: " + isEvent + ",progress: " + progress + ",state: " + mVideoBean.getState());

            // 0: not downloaded, 4: error
            if (mVideoBean.getState() == 0 || mVideoBean.getState() == 4) {
                progress = 0;
            }
            long l = SDCardUtils.getSDAvailSize() / 1024 / 1024;
            if (mVideoBean.getState() == 4 && downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getYoukuId()) && l > 200 /* 大于200M */) {
                VideoDownloadUtil.downloadByPolicy(mVideoBean,false, 1, false, true);
            } else {
                updateViews(mVideoBean);
            }
            progressBar.setProgress(progress);
        }

        /**
         * Maps WAITING to 1, STARTED to 2, STOPPED to 3, ERROR to 4 and FINISHED to 5, and any
         * other state to 1. A null state leaves the code unchanged, and a null DownloadInfo gives
         * code 0 with progress 0. Progress is a floored percentage: 30 of 120 gives 25. With an
         * unknown length, file type 1 copies the raw progress and other types get 0.
         */
        public void syncVideoState(boolean isEvent, DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                if (downloadInfo.getState()!=null) {
                    switch (downloadInfo.getState()) {
                        case WAITING:
                            mVideoBean.setState(1);
                            break;
                        case STARTED:
                            mVideoBean.setState(2);
                            break;
                        case ERROR:
                            mVideoBean.setState(4);
                            break;
                        case STOPPED:
                            mVideoBean.setState(3);
                            break;
                        case FINISHED:
                            mVideoBean.setState(5);
                            break;
                        default:
                            mVideoBean.setState(1);
                    }
                }
                if (downloadInfo.getFileLength() > 0) {
                    long progress = downloadInfo.getProgress() * 100 / downloadInfo.getFileLength();
                    mVideoBean.setProgress((int) progress);
                } else {
                    if (downloadInfo.getFileType() == 1) {
                        mVideoBean.setProgress((int) downloadInfo.getProgress());
                    } else {
                        mVideoBean.setProgress(0);
                    }
                }

            } else {
                mVideoBean.setState(0);
                mVideoBean.setProgress(0);
            }
        }

        /**
         * Drops the images and the view references, after which updateViews would throw;
         * releaseHolders unregisters a holder before calling this.
         */
        public void recycle() {
            if (downloadIcon != null) {
                downloadIcon.setImageDrawable(null);
                downloadIcon = null;
            }
            if (downloadedTag != null) {
                downloadedTag.setImageDrawable(null);
                downloadedTag = null;
            }
            progressBar = null;
        }

        /**
         * Starts with both the icon and the tag hidden. Codes 1 and 2 show only the bar, and code
         * 3 adds the downloading icon. Code 5 shows the downloaded tag and falls through to hide
         * the bar, as code 4, code 0 and unknown codes do.
         */
        public void updateViews(VideoDetailBean videoAction) {
            downloadedTag.setVisibility(View.GONE);
            downloadIcon.setVisibility(View.GONE);
            switch (videoAction.getState()) {
                case 1:
                case 2:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    int drawableRes = R.drawable.common_video_downloading;
                    downloadIcon.setImageResource(drawableRes);
                    downloadIcon.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    progressBar.setVisibility(View.GONE);
                    break;
                case 5:
                    downloadedTag.setVisibility(View.VISIBLE);
                default:
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * mVideoBean is set before the lookup, so an IllegalArgumentException, which is printed
         * and swallowed, still leaves the new bean bound while the views keep their old state.
         */
        public void bind(VideoDetailBean videoBean) {
            try {
                mVideoBean = videoBean;
                updateDownloadState(false,
                        DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(videoBean.getID(), videoBean.getAlbumId()), videoBean.getDefaultLang()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Every holder receives every DownloadEvent on the main thread; only video downloads whose
         * source id and language match this row's episode update it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            if (event.downloadInfo != null && event.downloadInfo.getType() == DownloadInfo.Type.VIDEO && StringUtils.equals(DownloadKeyUtil.Companion.formatKey(mVideoBean.getID(), mVideoBean.getAlbumId()), event.downloadInfo.getSourceId())&&StringUtils.equals(mVideoBean.getDefaultLang(),event.downloadInfo.getLanguage())) {
                updateDownloadState(true, event.downloadInfo);
            }
        }
    }

    /**
     * Only stores the position; rows show the new highlight when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Binds what a popup show passes: the position of the playing episode, which is marked as
     * selected. Other data leaves the selection as it is.
     */
    public void bindShowData(Object data) {
        if (data instanceof Integer) {
            setSelectedPosition((Integer) data);
        }
    }

    /**
     * The reporter of download clicks (each click reports through it).
     */
    public void setDownloadListener(IVideoPlayDownloadReport report) {
        this.report = report;
    }

    /**
     * The search keyword the list was opened with (the popup's, kept beside its items).
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Whether the list was opened to download at once (the popup then pages no further).
     */
    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * Each holder is unregistered and then recycled, and the list is emptied, so a second call
     * does nothing.
     */
    public void releaseHolders() {
        if (holders != null && !holders.isEmpty()) {
            for (EventViewHolder viewHolder : (List<EventViewHolder>) holders) {
                viewHolder.release();
                if (viewHolder instanceof VideoActionViewHolder) {
                    ((VideoActionViewHolder) viewHolder).recycle();
                }
            }
            holders.clear();
        }
    }
}
