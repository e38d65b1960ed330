/*
 * Binds rows of cached or downloaded audio in a list and keeps each row's download-status area in
 * step with download callbacks. convert draws the static parts of a row: cover, name, selection
 * mark, pay badge and play state. It also attaches one ActionViewHolder per item view, stored in
 * the view's tag and in holders, and binds it to the audio id and language. The holder's state
 * callbacks then rewrite the status views, including the length and size texts that convert can
 * also set, so whichever runs last decides what they show. mode and editMode are read on every
 * bind, and releaseHolders calls release on each collected holder.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import model.CacheAudioItem;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.service.widget.progressbar.CircleProgressBar;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import downloadview.DownloadStateHolder;

import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;

import com.ralbetec.jalnoren.core.service.util.DateUtil;


/**
 * 功能：音频缓存（下载）列表适配器
 */
public class AudioActionAdapter extends BaseQuickAdapter<CacheAudioItem, BaseViewHolder> {
    /**
     * Every ActionViewHolder created in convert, kept so that releaseHolders can reach them; one
     * is added per new item view, not per bind.
     */
    private List<EventViewHolder> holders = new ArrayList<>();
    /**
     * Display mode from the constructor; only 1 shows play length and file size in convert, and 1
     * also makes every download callback return early (see isEditingFor).
     */
    private int mode;
    /**
     * Selection-mark state; convert reads it on each bind, so rows change only when they are bound
     * again after setEditMode.
     */
    private boolean editMode;
    private ImageLoadConfig imageConfig;
    private ImageLoadConfig gifImageConfig;

    /**
     * Builds both image configs once so every bind reuses them; both share the same placeholder,
     * error image and rounded corners of radius 10.
     */
    public AudioActionAdapter(int layoutResId, @Nullable List<CacheAudioItem> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;

        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_audio_default)
                .setErrorResId(R.drawable.common_audio_default)
                .setCropType(0)
                .setRoundedCorners(true)
                .setRoundingRadius(10)
                .build();

