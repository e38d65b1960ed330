/*
 * Binds a two-type album detail list: type 0 is the album header (titles, collect button,
 * expandable description, VIP badge, cover) and type 1 is one audio row (download icon, pay mark,
 * duration, play state). The adapter also observes a lifecycle: resume re-reads membership and
 * rebinds all rows when it changed, pause and resume toggle a flag that gates the
 * download-finished toast, and destroy releases every download holder created so far. Each audio
 * row's item view carries its own DownloadViewHolder in its tag, so download callbacks update that
 * row's icon, and the holder list is what destroy walks.
 */
package com.ralbetec.jalnoren.android.listen.albumdetail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.AppStateManager;
import com.ralbetec.jalnoren.android.AudioAnalytics;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;


import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import audioconfig.AudioConfigManager;

import downloadview.DownloadStateHolder;

import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;

import com.ralbetec.jalnoren.base.download.VideoDownloadHelper;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import com.ralbetec.jalnoren.account.AccountCentre;

/**
 * function: 专辑详情adapter
 */

public class AlbumDetailAdapter extends BaseMultiItemQuickAdapter<AlbumDetailItem, BaseViewHolder> implements LifecycleObserver {
    /**
     * Membership flag read at construction and refreshed in onResume; it chooses between the
     * member and non-member branches for both the header badge and the row download icon.
     */
    private boolean vipUser;
    /**
     * True between ON_RESUME and ON_PAUSE; the download-complete toast is shown only while it is
     * true.
     */
    private boolean resumed;
    private ImageLoadConfig imageLoadConfig;
    /**
     * Every DownloadViewHolder created in convert is added here so onDestroy can release them all;
     * a reused item view adds no second entry because its tag already holds one.
     */
    private List<EventViewHolder> audioHolders;
    /**
     * Holds only the holder of the most recently bound audio row; each bind overwrites it.
     */
    private DownloadViewHolder downloadHolder;
    private String logTag;
    private String coverUrl;//封面url
    //会员角标
    private Drawable vipDrawable;

    //收藏
    private LinearLayout collectLayout;
    /**
     * These and collectLayout point at the views of the last bound header and are replaced
     * whenever convert runs for item type 0.
     */
    private ImageView collectIcon;
    private TextView collectText;

    /**
     * coverUrl, when non-empty, takes precedence over each header item's own album image.
     */
    public AlbumDetailAdapter(@Nullable List<AlbumDetailItem> data, String coverUrl) {
        super(data);
        // 封面等图片的加载配置
        imageLoadConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_audio_album_default)
                .setErrorResId(R.drawable.common_audio_album_default).setRoundingRadius(5).setRoundedCorners(true).build();
        audioHolders = new ArrayList<>();
        logTag = "AlbumDetailAdapter";
        this.coverUrl = coverUrl;
        // Type 0 maps to the header layout and type 1 to the audio row layout; convert branches on
        // the same two values and binds nothing for any other type.
        addItemType(0, R.layout.albumdetail_item_header);
        addItemType(1, R.layout.albumdetail_item_audio);

