/*
 * Shows downloaded or cached videos as rows in a list and, in "download" mode, keeps each row's
 * download icon, progress ring and size text in step with the download. convert reuses one
 * VideoItemHolder per item view through the view's tag. bind looks up the row's DownloadInfo, and
 * refreshState turns it into a state code and a percentage on the bean before showState draws it.
 * Each holder also receives DownloadEvent on the EventBus and redraws itself when the event's id
 * matches its bean. Holders stay registered until releaseHolders is called.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.base.video.VideoDownloadUtil;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper;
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



import com.ralbetec.android.base.util.L;

public class VideoActionAdapter extends BaseQuickAdapter<VideoDetailBean,BaseViewHolder> implements LifecycleObserver{
    private static final String TAG = "VideoActionAdapter";

    /**
     * Compared only against "download" and "cache"; any other value shows neither download widgets
     * nor a cached file size.
     */
    private String mode;
    /**
     * Reassigned on every convert call, so between calls it points at the holder of the row bound
     * last.
     */
    private VideoItemHolder currentHolder;
    /**
     * Each holder created in convert is appended here and never removed; releaseHolders walks this
     * list to unregister them all.
     */
    private List<EventViewHolder> holders = new ArrayList<>();
    /**
     * Membership state as last read, at construction or in onResume; a change triggers a full
     * redraw.
     */
    private boolean featureEnabled;
    private ImageLoadConfig imageConfig = new ImageLoadConfig.Builder()
            .setPlaceHolderResId(R.drawable.common_media_album_default)
            .setErrorResId(R.drawable.common_media_album_default)
            .build();

    private boolean selectionMode = false;

    /**
     * mode is kept as given; the membership flag is read once here as the baseline for onResume.
     */
    public VideoActionAdapter(@Nullable List<VideoDetailBean> data, String mode) {
        super(R.layout.my_tab_download_item_video_action, data);
        this.mode = mode;
        featureEnabled = UserCenterHelper.Companion.getInstance().isVipActive();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean item) {
        // An untagged item view is bound for the first time, so it gets a new holder, which
        // registers itself on the EventBus. Tagged views reuse their holder, so each item view
        // registers once.
        if (helper.itemView.getTag() == null) {
            currentHolder = new VideoItemHolder(helper.itemView);
            holders.add(currentHolder);
            helper.itemView.setTag(currentHolder);
        } else {
            currentHolder = (VideoItemHolder) helper.itemView.getTag();
        }

        // Only download mode binds the holder to the bean; the holder's bean stays null in other
        // modes, and its event handler then ignores every event.
        if ("download".equals(mode)) {
            currentHolder.bind(item);
        } else {
            currentHolder.downloadContainer.setVisibility(View.GONE);
            currentHolder.progressBar.setVisibility(View.GONE);
        }

        // A length of Long.MIN_VALUE is skipped, leaving the size text as the layout or an earlier
        // bind set it.
        if ("cache".equals(mode) && item.getVideoFileLength() != Long.MIN_VALUE) {
            currentHolder.albumText.setText(Formatter.formatFileSize(mContext, item.getVideoFileLength()));
        }

        // The mark follows the bean's own selected flag, so the selection survives rebinding and
        // scrolling.
        if (isSelectionMode()) {
            currentHolder.selectIcon.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                currentHolder.selectIcon.setImageResource(R.drawable.common_item_action_selected);
            } else {
                currentHolder.selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            }
        } else {
            currentHolder.selectIcon.setVisibility(View.GONE);
        }
        // The price goes to the pay mark only when the reference price is positive; otherwise 0 is
        // passed.
        PayIconLoader.newRequest()
                .setPublishType(item.getPublishType())
                .setPrice(item.getRefPrice() > 0 ? item.getPrice() : 0, false)
                .into(currentHolder.markIcon);
        //图片
        ImageLoaderManager.getInstance().loadImage(currentHolder.coverImage, item.getImg(), imageConfig);
        currentHolder.nameText.setText(item.getName());
    }

    /**
     * Re-reads the membership state (it decides the pay marks) on resume and redraws every row only when it differs from the value
     * stored at construction or the last resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        L.d(TAG, "onResume");
        boolean featureEnabled = UserCenterHelper.Companion.getInstance().isVipActive();
        if (this.featureEnabled != featureEnabled) {
             this.featureEnabled = featureEnabled;
             notifyDataSetChanged();
        }
    }

    /**
     * 避免内存泄露，必须在适配器销毁时，释放每一个ViewHolder的资源
     */
    public void releaseHolders() {
        for (EventViewHolder holder : holders) {
            holder.release();
        }
    }

    /**
     * Per-row view holder. The constructor calls EventBus.getDefault().register(this) and release() calls
     * EventBus.getDefault().unregister(this), so the two calls stay paired only if each holder goes through
     * releaseHolders().
     */
    public class VideoItemHolder implements EventViewHolder {
        ImageView selectIcon;//选择图标
        ImageView coverImage;//封面
        View shadowView;//阴影
        ViewGroup downloadContainer;
        ImageView downloadIcon;//状态
        TextView failedText;//失败
        TextView nameText;//视频名称
        TextView albumText;//文件大小
        CircleProgressBar progressBar;//下载进度条
        ImageView markIcon;//标签
        VideoDetailBean bean;

        public VideoItemHolder(View itemView) {
            EventBus.getDefault().register(this);
            selectIcon = itemView.findViewById(R.id.my_tab_download_iv_video_select);
            coverImage = itemView.findViewById(R.id.my_tab_download_iv_video_image);
            shadowView = itemView.findViewById(R.id.my_tab_download_view_video_image_shadow);
            downloadContainer = itemView.findViewById(R.id.my_tab_download_ll_video_download);
            downloadIcon = itemView.findViewById(R.id.my_tab_download_iv_video_download);
            failedText = itemView.findViewById(R.id.my_tab_download_tv_video_download_failed);
            nameText = itemView.findViewById(R.id.my_tab_download_tv_video_name);
            albumText = itemView.findViewById(R.id.my_tab_download_tv_video_album);
            progressBar = itemView.findViewById(R.id.my_tab_download_pb_video_download);
            markIcon = itemView.findViewById(R.id.my_tab_download_iv_video_mark_tag);

        }

        /**
         * Only states 1 (waiting), 3 (paused) and 4 (failed) have an icon. States 0, 2 and 5, and
         * any unknown code, return 0, which showState reads as "show the progress ring".
         */
        private int stateIconRes(int state) {
            switch (state) {
                case 0:
                case 2:
                case 5:
                    break;
                case 1:
                    return R.drawable.common_video_download_waiting;
                case 3:
                    return R.drawable.common_video_download_pause;
                case 4:
                    return R.drawable.common_video_download_failed;
            }
            return 0;
        }

        /**
         * Writes the new state and progress into the bean first, then derives the ring value and
         * redraws, so bean and views always agree.
         */
        public void refreshState(boolean isStateChanged, DownloadInfo info) {
            applyDownloadInfo(isStateChanged, info);
            int progress = bean.getProgress();
            // Progress counts only while waiting, running or paused. A running download at 0%
            // shows 1 so the ring is not empty; every other state resets it to 0.
            switch (bean.getState()) {
                case 1:
                    break;
                case 2:
                    if (progress == 0) {
                        progress = 1;
                    }
                    break;
                case 3:
                    break;
                default:
                    progress = 0;
                    break;
            }
            //异常状态
            long avaliableSize = SDCardUtils.getSDAvailSize() / 1024 / 1024;
            // A failed download whose info has a non-empty id, with the SD card's available size
            // divided by 1024 twice above 200, goes back to downloadByPolicy instead of showing
            // the failed state.
            if (bean.getState() == 4 && info != null && !TextUtils.isEmpty(info.getYoukuId()) && avaliableSize > 200) {
                VideoDownloadUtil.downloadByPolicy(bean, false, 1, false, false);
            } else {
                showState(bean.getState());
            }

            // Applied in both branches, including when the failed state was handed to
            // downloadByPolicy.
            progressBar.setProgress(progress);
        }

        /**
         * Maps the download library's states to the bean's codes: 1 waiting, 2 started, 3 stopped,
         * 4 error, 5 finished. An unknown state counts as waiting.
         */
        public void applyDownloadInfo(boolean stateChanged, DownloadInfo info) {
            if (info != null) {
                switch (info.getState()) {
                    case WAITING:
                        bean.setState(1);
                        break;
                    case STARTED:
                        bean.setState(2);
                        break;
                    case ERROR:
                        bean.setState(4);
                        break;
                    case STOPPED:
                        bean.setState(3);
                        break;
                    case FINISHED:
                        bean.setState(5);
                        break;
                    default:
                        bean.setState(1);
                        break;
                }
                if (info.getFileLength() > 0) {
                    // Multiplies before dividing so the integer percentage keeps precision; e.g.
                    // 512 of 2048 gives 51200 / 2048 = 25.
                    long value = info.getProgress() * 100 / info.getFileLength();
                    bean.setProgress((int) value);
                } else {
                    bean.setProgress(0);
                }
            } else {
                // No download record means state 0 with no progress.
                bean.setState(0);
                bean.setProgress(0);
            }
        }

        /**
         * Picks icon or ring from the state, then fills the size and failure texts from a fresh
         * DownloadInfo lookup.
         */
        public void showState(int state) {
            int stateRes = stateIconRes(state);
            if (stateRes != 0) {
                downloadIcon.setBackgroundResource(stateRes);
                downloadIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // The same key as in bind (video id, album id, default language) finds the record
            // again. Without a record the container, texts and shadow keep their previous
            // visibility.
            DownloadInfo info = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(bean.getID(), bean.getAlbumId()), bean.getDefaultLang());
            if (info == null) {
                return;
            }
            // The default label sits before case 4, but Java matches the case label, so state 4
            // still reaches its own branch. States 1, 2, 3 and unknown codes show "done/total".
            switch (state) {
                case 0:
                case 5:
                    downloadContainer.setVisibility(View.GONE);
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(Formatter.formatFileSize(mContext, info.getFileLength()));
                    failedText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 3:
                default:
                    downloadContainer.setVisibility(View.VISIBLE);
                    albumText.setVisibility(View.VISIBLE);
                    albumText.setText(progressTextOf(info));
                    failedText.setVisibility(View.GONE);
                    shadowView.setVisibility(View.VISIBLE);
                    break;
                // A failure hides the size text and shows the failed label under the shadow.
                case 4:
                    downloadContainer.setVisibility(View.VISIBLE);
                    albumText.setVisibility(View.GONE);
                    albumText.setText("");
                    failedText.setVisibility(View.VISIBLE);
                    shadowView.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Stores the bean so later events can match on its id, then draws the current record with
         * the same path the events use.
         */
        public void bind(VideoDetailBean bean) {
            this.bean = bean;
            DownloadInfo info = VideoDownloadHelper.getDownloadInfo(DownloadKeyUtil.Companion.formatKey(bean.getID(), bean.getAlbumId()), bean.getDefaultLang());
            refreshState(false, info);
        }


        /**
         * Delivered on the main thread because the handler touches views directly.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            if (event.downloadInfo != null) {
                if (event.downloadInfo.getType() == DownloadInfo.Type.VIDEO) {
                    int id = DownloadKeyUtil.Companion.parseKeyId(event.downloadInfo.getSourceId());
                    // The id parsed from the event's source key must equal the bean's id. A holder
                    // with no bean, or with id 0, ignores all events.
                    if (bean != null && bean.getID() != 0) {
                        if (bean.getID() == id) {
                            refreshState(true, event.downloadInfo);
                        }
                    }
                }
            }

        }

        @Override
        public void release() {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Formats bytes done and total bytes with the platform Formatter and joins them with "/".
     */
    private String progressTextOf(DownloadInfo info) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Formatter.formatFileSize(mContext, info.getProgress()));
        buffer.append("/");
        buffer.append(Formatter.formatFileSize(mContext, info.getFileLength()));
        return buffer.toString();
    }


    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Does not redraw; the caller must notify the adapter so that convert shows or hides the
     * marks.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }
}