        // Same settings as imageConfig plus GIF decoding; convert chooses it when the image URL
        // ends with ".gif".
        gifImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_audio_default)
                .setErrorResId(R.drawable.common_audio_default)
                .setCropType(0)
                .setRoundedCorners(true)
                .setRoundingRadius(10)
                .setAsGif(true)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder helper, CacheAudioItem item) {
        DownloadStateHolder actionViewHolder;
        // A recycled item view already carries its holder in its tag, so a holder is created,
        // tagged and recorded only the first time a view is bound, and later binds reuse it.
        if (helper.itemView.getTag() == null) {
            actionViewHolder = new ActionViewHolder(helper.itemView);
            holders.add(actionViewHolder);
            helper.itemView.setTag(actionViewHolder);
        } else {
            actionViewHolder = (ActionViewHolder) helper.itemView.getTag();
        }

        // Rebinds the holder to this row's audio, with the numeric id turned into a string (1024
        // becomes "1024") and passed together with the language.
        actionViewHolder.bind(String.valueOf(item.getAudioId()), item.getLang());

        // A null URL falls back to imageConfig; the ".gif" check is case-sensitive, so "cover.GIF"
        // also gets imageConfig.
        ImageLoaderManager.getInstance().loadImage((ImageView)helper.getView(R.id.my_tab_download_iv_audio_image),
                item.getImageUrl(), null != item.getImageUrl() ?
                        (item.getImageUrl().endsWith(".gif") ? gifImageConfig : imageConfig) : imageConfig);
        ImageView ivAudioSelect = helper.getView(R.id.my_tab_download_iv_audio_select);
        ImageView ivAudioPlayState = helper.getView(R.id.my_tab_download_iv_audio_play_state);
        TextView tvAudioName = helper.getView(R.id.my_tab_download_tv_audio_name);
        tvAudioName.setText(item.getAudioName());

        ImageView ivPlayLength  = helper.getView(R.id.my_tab_download_iv_audio_play_length);
        TextView tvPlayLength = helper.getView(R.id.my_tab_download_tv_audio_play_length);
        TextView tvAudioProgress = helper.getView(R.id.my_tab_download_tv_audio_progress);
        // Only mode 1 writes these three views here; in other modes this block leaves them
        // untouched and the download callbacks set them.
        if (showsPlayDetails()) {
            ivPlayLength.setVisibility(View.VISIBLE);
            // The play length is scaled by 1000 before formatting, so 95 becomes 95000.
            tvPlayLength.setText(DateUtil.formatDuration(item.getPlayLength() * 1000));
            tvPlayLength.setVisibility(View.VISIBLE);
            tvAudioProgress.setText(Formatter.formatFileSize(mContext, item.getFileLength()));
            tvAudioProgress.setVisibility(View.VISIBLE);
        }

        // The divider shows on every row except the last; with 5 items, position 4 hides it.
        helper.setVisible(R.id.my_tab_download_audio_divider, helper.getAdapterPosition() != getData().size() - 1);

        // In edit mode the mark mirrors item.isSelected(); outside edit mode the mark is removed
        // from the layout with GONE.
        if (editMode) {
            ivAudioSelect.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                ivAudioSelect.setImageResource(R.drawable.common_item_action_selected);
            } else {
                ivAudioSelect.setImageResource(R.drawable.common_item_action_unselect);
            }
        } else {
            ivAudioSelect.setVisibility(View.GONE);
        }

        // 显示专辑角标
        PayIconLoader.newRequest().setPublishType(item.getPublishType()).into((ImageView)helper.getView(R.id.my_tab_download_iv_album_mark));

        // Hands the item's play state to AudioPlayingAnimator, together with the state icon and
        // the name view whose text was set above.
        AudioPlayingAnimator.bindPlayState(ivAudioPlayState, tvAudioName, item.getPlayState());
    }

    /**
     * Calls release on each holder gathered by convert; the list itself is kept, so views bound
     * later keep being appended to it.
     */
    public void releaseHolders() {
        for (EventViewHolder holder : holders) {
            holder.release();
        }
    }

    /**
     * 是否显示播放详情
     */
    private boolean showsPlayDetails() {
        // Mode 1 is the only value that turns play details on.
        return mode == 1;
    }

    /**
     * Per-row holder that maps download states onto the status area; it writes the same length and
     * size views that convert fills, and reaches adapter members through the static helpers below.
     */
    class ActionViewHolder extends DownloadStateHolder {
        // 下载状态相关布局
        // 状态布局整体
        ViewGroup downloadStateLayout;
        // 下载状态图标
        ImageView downloadStateIcon;
        // 进度条
        CircleProgressBar progressBar;
        // 时长图标
        ImageView playLengthIcon;
        // 时长文本
        TextView playLengthText;
        // 进度文本
        TextView progressText;
        // 下载失败文本
        TextView downloadFailedText;

        View descView;

        public ActionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the views once per row; the play-length and progress ids are the same ones
         * convert reads, so both paths write to the same views.
         */
        @Override
        protected void initView(View itemView) {
            downloadStateLayout = itemView.findViewById(R.id.my_tab_download_ll_audio_download_state);
            downloadStateIcon = itemView.findViewById(R.id.my_tab_download_iv_audio_download_state);
            descView = itemView.findViewById(R.id.my_tab_download_ll_audio_des);
            progressBar = itemView.findViewById(R.id.my_tab_download_pb_audio_download);
            playLengthIcon = itemView.findViewById(R.id.my_tab_download_iv_audio_play_length);
            playLengthText = itemView.findViewById(R.id.my_tab_download_tv_audio_play_length);
            progressText = itemView.findViewById(R.id.my_tab_download_tv_audio_progress);
            downloadFailedText = itemView.findViewById(R.id.my_tab_download_tv_audio_download_failed);
        }

        @Override
        protected void onProgress(DownloadInfo downloadInfo, boolean isSingleVideo) {
            // Skips the update when there is no download info, or when the adapter is in mode 1,
            // because isEditingFor returns showsPlayDetails().
            if (null == downloadInfo || isEditingFor(AudioActionAdapter.this)) return;

            // Downloading: the state icon is hidden and the circular bar shows the current
            // percent.
            downloadStateLayout.setVisibility(View.VISIBLE);

            downloadStateIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(computeProgressPercent(downloadInfo));

            playLengthIcon.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            // The play-length string is parsed and scaled by 1000, so "95" gives 95000 before
            // formatting.
            long audioPlayLength = Long.parseLong(downloadInfo.getAudioPlayLength()) * 1000;
            playLengthText.setText(DateUtil.formatDuration(audioPlayLength));
            // Shows downloaded size and total size, built by formatProgressText.
            progressText.setText(formatProgressTextFor(AudioActionAdapter.this, downloadInfo));

            downloadFailedText.setVisibility(View.GONE);
        }

        @Override
        protected void onError(DownloadInfo downloadInfo, boolean isSingleVideo) {
            if (null == downloadInfo || isEditingFor(AudioActionAdapter.this)) return;

            // Failure: the failed icon and message are shown, the bar and the length and size
            // details are hidden, and their texts are cleared.
            downloadStateLayout.setVisibility(View.VISIBLE);

            downloadStateIcon.setVisibility(View.VISIBLE);
            downloadStateIcon.setBackgroundResource(R.drawable.common_video_download_failed);
            progressBar.setVisibility(View.GONE);

            playLengthIcon.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            playLengthText.setText("");
            progressText.setText("");

            downloadFailedText.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPause(DownloadInfo downloadInfo, boolean isSingleVideo) {
            if (null == downloadInfo || isEditingFor(AudioActionAdapter.this)) return;

            // Paused: the pause icon is shown in place of the bar.
            downloadStateLayout.setVisibility(View.VISIBLE);

            downloadStateIcon.setVisibility(View.VISIBLE);
            downloadStateIcon.setBackgroundResource(R.drawable.common_video_download_pause);
            progressBar.setVisibility(View.GONE);
            // The bar is hidden, but its value is still updated, so it already holds the paused
            // percent if onProgress shows it again.
            progressBar.setProgress(computeProgressPercent(downloadInfo));

            playLengthIcon.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            long audioPlayLength = Long.parseLong(downloadInfo.getAudioPlayLength()) * 1000;
            playLengthText.setText(DateUtil.formatDuration(audioPlayLength));
            progressText.setText(formatProgressTextFor(AudioActionAdapter.this, downloadInfo));

            downloadFailedText.setVisibility(View.GONE);
        }

        @Override
        protected void onIdle() {

        }

        @Override
        protected void onStart(DownloadInfo downloadInfo, boolean isSingleVideo) {
            if (null == downloadInfo || isEditingFor(AudioActionAdapter.this)) return;

            // Waiting to start: the waiting icon is shown, the bar is hidden, and the length and
            // downloaded/total texts are shown.
            downloadStateLayout.setVisibility(View.VISIBLE);

            downloadStateIcon.setVisibility(View.VISIBLE);
            downloadStateIcon.setBackgroundResource(R.drawable.common_video_download_waiting);
            progressBar.setVisibility(View.GONE);

            playLengthIcon.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            long audioPlayLength = Long.parseLong(downloadInfo.getAudioPlayLength()) * 1000;
            playLengthText.setText(DateUtil.formatDuration(audioPlayLength));
            progressText.setText(formatProgressTextFor(AudioActionAdapter.this, downloadInfo));

            downloadFailedText.setVisibility(View.GONE);
        }

        @Override
        protected void onComplete(DownloadInfo downloadInfo, boolean isSingleVideo) {
            if (null == downloadInfo || isEditingFor(AudioActionAdapter.this)) return;

            // Finished: the whole status area is hidden, and the size text switches from
            // downloaded/total to the total file size alone.
            downloadStateLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            descView.setVisibility(View.VISIBLE);
            playLengthIcon.setVisibility(View.VISIBLE);
            long audioPlayLength = Long.parseLong(downloadInfo.getAudioPlayLength()) * 1000;
            playLengthText.setText(DateUtil.formatDuration(audioPlayLength));
            progressText.setText(Formatter.formatFileSize(AudioActionAdapter.this.mContext, downloadInfo.getFileLength()));

            downloadFailedText.setVisibility(View.GONE);
        }

        /**
         * 计算进度百分比
         */
        private int computeProgressPercent(DownloadInfo downloadInfo) {
            // Missing info counts as 0 percent.
            if (null == downloadInfo) return 0;

            int progress = 0;
            if (downloadInfo.getFileLength() > 0) {
                // Whole percent by integer division: 2,500,000 of 10,000,000 bytes gives 25. A
                // file length of 0 or less skips the division and leaves 0.
                progress = (int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength());
            }

            return progress;
        }
    }

    /**
     * 格式化进度文本
     */
    private String formatProgressText(DownloadInfo downloadInfo) {
        // Joins two formatted sizes, downloaded first and then total, with "/"; the unit text for
        // each side comes from Formatter.formatFileSize.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Formatter.formatFileSize(mContext, downloadInfo.getProgress()))
                .append("/")
                .append(Formatter.formatFileSize(mContext, downloadInfo.getFileLength()));

        return stringBuffer.toString();
    }

    /**
     * 用于访问私有方法
     *
     * @param adapter
     * @return 是否显示播放详情
     */
    static boolean isEditingFor(AudioActionAdapter adapter) {
        // Returns showsPlayDetails(), so it is true exactly when mode is 1, whatever editMode is.
        return adapter.showsPlayDetails();
    }

    /**
     * 用于访问私有方法
     *
     * @param adapter
     * @param downloadInfo 下载的数据模型
     * @return
     */
    static String formatProgressTextFor(AudioActionAdapter adapter, DownloadInfo downloadInfo) {
        // Delegates to formatProgressText for the holder's callbacks.
        return adapter.formatProgressText(downloadInfo);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag and sends no notify, so rows change on their next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