        //获取vip信息
        vipUser = AccountCentre.getInstance().isVip();
    }

    /**
     * Called from onDestroy; calls release on every download holder collected in convert.
     */
    private void releaseHolders() {
        for (EventViewHolder holder : audioHolders) {
            holder.release();
        }
    }

    /**
     * Binds one item by its type: type 0 fills the header and registers its child click targets,
     * type 1 fills an audio row; clicks go through addOnClickListener so the adapter's child-click
     * handling receives them.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlbumDetailItem albumDetailItem) {
        if (albumDetailItem.getItemType() == 0) {
            // The header view is kept out of recycling so it is not handed to another position
            // while the collect view fields and a pending badge load still refer to it.
            baseViewHolder.setIsRecyclable(false);//专辑不要复用
            baseViewHolder.setText(R.id.albumdetail_tv_album_name, albumDetailItem.getAlbumName());
            baseViewHolder.setText(R.id.albumdetail_tv_album_second_name, albumDetailItem.getAlbumSubTitle());
            baseViewHolder.setText(R.id.albumdetail_tv_album_update, albumDetailItem.getSerialInfo());
            baseViewHolder.addOnClickListener(R.id.albumdetail_tv_play_all);

            //专辑收藏操作
            L.info("AlbumDetail", " albumId = " + mData.get(0).getAlbumId());
            // The collected flag picks one of two fixed styles for background, icon, label and
            // text color below; the button's visibility comes separately from the global
            // collectEnabled switch.
            boolean isCollected = albumDetailItem.isAlbumCollected();
            L.info("AlbumDetail", " isCollected = " + isCollected);
            collectLayout = baseViewHolder.getView(R.id.audio_layout_collect_album);
            collectIcon = baseViewHolder.getView(R.id.audio_iv_collection);
            collectText = baseViewHolder.getView(R.id.audio_tv_collection);
            //收藏按钮的显示处理
            if (AppStateManager.getInstance().collectEnabled) {//为true时,显示收藏按钮
                collectLayout.setVisibility(View.VISIBLE);
            } else {//为false时,收藏按钮不显示
                collectLayout.setVisibility(View.GONE);
            }
            //收藏按钮的初始状态，已收藏  or 未收藏
            if (isCollected) {
                collectLayout.setBackground(collectLayout.getResources().getDrawable(R.drawable.audio_collection_album_collected));
                collectIcon.setImageResource(R.drawable.replaceable_audio_iv_collected);
                collectText.setText(collectLayout.getResources().getString(R.string.replaceable_audio_has_collected));
                collectText.setTextColor(collectText.getResources().getColor(R.color.color_FFFEFEFE));
            } else {
                collectLayout.setBackground(collectLayout.getResources().getDrawable(R.drawable.audio_collection_album_uncollected));
                collectIcon.setImageResource(R.drawable.replaceable_audio_iv_uncollected);
                collectText.setText(collectLayout.getResources().getString(R.string.replaceable_audio_uncollected));
                collectText.setTextColor(collectText.getResources().getColor(R.color.color_FF333333));
            }


            //专辑简介
            ExpandableTextView audioContent = baseViewHolder.getView(R.id.albumdetail_tv_album_des);
            audioContent.setText(albumDetailItem.getAlbumDescribe());
            // The listener relabels the toggle, reports the new state for analytics, and swaps its
            // right-hand arrow: up when expanded, down when collapsed.
            audioContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    int resId;
                    if (isExpanded) {
                        resId = R.drawable.albumdetail_ic_upward;
                        textView.setText("收起");
                        //埋点：打开或者关闭简介
                        AudioAnalytics.reportAlbumDetailEvent("展开简介");
                    } else {
                        resId = R.drawable.albumdetail_ic_down;
                        textView.setText("查看详情");
                        //埋点：打开或者关闭简介
                        AudioAnalytics.reportAlbumDetailEvent("收起简介");
                    }
                    Drawable drawable = ContextCompat.getDrawable(mContext, resId);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are first
                    // set to its minimum size; without them the arrow would have no size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                }
            });

            //专辑角标

            if (!vipUser) {//非会员
                // The badge shows only for a non-member when the album has special-publish audio
                // and a VIP tag config exists; a member, or a missing config, hides both the badge
                // and its divider line.
                if (albumDetailItem.isHasSpecialPublishAudio() && AudioConfigManager.getInstance().getVipTagConfig() != null) {//需要显示角标
                    //专辑详情页角标
                    baseViewHolder.setVisible(R.id.albumdetail_iv_vip, true);
                    baseViewHolder.setVisible(R.id.albumdetail_v_vip_line, true);
                    // The badge image is fetched once with Glide and cached in vipDrawable, so
                    // later header binds reuse it without a new request; the callback writes into
                    // the holder captured when the request was made.
                    if (vipDrawable == null) {
                        Glide.with(mContext).load(AudioConfigManager.getInstance().getVipTagConfig().getPicUrl()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                vipDrawable = resource;
                                baseViewHolder.setImageDrawable(R.id.albumdetail_iv_vip, vipDrawable);
                            }
                        });
                    } else {
                        baseViewHolder.setImageDrawable(R.id.albumdetail_iv_vip, vipDrawable);
                    }
                } else {//不需要显示角标
                    baseViewHolder.setVisible(R.id.albumdetail_iv_vip, false);
                    baseViewHolder.setVisible(R.id.albumdetail_v_vip_line, false);
                }
            } else {//会员
                //隐藏专辑详情页角标和虚线
                baseViewHolder.setVisible(R.id.albumdetail_iv_vip, false);
                baseViewHolder.setVisible(R.id.albumdetail_v_vip_line, false);
            }

            // A non-empty constructor coverUrl wins; otherwise the item's own album image is
            // loaded, both with the rounded placeholder config.
            if (TextUtils.isEmpty(coverUrl)) {
                ImageLoaderManager.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.albumdetail_iv_album), albumDetailItem.getAlbumImage(), imageLoadConfig);
            } else {
                ImageLoaderManager.getInstance().loadImage((ImageView) baseViewHolder.getView(R.id.albumdetail_iv_album), coverUrl, imageLoadConfig);
            }
            baseViewHolder.addOnClickListener(R.id.albumdetail_iv_album);
            baseViewHolder.addOnClickListener(R.id.audio_layout_collect_album);
            baseViewHolder.addOnClickListener(R.id.albumdetail_iv_vip);

        } else if (albumDetailItem.getItemType() == 1) {

            // Non-members see the VIP tag instead of the download icon on rows with publish type
            // 2; every other combination, including all rows for members, shows the download icon
            // and hides the tag.
            if (!vipUser) {//非会员
                if (albumDetailItem.getPublishType() == 2) {//会员才能下载
                    baseViewHolder.setVisible(R.id.albumdetail_ll_vip_pod_tag, true);//vip标识和点击提示语
                    baseViewHolder.setVisible(R.id.albumdetail_ic_audio_download, false);//音频的下载
                } else {
                    baseViewHolder.setVisible(R.id.albumdetail_ll_vip_pod_tag, false);
                    baseViewHolder.setVisible(R.id.albumdetail_ic_audio_download, true);//音频的下载
                }

            } else {//会员
                if (albumDetailItem.getPublishType() == 2) {//会员才能下载
                    baseViewHolder.setVisible(R.id.albumdetail_ll_vip_pod_tag, false);//vip标识和点击提示语
                    baseViewHolder.setVisible(R.id.albumdetail_ic_audio_download, true);//音频的下载
                } else {
                    baseViewHolder.setVisible(R.id.albumdetail_ll_vip_pod_tag, false);
                    baseViewHolder.setVisible(R.id.albumdetail_ic_audio_download, true);//音频的下载
                }

            }


            // The item view's tag holds its DownloadViewHolder: the first bind of a view creates
            // one and records it for release, while later binds of the same recycled view reuse it
            // and rebind it to the new item.
            if (baseViewHolder.itemView.getTag() == null) {
                downloadHolder = new DownloadViewHolder(baseViewHolder.itemView);
                audioHolders.add(downloadHolder);
                baseViewHolder.itemView.setTag(downloadHolder);
            } else {
                downloadHolder = (DownloadViewHolder) baseViewHolder.itemView.getTag();
            }
            downloadHolder.bind(albumDetailItem);

            TextView nameText = baseViewHolder.getView(R.id.albumdetail_tv_audio_name);
            nameText.setText(albumDetailItem.getAudioName());
            nameText.requestLayout();

            //音频标记
            PayIconLoader.newRequest()
                    .setPublishType(albumDetailItem.getPublishType())
                    .setMarkType(albumDetailItem.isNew() ? 1 : 0)
                    .into(baseViewHolder.getView(R.id.albumdetail_iv_new));

            TextView playNoText = baseViewHolder.getView(R.id.albumdetail_tv_audio_play_no);
            // getDuration is formatted as elapsed seconds; for example 125 gives 02:05.
            baseViewHolder.setText(R.id.albumdetail_tv_audio_time, DateUtils.formatElapsedTime(albumDetailItem.getDuration()));
            baseViewHolder.addOnClickListener(R.id.albumdetail_audio_content);
            baseViewHolder.addOnClickListener(R.id.albumdetail_ic_audio_download);
            // The divider is hidden only at the last position; with 6 items, only position 5 hides
            // it.
            baseViewHolder.setVisible(R.id.albumdetail_deliver, baseViewHolder.getAdapterPosition() != getData().size() - 1);
            // The play state also drives AudioPlayingAnimator below, which gets the row's state
            // icon, name and play-number views keyed by the adapter position as a string.
            int audioPlayNo = albumDetailItem.getPlayState();
            // The last-played label shows only for the item flagged as last played and only while
            // its play state is 0.
            if (albumDetailItem.isLastPlayed()) {//当前音频是最后一次播放的音频
                //显示上次播放标记
                if (audioPlayNo == 0) {
                    baseViewHolder.setVisible(R.id.albumdetail_tv_last_play, true);
                } else {
                    baseViewHolder.setVisible(R.id.albumdetail_tv_last_play, false);
                }
            } else {
                baseViewHolder.setVisible(R.id.albumdetail_tv_last_play, false);
            }
            //播放动画
            AudioPlayingAnimator.bind((ImageView) baseViewHolder.getView(R.id.albumdetail_iv_audio_play_state), nameText, playNoText,
                    "" + baseViewHolder.getAdapterPosition(), audioPlayNo);
        }

    }

    /**
     * Releases all collected download holders when the observed lifecycle is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        L.debug(logTag, "onDestroy");
        releaseHolders();
    }

    /**
     * Clearing resumed suppresses the download-complete toast while the page is not in the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        L.debug(logTag, "onPause");
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        L.debug(logTag, "onResume");
        resumed = true;
        //是否为会员
        boolean vip = AccountCentre.getInstance().isVip();
        // Rebinds every row only when membership changed since the last check; for example, a user
        // who became a member while away sees badges hidden and download icons restored on return.
        if (vipUser != vip) {//如果vip信息发生变化了
            vipUser = vip;//更新下vip状态
            notifyDataSetChanged();
        }
    }


    /**
     * Per-row download state view: each state callback swaps the row's download icon, and
     * downloadingShown tracks whether the animated downloading drawable is already set.
     */
    class DownloadViewHolder extends DownloadStateHolder {
        private ImageView downloadIcon;
        private boolean downloadingShown;

        private void showDownloading() {
            // Setting the animated drawable only on the first start or progress call after another
            // state avoids resetting the image on every progress update.
            if (!downloadingShown) {
                downloadingShown = true;
                downloadIcon.setImageResource(R.drawable.replaceable_drawable_recommend_downloading_ani);
            }
        }

        /**
         * Idle and error both return to the default icon and clear the flag, so a later start sets
         * the animation again.
         */
        private void showDefaultIcon() {
            downloadingShown = false;
            downloadIcon.setImageResource(R.drawable.replaceable_drawable_recommend_download_default);
        }

        public DownloadViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onComplete(DownloadInfo downloadInfo, boolean within) {
            downloadingShown = false;
            downloadIcon.setImageResource(R.drawable.replaceable_drawable_recommend_downloaded);
            if (within && resumed) {
                if (!VideoDownloadHelper.INSTANCE.getFinishToastShown()) {
                    ToastUtil.showShortToast(AlbumDetailAdapter.this.mContext, "下载完成");
                    //设置标记，本次已经弹出过吐司了
                    VideoDownloadHelper.INSTANCE.setFinishToastShown(true);
                }
            }
        }

        @Override
        protected void onPause(DownloadInfo downloadInfo, boolean within) {
            downloadingShown = false;
            downloadIcon.setImageResource(R.drawable.replaceable_drawable_recommend_downloading);
        }


        @Override
        protected void onProgress(DownloadInfo downloadInfo, boolean within) {
            showDownloading();
        }
        @Override
        protected void onError(DownloadInfo downloadInfo, boolean within) {
            showDefaultIcon();
        }
        @Override
        protected void initView(View view) {
            downloadIcon = view.findViewById(R.id.albumdetail_ic_audio_download);
        }
        @Override
        protected void onIdle() {
            showDefaultIcon();
        }
        @Override
        protected void onStart(DownloadInfo downloadInfo, boolean within) {
            showDownloading();
        }
    }
}
