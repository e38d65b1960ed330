/*
 * Binds a list of video details into rows and turns row clicks into download actions. Each row
 * shows a cover, a numbered title, an early-release tag and a download control. Each row view gets
 * one DownloadHolder, cached in the view's tag, which subscribes to download events on EventBus.
 * The holder maps DownloadInfo states onto the bean's integer state and percentage, then redraws
 * its icon and progress ring. Clicks go through handleDownloadClick, which uses the bean's integer
 * state to open the download dialog, stop, resume through startDownload, or show a finished toast.
 * startDownload puts non-Wi-Fi downloads behind a data-use confirmation or a parental check, each
 * remembered in DownloadSettings once passed.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.log.Logger;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager2;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.util.VideoUtils;
import com.ralbetec.jalnoren.android.videoplay.util.VideoStatistics;
import com.ralbetec.jalnoren.base.analytics.AnalyticsHelper;
import com.ralbetec.jalnoren.base.download.DownloadDialogLauncher;
import com.ralbetec.jalnoren.base.network.NetworkStatus;
import com.ralbetec.jalnoren.base.utils.AnalyticsLogger;
import com.ralbetec.jalnoren.base.video.bean.VideoDetailBean;
import com.ralbetec.jalnoren.base.widget.CircleTextProgressbar;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.common.Releasable;
import com.ralbetec.jalnoren.core.service.setting.DownloadSettings;
import com.ralbetec.jalnoren.core.service.util.NumberFormatter;
import com.ralbetec.jalnoren.core.service.util.DialogUtils;
import com.ralbetec.jalnoren.core.service.util.ClickGuard;
import com.ralbetec.jalnoren.core.service.util.DownloadTipManager;
import com.ralbetec.jalnoren.core.service.video.download.VideoDownloadCallback;
import com.ralbetec.jalnoren.core.service.widget.FlowHintDialog;
import com.ralbetec.jalnoren.core.service.widget.parents.ParentsCheckCallback;
import com.ralbetec.jalnoren.core.service.widget.parents.ParentsCheckDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDownloadAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> {

    /**
     * Holder of the row last bound in convert; it is overwritten on every bind, so it only refers
     * to the right row during that call.
     */
    private DownloadHolder currentHolder;
    /**
     * Every DownloadHolder created by convert, kept so releaseHolders can reach each one; holders
     * are added here and not removed.
     */
    private List<Releasable> holders = new ArrayList<>();
    /**
     * Passed to VideoUtils.useVideoNo to choose between the video's own number and its row
     * position for the title prefix.
     */
    private String sortMode;
    private ImageLoadConfig imageConfig;
    /**
     * Receives toasts from this adapter, and is handed to the download dialog only while tipShown
     * is still false.
     */
    private VideoDownloadCallback downloadCallback;
    /**
     * Adapter position of the row currently being played; a click on that row opens the dialog
     * with playFinished true.
     */
    private int currentPosition;
    /**
     * Shared by the dialog path and the Wi-Fi start path: once either has shown its first prompt,
     * later dialogs get a null callback and the Wi-Fi start toast is skipped.
     */
    private boolean tipShown = false;
    /**
     * While false, clicks on early-release rows (publish type 2) only show the unlock tip.
     */
    private boolean aheadUnlocked;

    /**
     * Lets the next dialog or Wi-Fi start show its first-time prompt again.
     */
    public void resetDownloadTip() {
        tipShown = false;
    }

    public void setCurrentPosition(int pos) {
        this.currentPosition = pos;
    }

    public void setAheadUnlocked(boolean aheadUnlocked) {
        this.aheadUnlocked = aheadUnlocked;
    }

    /**
     * Compared with one fixed value in convert; when it matches, titles are shown without the
     * index prefix.
     */
    private String recommendType;

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public VideoDownloadAdapter(@Nullable List<VideoDetailBean> data, String sortMode, VideoDownloadCallback downloadCallback, boolean aheadUnlocked) {
        super(R.layout.video_item_video_download, data);
        // One shared config for every cover: rounded corners of radius 10, and the same default
        // drawable as both placeholder and error image.
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.video_play_download_default)
                .setErrorResId(R.drawable.video_play_download_default)
                .setRoundedCorners(true)
                .setRoundingRadius(10)
                .build();
        this.sortMode = sortMode;
        this.downloadCallback = downloadCallback;
        this.aheadUnlocked = aheadUnlocked;
    }

    /**
     * Unregisters each tracked holder from EventBus so their event methods stop being called.
     */
    public void releaseHolders() {
        for (Releasable holder : holders) {
            holder.release();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean detail) {
        // An untagged item view is new, so it gets a fresh holder, which registers for events in
        // its constructor. The tag lets a recycled view reuse that holder instead of creating and
        // registering another.
        if (holder.itemView.getTag() == null) {
            currentHolder = new DownloadHolder(holder.itemView);
            holders.add(currentHolder);
            holder.itemView.setTag(currentHolder);
        } else {
            currentHolder = (DownloadHolder) holder.itemView.getTag();
        }
        // Binding looks up the stored DownloadInfo and redraws the download control before the
        // cover and text are filled in.
        currentHolder.bindVideo(detail);
        //图片
        ImageLoaderManager.getInstance().loadImage(currentHolder.coverImage,detail.getImg(), imageConfig);
        //名字
        String index = VideoUtils.useVideoNo(sortMode)?
                NumberFormatter.format(detail.getNo()):
                NumberFormatter.format(holder.getAdapterPosition() + 1);
        AnalyticsHelper.INSTANCE.onItemBind();
        // The index comes from the video's own number when VideoUtils.useVideoNo accepts sortMode,
        // and otherwise from the 1-based adapter position, so the fifth row formats 5; this one
        // recommendation type shows the bare name instead.
        if("低龄个性化推荐".equals(recommendType)){
            currentHolder.nameText.setText(detail.getName());
        }else{
            currentHolder.nameText.setText(String.format("%s %s", index, detail.getName()));
        }

        // Publish type 2 marks an early-release video and gets the ahead tag; the lock overlay is
        // hidden in both branches.
        if(detail.getPublishType() == 2) {
            currentHolder.flagIcon.setVisibility(View.VISIBLE);
            currentHolder.flagIcon.setImageResource(R.drawable.common_tag_ahead_video);
            currentHolder.aheadLockView.setVisibility(View.GONE);
        }else{
            currentHolder.aheadLockView.setVisibility(View.GONE);
            currentHolder.flagIcon.setVisibility(View.GONE);
        }


        // A new listener is set on each bind so it captures the current bean and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard drops rapid repeat taps before any other check runs.
                if (ClickGuard.isFastClick()) return;
                if (detail.getPublishType() == 2 && aheadUnlocked == false) {
                    DialogUtils.showTip(mContext, mContext.getString(R.string.base_ahead_pay_unlock_download));
                    return;
                }
                // If the manager already holds a FINISHED record, the click ends here, before the
                // bean's integer state is consulted.
                DownloadInfo info = DownloadManager2.getDownloadInfo(detail.getID()+"", detail.getDefaultLang());
                if(info!=null &&  info.getState() == DownloadState.FINISHED){
                    Logger.d("DownLoadManagerImpl","本地已有DownloadInfo ");
                    return;
                }
                // playFinished is true only for the row at currentPosition.
                boolean playFinished=holder.getAdapterPosition() == currentPosition ? true : false;
                handleDownloadClick(detail,detail.getID(),playFinished);
            }
        });
    }
    /**
     * Acts on the bean's integer state as written by DownloadHolder.refreshState: 0 none, 2
     * downloading, 3 stopped, 4 error, 5 finished. State 1 (waiting) and any other value match no
     * case, so nothing happens.
     */
    private void handleDownloadClick(VideoDetailBean videoDetailBean, int videoId, boolean playFinished){
        int state = videoDetailBean.getState();
        switch (state){
            // Not yet downloaded: after a network check and a statistics record, the download
            // dialog opens with trigger way 0.
            case 0:
                if (! NetworkUtils.isConnected(mContext)) {
                    downloadCallback.showToast(mContext.getString(R.string.common_no_net));
                    return;
                }
                new VideoStatistics(mContext).record("play_page", "批量下载");

                // The first dialog gets the callback and sets tipShown; later ones get null.
                if (! tipShown) {
                    downloadVideo(videoDetailBean, playFinished, downloadCallback, 0,false, true);
                    tipShown = true;
                } else{
                    downloadVideo(videoDetailBean, playFinished, null, 0,false, true);
                }
                break;
            case 2:
                // Stopping needs no network; the ID is passed as a string with the default
                // language, the same key shape used for every lookup here.
                DownloadManager2.stopDownload(videoId +"", videoDetailBean.getDefaultLang());
                break;
            case 3:
                if (! NetworkUtils.isConnected(mContext)) {
                    downloadCallback.showToast(mContext.getString(R.string.common_no_net));
                    return;
                }
                // Resuming reuses the stored record instead of opening the dialog, unless that
                // record has no URL.
                DownloadInfo downloadInfo = DownloadManager2.getDownloadInfo(videoId + "", videoDetailBean.getDefaultLang());
                if (downloadInfo != null) {
                    // An album ID of 0 means the record has no album data, so it is filled from
                    // the bean before restarting.
                    if (downloadInfo.getAlbumId() == 0) {
                        downloadInfo.setAlbumType(DownloadInfo.DownloadAlbumType.VIDEO);
                        downloadInfo.setAlbumId(videoDetailBean.getAlbumId());
                        downloadInfo.setAlbumName(videoDetailBean.getAlbumName());
                        downloadInfo.setAlbumImage(videoDetailBean.getAlbumImage());
                        downloadInfo.setAlbumDescribe(videoDetailBean.getAlbumDescribe());
                        downloadInfo.setAlbumSource(videoDetailBean.getAlbumSource());
                    }
                    // With no URL the record cannot resume directly, so the dialog runs again
                    // without a callback.
                    if (TextUtils.isEmpty(downloadInfo.getDownloadUrl())){
                        downloadVideo(videoDetailBean, playFinished, null, 0,false, true);
                    } else{
                        startDownload(downloadInfo);
                        //继续下载埋点
                        AnalyticsLogger.logDownloadEvent("下载弹窗-继续下载",videoDetailBean.getID(), videoDetailBean.getAlbumId());
                    }

                }
                break;
            // The error state retries through the dialog like state 0, but with trigger way 1 and
            // the same tipShown gate.
            case 4:
                if (! NetworkUtils.isConnected(mContext)) {
                    downloadCallback.showToast(mContext.getString(R.string.common_no_net));
                    return;
                }
                new VideoStatistics(mContext).record("play_page", "批量下载");

                if (! tipShown) {
                    downloadVideo(videoDetailBean, playFinished, downloadCallback, 1,false, true);
                    tipShown = true;
                } else{
                    downloadVideo(videoDetailBean, playFinished, null, 1,false, true);
                }
                break;
            case 5:
                // The finish toast is gated by the DownloadTipManager flag, so it shows once
                // rather than on every click.
                if (! DownloadTipManager.getInstance().isFinishTipShown()) {
                    downloadCallback.showToast(mContext.getString(R.string.video_download_finish));
                    DownloadTipManager.getInstance().setFinishTipShown(true);
                }
                break;
        }
    }


    /**
     * Each dialog opened here is followed by the same analytics event; the callback parameter
     * hides the field, so a null argument passes no callback even when the field is set.
     */
    private void downloadVideo(VideoDetailBean videoDetailBean, boolean playFinished, VideoDownloadCallback downloadCallback, int triggerWay,boolean isTry, boolean isDialog) {
        DownloadDialogLauncher.showDownloadDialog(mContext, videoDetailBean, playFinished, downloadCallback, triggerWay, isTry, isDialog);
        //下弹窗弹出埋点
        AnalyticsLogger.logDownloadEvent("下载弹窗-单击下载",videoDetailBean.getID(), videoDetailBean.getAlbumId());
    }

    /**
     * Starts a stored download according to the connection: Wi-Fi starts at once, and otherwise
     * DownloadSettings.isSimpleFlowHint picks which of two gates applies.
     */
    private void startDownload(DownloadInfo info) {
        NetworkStatus netWorkStatus = NetworkStatus.getInstance();
        if (netWorkStatus.isWifi(mContext)) {
            DownloadManager2.startDownload(info);
            // On Wi-Fi the start toast appears only while tipShown is still false.
            if (!tipShown) {
                downloadCallback.showToast(BaseApplication.getContext().getString(com.ralbetec.jalnoren.base.R.string.base_video_download_start));
                tipShown = true;
            }
        } else if (DownloadSettings.getInstance().isSimpleFlowHint()) {
            // In simple hint mode, a data-use prompt confirmed earlier lets the download start
            // straight away with the data toast.
            if (DownloadSettings.getInstance().isFlowHintConfirmed()) {
                DownloadManager2.startDownload(info);
                if (downloadCallback != null) {
                    downloadCallback.showFlowToast(mContext.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_toast));
                }
            } else {
                //流量下载前先弹窗确认
                new FlowHintDialog(mContext, mContext.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_hint), new FlowHintDialog.FlowHintListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming is stored, so later non-Wi-Fi starts in this mode skip the
                        // dialog.
                        DownloadSettings.getInstance().setFlowHintConfirmed(true);
                        DownloadManager2.startDownload(info);
                        if (downloadCallback != null) {
                            downloadCallback.showFlowToast(VideoDownloadAdapter.this.mContext.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_toast));
                        }
                    }

                    // Cancelling leaves the download unstarted.
                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        } else if (DownloadSettings.getInstance().isParentsCheckPassed()) {
            // Outside simple hint mode, a parental check passed earlier lets the download start
            // directly.
            DownloadManager2.startDownload(info);
            if (downloadCallback != null) {
                downloadCallback.showFlowToast(mContext.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_toast));
            }
        } else {
            //流量下载前先做家长验证
            new ParentsCheckDialog(mContext, new ParentsCheckCallback() {
                @Override
                public void onVerifySuccess() {
                    // Passing verification is saved, so later non-Wi-Fi starts skip the dialog;
                    // cancel, failure and close leave the download unstarted.
                    DownloadSettings.getInstance().setParentsCheckPassed(true);
                    DownloadManager2.startDownload(info);
                    if (downloadCallback != null) {
                        downloadCallback.showFlowToast(mContext.getString(com.ralbetec.jalnoren.core.service.R.string.common_flow_download_toast));
                    }
                }

                @Override
                public void cancel() {
                    //取消按钮不做处理
                }

                @Override
                public void onVerifyFail() {

                }

                @Override
                public void onClose() {

                }

            }, true, "PARENTS_IDENTITY", "PARENTS_CHECK_4G").show();
        }
    }


    /**
     * Per-row view cache and EventBus subscriber. It holds the row's widgets and bound bean, and
     * keeps the bean's state and progress in step with DownloadInfo. That lets the download
     * control be redrawn both at bind time and when events arrive.
     */
    public class DownloadHolder implements Releasable {

        ImageView coverImage, flagIcon, downloadIcon;
        TextView nameText;
        RelativeLayout downloadLayout;
        CircleTextProgressbar progressBar;
        VideoDetailBean videoDetail;
        View aheadLockView, shadowView;

        public DownloadHolder(View itemView) {
            // Registration happens as soon as the holder exists; release is the matching
            // unregister, reached through releaseHolders.
            EventBus.getDefault().register(this);
            coverImage = (ImageView) itemView.findViewById(R.id.video_iv_video_image);
            nameText = (TextView) itemView.findViewById(R.id.video_tv_video_name);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.video_rl_video_download);
            downloadIcon = (ImageView) itemView.findViewById(R.id.video_iv_video_download);
            progressBar = (CircleTextProgressbar) itemView.findViewById(R.id.video_pb_video_download);
            flagIcon = (ImageView) itemView.findViewById(R.id.video_iv_song_flag);
            aheadLockView = (View) itemView.findViewById(R.id.video_rl_svip_ahead_lock);
            shadowView = (View) itemView.findViewById(R.id.video_iv_video_shadow);
            TextView testView = (TextView)itemView.findViewById(R.id.tv_test);
        }

        @Override
        public void release() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * Gives a readable name for the log line in refreshState, reporting null and unlisted
         * states as NONE.
         */
        private String stateName(DownloadState state) {
            if (state == null) {
                return "NONE";
            }
            switch (state) {
                case WAITING:
                    return "WAITING";
                case STARTED:
                    return "STARTED";
                case ERROR:
                    return "ERROR";
                case STOPPED:
                    return "STOPPED";
                case FINISHED:
                    return "FINISHED";
                default:
                    return "NONE";
            }
        }
        /**
         * Writes into the bean: WAITING becomes 1, STARTED 2, STOPPED 3, ERROR 4, FINISHED 5 and
         * any other state 1. No record means state 0 with progress 0. A record with a null state
         * keeps the bean's old state but still updates progress.
         */
        public void refreshState(boolean isEvent,DownloadInfo info) {
            if(info!=null){
                Logger.log("VideoDownloadAdapter->refreshState>>>isEvent : " + isEvent + " ,state: " + stateName(info.getState()));
                if(info.getState()!=null){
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
                    }
                }
                // With a known length the percentage uses long arithmetic, e.g. 512 of 2048 gives
                // 512*100/2048 = 25.
                if(info.getFileLength()>0){
                    long progress=info.getProgress() * 100 / info.getFileLength();
                    videoDetail.setProgress((int)progress);
                }else{
                    // Without a length, file type 1 records store the progress value as-is, and
                    // other types show 0.
                    if(info.getFileType()== 1){
                        videoDetail.setProgress((int)info.getProgress());
                    }else{
                        videoDetail.setProgress(0);
                    }
                }
            }else{
                videoDetail.setState(0);
                videoDetail.setProgress(0);
            }
        }
        /**
         * Refreshes the bean first, then derives the ring value from it, which can differ from the
         * bean's stored progress.
         */
        public void refreshProgress(boolean isEvent,DownloadInfo info) {
            refreshState(isEvent,info);
            int state = videoDetail.getState();
            int progress = videoDetail.getProgress();
            // Only waiting, downloading and stopped rows keep their percentage, while none, error
            // and finished show 0. A download at 0 percent shows 1 so the ring looks started.
            switch (state) {
                case 0:
                    progress = 0;
                    break;
                case 1:
                    break;
                case 2:
                    //下载中进度至少显示1
                    if (progress == 0) {
                        progress = 1;
                    }
                    break;
                case 3:
                    break;
                case 5:
                    progress = 0;
                    break;
                case 4:
                    progress = 0;
                    break;
                default:
                    progress = 0;
                    break;
            }
            // Free storage divided by 1024 twice, then compared with 200 below.
            long sizeMb= SDCardUtils.getSDAvailSize()/1024/1024;
            // A failed download with a non-empty getYoukuId value and more than 200 of free
            // storage reopens the download dialog with trigger way 1, instead of drawing the
            // failed icon.
            if(videoDetail.getState() == 4 && info != null
                    && !TextUtils.isEmpty(info.getYoukuId()) && sizeMb > 200){
                DownloadDialogLauncher.showDownloadDialog(mContext, videoDetail, false,downloadCallback, 1,false, true);
            }else {
                //下载时对应的图标
                updateDownloadIcon(videoDetail.getState());
            }
            //进度
            progressBar.setProgress(progress);
        }

        /**
         * Maps the integer state to a drawable; 0 or an unlisted state leaves the resource at 0,
         * which clears the icon background while keeping the icon visible.
         */
        public void updateDownloadIcon(int status) {
            downloadLayout.setVisibility(View.VISIBLE);
            int downloadIconRes = 0;
            switch (status) {
                case 1:
                    downloadIconRes = R.drawable.common_video_download_waiting;
                    break;
                case 2:
                    downloadIconRes = R.drawable.common_video_downloading;
                    break;
                case 3:
                    downloadIconRes = R.drawable.common_video_download_pause;
                    break;
                case 4:
                    downloadIconRes = R.drawable.video_download_failed;
                    break;
                case 5:
                    downloadIconRes = R.drawable.video_download_success;
                    break;
            }
            // Only the downloading state swaps the icon for the progress ring; every other state
            // shows the icon and hides the ring.
            if (downloadIconRes == R.drawable.common_video_downloading) {
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                downloadIcon.setBackgroundResource(downloadIconRes);
                downloadIcon.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
            //未下载和下载完成时不显示阴影
            boolean hideShadow = (downloadIconRes == 0 || downloadIconRes == R.drawable.video_download_success);
            // Rows with no download or a finished one show no shadow, while waiting, downloading,
            // stopped and failed rows do.
            shadowView.setVisibility(hideShadow ? View.GONE : View.VISIBLE);

            // New layout params are built on each call, so rules from an earlier state do not
            // carry over; the finished badge sits bottom-right and every other icon is centered.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(downloadIconRes == R.drawable.video_download_success){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }else{
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            downloadIcon.setLayoutParams(layoutParams);
        }

        /**
         * Called from convert for each bind. An IllegalArgumentException from the lookup or
         * refresh is printed, and the row keeps what it showed before, though the new bean is
         * already stored.
         */
        public void bindVideo(VideoDetailBean videoDetail) {
            try {
                this.videoDetail = videoDetail;
                DownloadInfo downloadInfo = DownloadManager2.getDownloadInfo(videoDetail.getID()+"", videoDetail.getDefaultLang());
                refreshProgress(false,downloadInfo);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Every registered holder receives every event on the main thread and filters it. Only
         * video-type records whose source ID, parsed as an integer, equals the bound video's ID
         * redraw this row.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            DownloadInfo info = event.downloadInfo;
            if (info != null && info.getType() == DownloadInfo.DownloadAlbumType.VIDEO) {
                int videoId = Integer.valueOf(event.downloadInfo.getSourceId());
                if (videoDetail.getID() == videoId) {
                    refreshProgress(true, event.downloadInfo);
                }
            }
        }
    }
}
