/*
 * Shows a mixed offline list with three kinds of row, chosen in convert by item type: single
 * videos (3), album entries (2) and a "more" entry (4), each with its own layout. Each video row
 * keeps a DownloadItemHolder in its view tag. On the download page the holder reads the current
 * DownloadInfo and keeps listening for download events on the EventBus. It converts each event's
 * state and byte counts into the bound VideoDetailBean, then redraws the status icon, the progress
 * ring and the size text. On the cache page the download views are hidden and only the stored size
 * is shown. Every holder created is kept so that unregisterHolders can unsubscribe all of them.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.video.bean.VideoOfflineBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.service.widget.progressbar.CircleProgressBar;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.android.download.event.DownloadEvent;

/**
 * describe : 混合视频下载 包括专辑，单视频
 */
public class MixDownloadAdapter extends BaseMultiItemQuickAdapter<VideoOfflineBean, BaseViewHolder> implements LifecycleObserver {

    /**
     * imageConfig has square corners and is used for video covers; albumImageConfig adds rounding
     * and is used for album covers.
     */
    private ImageLoadConfig imageConfig, albumImageConfig;
    /**
     * Every holder created by bindVideo. This code only ever adds to the list, and only
     * unregisterHolders reads it.
     */
    private List<EventViewHolder> holders;
    /**
     * allSelected is only stored and returned here; nothing in this adapter reads it for binding.
     */
    private boolean selectMode, allSelected;
    /**
     * "download" binds the live download state and "cache" shows the stored file size. Any other
     * value hides the download views and sets no size text.
     */
    private String pageType;
    /**
     * Holder of the row that bindVideo is currently binding; it is only meaningful during that
     * call.
     */
    private DownloadItemHolder currentHolder;

    public MixDownloadAdapter(@Nullable List<VideoOfflineBean> data, String pageType) {
        super(data);
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .build();

        albumImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        holders = new ArrayList<>();
        selectMode = false;
        // Item type codes: 3 is a single video, 2 is an album entry and 4 is the "more" entry.
        // getItemType on each bean selects the layout.
        addItemType(3, R.layout.my_tab_download_item_video_action);
        addItemType(2, R.layout.my_tab_download_item_video_action_album);
        addItemType(4, R.layout.my_tab_offline_more);
        this.pageType = pageType;
    }

    private void bindVideo(BaseViewHolder holder, VideoOfflineBean videoOfflineBean) {
        VideoDetailBean videoDetailBean = videoOfflineBean.getVideoDetailBean();
        if (videoDetailBean == null) {
            return;
        }

        // A recycled view already has its holder in the tag, so each item view gets exactly one
        // holder and one EventBus registration.
        if (holder.itemView.getTag() == null) {
            currentHolder = new DownloadItemHolder(holder.itemView);
            holders.add(currentHolder);
            holder.itemView.setTag(currentHolder);
        } else {
            currentHolder = (DownloadItemHolder) holder.itemView.getTag();
        }
        // The section title appears only on the first video, and only when the list starts with an
        // album entry.
        holder.setVisible(R.id.tv_topic_title, videoOfflineBean.isFirstVideo() && hasAlbumHeader());
        if ("download".equals(pageType)) {
            // bind looks up the current DownloadInfo and draws the progress at once, without
            // waiting for the next event.
            currentHolder.bind(videoDetailBean);
        } else {
            currentHolder.downloadContainer.setVisibility(View.GONE);
            currentHolder.progressBar.setVisibility(View.GONE);
        }
        // When the length equals Long.MIN_VALUE, the size text is not set and keeps whatever it
        // showed before.
        if ("cache".equals(pageType) && videoDetailBean.getVideoFileLength() != Long.MIN_VALUE) {
            currentHolder.albumText.setText(Formatter.formatFileSize(mContext, videoDetailBean.getVideoFileLength()));
        }
        if (isSelectMode()) {
            currentHolder.selectIcon.setVisibility(View.VISIBLE);
            if (videoOfflineBean.isSelected()) {
                currentHolder.selectIcon.setImageResource(R.drawable.common_item_action_selected);
            } else {
                currentHolder.selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            }
        } else {
            currentHolder.selectIcon.setVisibility(View.GONE);
        }
        // As in the other rows, the real price is passed only when the reference price is
        // positive; otherwise 0 is passed.
        PayIconLoader.newRequest()
                .setPublishType(videoDetailBean.getPublishType())
                .setPrice(videoDetailBean.getRefPrice() > 0 ? videoDetailBean.getPrice() : 0, false)
                .into(currentHolder.tagIcon);
        ImageLoaderManager.getInstance().loadImage(currentHolder.coverImage, videoDetailBean.getImg(), imageConfig);
        currentHolder.nameText.setText(videoDetailBean.getName());
    }

