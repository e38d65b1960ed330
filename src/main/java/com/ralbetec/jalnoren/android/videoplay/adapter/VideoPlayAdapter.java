/*
 * Binds videos into a playlist row with a cover, a title, a pay tag, a selection background and a
 * downloaded mark. Each row view gets one DownloadHolder, created on first bind and kept in the
 * view tag. The holder queries the download manager, writes a numeric download state into the
 * bean, and listens on EventBus for finished video downloads so the mark can appear without a
 * re-bind. Every holder is also kept in a list so the ON_DESTROY callback can unregister them all.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.weaknet.recommend.WeakNetRecommendHelper;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.skinconfig.SkinConfig;
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView;

import downloadstate.DownloadState;

import events.DownloadEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import recycle.Releasable;

import textformat.NumberFormatter;

import com.ralbetec.jalnoren.core.service.video.VideoTagHelper;

public class VideoPlayAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> implements LifecycleObserver {
    private final ImageLoadConfig imageConfig;
    private int selectedPosition;
    private boolean showNumber;
    /**
     * Selected-row background, tinted once in the constructor when skinning is on and the skin
     * gives a non-empty colour.
     */
    private Drawable selectedBg;
    private int tagMode;
    private boolean downloadEnabled;
    /**
     * Every DownloadHolder ever created, kept so each can be unregistered from EventBus on
     * destroy.
     */
    private List<Releasable> holders = new ArrayList<>();
    private String source;
    /**
     * Holder of the most recently bound row. Each convert overwrites it.
     */
    private DownloadHolder currentHolder;


    public VideoPlayAdapter(@Nullable List<VideoDetailBean> data,
            boolean showNumber, int tagMode, String source , boolean isDownloadEnabled) {
        super(R.layout.video_item_video_play_list, data);
        SkinConfig skinConfig = globalconfig.GlobalConfigManager.getInstance().getSkinConfig();
        selectedBg = com.ralbetec.android.base.AppContextHolder.getContext().getDrawable(R.drawable.replaceable_shape_video_item_video_player_selected);
        if (skin.SkinHelper.getInstance().isSkinEnabled() && !TextUtils.isEmpty(skinConfig.getVideoPlayerVideoSelectedBgColor())) {
            skin.SkinHelper.tintDrawable(selectedBg, skinConfig.getVideoPlayerVideoSelectedBgColor());
        }

        // Placeholder and error share one default drawable, and covers load with rounding radius
        // 16.
        imageConfig =
                new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_media_default).setErrorResId(R.drawable.common_media_default)
                        .setRoundedCorners(true).setRoundingRadius(16).build();
        this.showNumber = showNumber;
        this.tagMode = tagMode;
        this.source = source;
        this.downloadEnabled = isDownloadEnabled;
    }

    /**
     * State 5 is what applyDownloadInfo writes for a finished download. The mark shows only in
     * that state and only when downloadEnabled is false.
     */
    private void updateDownloadedTag(View downloadedIv, VideoDetailBean item) {
        if (downloadedIv != null) {
            boolean showDownloadedMark =
                    item.getState() == 5 && !downloadEnabled;
            downloadedIv.setVisibility(showDownloadedMark ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean item) {

        // The view tag holds the row's DownloadHolder, so a recycled view reuses its holder and
        // EventBus registration instead of registering a new one.
        if (helper.itemView.getTag() == null) {
            currentHolder = new DownloadHolder(helper.itemView);
            holders.add(currentHolder);
            helper.itemView.setTag(currentHolder);
        } else {
            currentHolder = (DownloadHolder) helper.itemView.getTag();
        }
        // Sets the bean's download state before the downloaded mark is updated further down.
        currentHolder.bindVideo(item);

        View rlBg = helper.getView(R.id.video_rl_bg);
        ImageView ivSongImage = helper.getView(R.id.video_iv_song_image);
        FixHeightTextView tvSongName = helper.getView(R.id.video_tv_song_name);
        ImageView ivPayTag = helper.getView(R.id.video_iv_pay_tag);
        View rlSvipAheadLock = helper.getView(R.id.video_rl_svip_ahead_lock);

        //true if the item is at the selected position or is marked as selected
        boolean selected = helper.getLayoutPosition() == selectedPosition || item.isSelected();
        rlBg.setSelected(selected);
        if (selected) {
            rlBg.setBackground(selectedBg);
        } else {
            rlBg.setBackgroundResource(R.drawable.replaceable_shape_video_item_video_player);
        }
        ImageLoaderManager.getInstance().loadImage(ivSongImage, item.getImg(), imageConfig);
        // With numbers on, titles get the formatted episode number as a prefix. The fixed source
        // string and videos the weak-network helper marks as recommended show the bare name
        // instead.
        if (showNumber) {
            boolean isShowTittle = false;
            playsource.SourceProvider.INSTANCE.getSource();
            if ("低龄个性化推荐".equals(this.source) || WeakNetRecommendHelper.INSTANCE.isRecommendVideo(String.valueOf(item.getID()), String.valueOf(item.getAlbumId()))) {
                isShowTittle = true;
            }
            if (isShowTittle) {
                tvSongName.setFixHeightText(item.getName());
            } else {
                tvSongName.setFixHeightText(NumberFormatter.formatNo(item.getNo()) + " " + item.getName());
            }
        } else {
            tvSongName.setFixHeightText(item.getName());
        }
        VideoTagHelper.showTag(ivPayTag, item, tagMode, false, showNumber, false);
        rlSvipAheadLock.setVisibility(View.GONE);

        updateDownloadedTag(helper.getView(R.id.ivVideoPlayItemDownloaded), item);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) helper.getView(R.id.ivVideoPlayItemDownloaded).getLayoutParams();
        // Only one horizontal alignment is kept. The opposite rule is removed first so a recycled
        // view never carries both.
        if (uiconfig.LayoutConfig.INSTANCE.isAlignStart()) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }
    }

    /**
     * Runs on the owner's ON_DESTROY event and unregisters every holder from the default EventBus.
     * Without this, the bus keeps the holders and their views registered. It returns at once if no
     * holder was created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onResume() {
        if (CollectionUtils.isEmpty(holders)) {
            return;
        }
        for (Releasable holder : holders) {
            holder.release();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Per-row helper that keeps the downloaded mark in step with download events. It registers
     * with EventBus at construction and stays registered until release.
     */
    public class DownloadHolder implements Releasable {
        private View downloadedView;
        private VideoDetailBean video;

        public DownloadHolder(View itemView) {
            EventBus.getDefault().register(this);
            downloadedView = itemView.findViewById(R.id.ivVideoPlayItemDownloaded);
        }

        /**
         * Delivered on the main thread. It ignores everything but a finished video download whose
         * source ID, parsed as an int, equals the bound video's ID; for that one it writes state 5
         * into the bean and shows the mark.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            if (event.info == null || event.info.getType() != DownloadInfo.Type.VIDEO) {
                return;
            }
            if (event.info.getState() != DownloadState.FINISHED) {
                return;
            }
            int sourceId = Integer.valueOf(event.info.getSourceId());
            if (video.getID() != sourceId) {
                return;
            }
            applyDownloadInfo(event.info);
            updateDownloadedTag(downloadedView, video);
        }


        /**
         * Stores the bean, then looks up its download by ID string and default language. The mark
         * follows a FINISHED state, and the bean state is written from the same info. An
         * IllegalArgumentException from these steps is printed and the rest of the bind is
         * skipped.
         */
        public void bindVideo(VideoDetailBean video) {
            try {

                this.video = video;
                DownloadInfo downloadInfo = com.ralbetec.jalnoren.android.download.DownloadManager.queryDownloadInfo(video.getID() + "", video.getDefaultLang());
                boolean finished = downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED;
                if (downloadedView != null) {
                    downloadedView.setVisibility(finished && !downloadEnabled ? View.VISIBLE : View.GONE);
                }
                applyDownloadInfo(downloadInfo);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps download state to the bean's number: none 0, WAITING 1, STARTED 2, STOPPED 3, ERROR
         * 4, FINISHED 5, and any other state 1. For example, a STOPPED download sets 3. bindVideo
         * must have set the bean first.
         */
        public void applyDownloadInfo(DownloadInfo downloadInfo) {
            if (downloadInfo == null) {
                video.setState(0);
                return;
            }
            switch (downloadInfo.getState()) {

                case WAITING:
                    video.setState(1);
                    break;
                case STARTED:
                    video.setState(2);
                    break;
                case ERROR:
                    video.setState(4);
                    break;
                case STOPPED:
                    video.setState(3);
                    break;
                case FINISHED:
                    video.setState(5);
                    break;
                default:
                    video.setState(1);
                    break;
            }
        }


        @Override
        public void release() {
            EventBus.getDefault().unregister(this);
        }

    }
}