    private void bindAlbum(BaseViewHolder holder, VideoOfflineBean videoOfflineBean) {
        DownloadAlbumBean albumBean = videoOfflineBean.getDownloadAlbumBean();
        if (albumBean == null) {
            return;
        }
        ImageView selectIcon = holder.getView(R.id.my_tab_download_iv_video_select);
        ImageView coverImage = holder.getView(R.id.my_tab_download_iv_video_album_image);
        TextView nameText = holder.getView(R.id.my_tab_download_tv_video_album_name);
        TextView numberText = holder.getView(R.id.my_tab_download_tv_video_album_number);
        TextView albumText = holder.getView(R.id.my_tab_download_tv_video_album_size);
        // The album section title shows only on the row at adapter position 0.
        holder.setVisible(R.id.tv_topic_title, holder.getAdapterPosition() == 0);
        if (selectMode) {
            if (videoOfflineBean.isSelected()) {
                selectIcon.setImageResource(R.drawable.common_item_action_selected);
            } else {
                selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            }
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        ImageLoaderManager.getInstance().loadImage(coverImage, albumBean.getAlbumImage(), albumImageConfig);
        nameText.setText(albumBean.getAlbumName());
        // Puts the album's item count into the string resource download_album_info.
        numberText.setText(mContext.getString(R.string.download_album_info, albumBean.getAlbumNumber()));
        albumText.setText(Formatter.formatFileSize(mContext, albumBean.getAlbumFileLength()));
    }


    @Override
    protected void convert(BaseViewHolder holder, VideoOfflineBean videoOfflineBean) {
        // Type 4 binds no data; it only registers linMore so taps reach the adapter's child-click
        // listener.
        switch (videoOfflineBean.getItemType()) {
            case 3:
                bindVideo(holder, videoOfflineBean);
                break;
            case 4:
                holder.addOnClickListener(R.id.linMore);
                break;
            case 2:
                bindAlbum(holder, videoOfflineBean);
                break;
            default:
                break;
        }
    }

    /**
     * Counts every item, albums included, minus one when index 3 is the "more" entry. For example,
     * 5 items with type 4 at index 3 give 4. A "more" entry at any other index is counted.
     */
    public int getVideoCount() {
        if (CollectionUtils.isNotEmpty(mData)) {
            // 第四项为“更多”入口时不计入
            if (mData.size() > 3 && mData.get(3).getItemType() == 4) {
                return mData.size() - 1;
            } else {
                return mData.size();
            }
        }
        return 0;
    }

    public void unregisterHolders() {
        // Unsubscribes each holder from the EventBus; until this runs, every holder keeps
        // receiving download events.
        for (EventViewHolder progressListener : holders) {
            progressListener.release();
        }
    }

    /**
     * Gives the downloaded size, a slash, then the total size, both formatted as file sizes, for
     * example about 1 MB/10 MB.
     */
    private String formatProgress(DownloadInfo downloadInfo) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Formatter.formatFileSize(mContext, downloadInfo.getProgress()));
        buffer.append("/");
        buffer.append(Formatter.formatFileSize(mContext, downloadInfo.getFileLength()));
        return buffer.toString();
    }

    /**
     * True when the first item is an album entry. bindVideo uses this to decide whether the first
     * video gets a section title.
     */
    private boolean hasAlbumHeader() {
        return CollectionUtils.isNotEmpty(mData) && mData.get(0).getItemType() == 2;
    }


    public boolean isAllSelected() {
        return allSelected;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Row holder for one video on the download page. It registers itself on the EventBus when
     * built and redraws its views when an event matches its bound video. bind must run before
     * updateProgress or any event, because both read videoDetail.
     */
    public class DownloadItemHolder implements EventViewHolder {

        ImageView selectIcon;
        ImageView downloadIcon;
        ImageView coverImage;
        View shadowView;
        TextView failedText;
        TextView nameText;
        TextView albumText;
        CircleProgressBar progressBar;
        ViewGroup downloadContainer;
        ImageView tagIcon;
        VideoDetailBean videoDetail;

        public DownloadItemHolder(View view) {
            // Registration happens once per holder, here; the matching unregister is release.
            EventBus.getDefault().register(this);
            selectIcon = view.findViewById(R.id.my_tab_download_iv_video_select);
            coverImage = view.findViewById(R.id.my_tab_download_iv_video_image);
            shadowView = view.findViewById(R.id.my_tab_download_view_video_image_shadow);
            downloadContainer = view.findViewById(R.id.my_tab_download_ll_video_download);
            downloadIcon = view.findViewById(R.id.my_tab_download_iv_video_download);
            failedText = view.findViewById(R.id.my_tab_download_tv_video_download_failed);
            nameText = view.findViewById(R.id.my_tab_download_tv_video_name);
            albumText = view.findViewById(R.id.my_tab_download_tv_video_album);
            progressBar = view.findViewById(R.id.my_tab_download_pb_video_download);
            tagIcon = view.findViewById(R.id.my_tab_download_iv_video_mark_tag);
        }

        /**
         * State codes (set by syncState): 1 waiting, 2 started, 3 stopped, 4 failed, 5 finished, 0
         * no info. Only 1, 3 and 4 have an icon. A result of 0 makes updateState show the progress
         * ring instead.
         */
        private int getStateIcon(int state) {
            switch (state) {
                case 1:
                    return R.drawable.common_video_download_waiting;
                case 3:
                    return R.drawable.common_video_download_pause;
                case 4:
                    return R.drawable.common_video_download_failed;
            }
            return 0;
        }

        public void updateProgress(boolean isNeedSync, DownloadInfo downloadInfo) {
            // Writes the info's state and percentage into videoDetail before reading them back
            // below.
            syncState(isNeedSync, downloadInfo);
            int progress = videoDetail.getProgress();
            // Waiting and stopped keep the stored percentage, and started shows at least 1 so the
            // ring is never empty while downloading. Every other state draws 0, so a finished row
            // at 100 gets 0.
            switch (videoDetail.getState()) {
                case 1:
                case 3:
                    break;
                case 2:
                    // 下载中至少显示一点进度
                    if (progress == 0) {
                        progress = 1;
                    }
                    break;
                default:
                    progress = 0;
                    break;
            }
            // May restart a failed download instead of drawing it. The progress is set on the ring
            // either way.
            showFailedView(videoDetail, downloadInfo);
            progressBar.setProgress(progress);
        }

        private void showFailedView(VideoDetailBean videoOffline, DownloadInfo info) {
            // Divides the available size by 1024 twice and compares the result with 200. A failed
            // video with a non-empty id in its info and more than 200 left is sent back to
            // downloadByPolicy. In that case updateState is not called, so the failed look is not
            // drawn.
            long availStore = SDCardUtils.getSDAvailSize() / 1024 / 1024;
            if (videoOffline.getState() == 4
                    && info != null
                    && !TextUtils.isEmpty(info.getYoukuId())
                    && availStore > 200L) {
                VideoDownloadUtil.downloadByPolicy(videoOffline, false, 1, false, false);
            } else {
                updateState(videoOffline.getState());
            }
        }

        public void syncState(boolean isNeedSync, DownloadInfo info) {
            if (info != null) {
                // Maps the download states to the codes used above. Any state not listed falls
                // back to 1, the same as waiting.
                switch (info.getState()) {
                    case WAITING:
                        videoDetail.setState(1);
                        break;
                    case STARTED:
                        videoDetail.setState(2);
                        break;
                    case ERROR:
                        videoDetail.setState(4);
                        break;
                    case STOPPED:
                        videoDetail.setState(3);
                        break;
                    case FINISHED:
                        videoDetail.setState(5);
                        break;
                    default:
                        videoDetail.setState(1);
                        break;
                }
                if (info.getFileLength() > 0) {
                    // Multiplying by 100L keeps the arithmetic in long, and integer division
                    // truncates: 3,000,000 of 12,000,000 bytes gives 25. A zero or negative length
                    // gives 0 instead of dividing.
                    long percent = info.getProgress() * 100L / info.getFileLength();
                    videoDetail.setProgress((int) percent);
                } else {
                    videoDetail.setProgress(0);
                }
            } else {
                // No info means no download entry, so the state is 0 with no progress.
                videoDetail.setState(0);
                videoDetail.setProgress(0);
            }
        }

        public void updateState(int state) {
            // A state with its own icon hides the ring; any other state hides the icon and shows
            // the ring.
            int stateIcon = getStateIcon(state);
            if (stateIcon != 0) {
                downloadIcon.setBackgroundResource(stateIcon);
                downloadIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            // Looks up the current info again. When it is gone the method stops after setting the
            // icon and leaves the text views as they were.
            DownloadInfo downloadInfo = VideoDownloadHelper.getDownloadInfo(videoDetail.getID() + "", videoDetail.getDefaultLang());//判断是否被删除
            if (downloadInfo == null) {
                return;
            }
            switch (state) {
                // The default case covers states 1, 2 and 3: it shows progress text such as "1
                // MB/10 MB" together with the shadow over the cover.
                default: {
                    downloadContainer.setVisibility(View.VISIBLE);
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(formatProgress(downloadInfo));
                    failedText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.VISIBLE);
                    break;
                }
                // Finished: the download views and shadow are hidden and the total size is shown.
                case 5: {
                    downloadContainer.setVisibility(View.GONE);
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(Formatter.formatFileSize(mContext, downloadInfo.getFileLength()));
                    failedText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                    break;
                }
                // Failed: the size text is cleared and hidden, and the failed label and shadow are
                // shown.
                case 4: {
                    downloadContainer.setVisibility(View.VISIBLE);
                    albumText.setVisibility(View.GONE);
                    albumText.setText("");
                    failedText.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.VISIBLE);
                    break;
                }
                case 0: {
                    downloadContainer.setVisibility(View.GONE);
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(Formatter.formatFileSize(mContext, downloadInfo.getFileLength()));
                    failedText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                    break;
                }
            }
        }

        public void bind(VideoDetailBean videoOffline) {
            // Keeps the bean so that later events are matched against its id and write their state
            // into it.
            videoDetail = videoOffline;
            updateProgress(false, VideoDownloadHelper.getDownloadInfo(videoOffline.getID() + "", videoOffline.getDefaultLang()));
        }

        /**
         * Runs on the main thread, so the views can be changed directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            DownloadInfo info = event.downloadInfo;
            if (info != null && info.getType() == DownloadInfo.Type.VIDEO) {
                // The source id is the "videoId/albumId" key; its first part is the video id.
                int videoId = DownloadKeyUtil.Companion.parseKeyId(event.downloadInfo.getSourceId());
                // Only an event for this holder's video redraws it. An id of 0, or a holder that
                // has not been bound yet, never matches.
                if (videoDetail != null && videoDetail.getID() != 0 && videoDetail.getID() == videoId) {
                    updateProgress(true, event.downloadInfo);
                }
            }
        }

        @Override
        public void release() {
            // After this call the holder gets no more events. unregisterHolders calls it for every
            // holder created.
            EventBus.getDefault().unregister(this);
        }

    }
}
