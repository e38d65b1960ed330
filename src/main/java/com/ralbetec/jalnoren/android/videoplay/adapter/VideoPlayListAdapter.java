/*
 * Binds a list of video items into one item layout. Each thumbnail is loaded through Glide
 * options, left untinted when the row is selected and dimmed otherwise, and a downloaded tag is
 * shown when the video's download has finished. The first time an item view is bound, it gets a
 * VideoPlayItemViewHolder; that holder registers on EventBus, is stored in the view's tag, and is
 * added to the holders list. The holder reads download state from DownloadManager when bound and
 * refreshes it from DownloadEvent posts for finished video downloads. The holders are unregistered
 * when releaseHolders runs, which onStateChanged does on ON_DESTROY.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.base.utils.DownloadKeyUtil;
import com.ralbetec.jalnoren.base.utils.UIUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayListAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> implements LifecycleEventObserver {

    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private RequestOptions requestOptions;
    /**
     * Every holder created in convert, kept so releaseHolders can unregister each one from
     * EventBus.
     */
    private List holders = new ArrayList<>();
    /**
     * Reassigned on every convert call, so it only refers to the holder of the row bound most
     * recently.
     */
    private VideoPlayItemViewHolder itemHolder;
    private int cornerRadius;
    private boolean hideDownloadTag;
    private PorterDuffColorFilter transparentFilter;
    /**
     * SRC_ATOP paints black at alpha 0x33 (51 of 255, about 20%) over the thumbnail's opaque
     * pixels only, darkening rows that are not selected.
     */
    private PorterDuffColorFilter dimFilter;

    public VideoPlayListAdapter(List<VideoDetailBean> data, boolean hideDownloadTag) {
        super(R.layout.video_item_video_play_list,data);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.video_play_list_item_default)
                .error(R.drawable.video_play_list_item_default)
                .format(DecodeFormat.PREFER_RGB_565)
                .encodeFormat(Bitmap.CompressFormat.WEBP);
        this.hideDownloadTag = hideDownloadTag;
        cornerRadius = DensityUtils.dp2px(3f);
        transparentFilter =new PorterDuffColorFilter(Color.TRANSPARENT,PorterDuff.Mode.SRC_ATOP);
        dimFilter =new PorterDuffColorFilter(Color.argb(0x33,0,0,0),PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean item) {
        // A null tag means this view has never been bound, so exactly one holder, and one EventBus
        // registration, is created per item view; recycled views reuse the tagged holder.
        if(holder.itemView.getTag()==null){
            itemHolder = new VideoPlayItemViewHolder(holder.itemView);
            holders.add(itemHolder);
            holder.itemView.setTag(itemHolder);
        }
        else {
            itemHolder = (VideoPlayItemViewHolder)holder.itemView.getTag();
        }
        ImageView ivVideo = holder.getView(R.id.iv_video);
        // A row counts as selected if its adapter position equals selectedPosition or if the bean
        // itself is flagged; for example, with selectedPosition 2, row 2 is selected even if its
        // bean flag is false.
        boolean isSelected = holder.getAbsoluteAdapterPosition() == getSelectedPosition() || item.isSelected();
        if(isSelected){
            ivVideo.setColorFilter(transparentFilter);
        }
        else {
            ivVideo.setColorFilter(dimFilter);
        }
        holder.setVisible(R.id.iv_video_selected_bg,isSelected);
        UIUtils.loadImage(ivVideo,item.getImg(), requestOptions);
        // bind re-reads download state for the new bean, because a recycled holder may still carry
        // the previous bean.
        itemHolder.bind(item);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 释放持有的资源，在页面close时调用
     */
    public void releaseHolders(){
        if(holders==null||holders.isEmpty()){
            return ;
        }
        for (Object holderObject: holders){
            // The cast holds because convert only ever adds VideoPlayItemViewHolder instances.
            EventViewHolder holder = (EventViewHolder)holderObject;
            holder.release();
        }
        // Clearing means a second call finds an empty list and returns early rather than
        // unregistering again.
        holders.clear();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Other lifecycle events are ignored; holders stay registered until the owner is
        // destroyed.
        if(event== Lifecycle.Event.ON_DESTROY){
            releaseHolders();
        }
    }

    /**
     * Per-view helper that keeps the bound bean's download state code and the downloaded tag in
     * step with DownloadManager and DownloadEvent posts.
     */
    public class VideoPlayItemViewHolder implements EventViewHolder {

        private View downloadedTag;
        private VideoDetailBean bean;

        /**
         * Registration happens here and lasts until release, so every holder created must
         * eventually be released.
         */
        public VideoPlayItemViewHolder(View view){
            //注册事件总线
            EventBus.getDefault().register(this);
            downloadedTag = view.findViewById(R.id.iv_video_downloaded_tag);

        }

        @Override
        public void release() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * A null info writes 0. A non-null info with a null state returns early and keeps the
         * bean's previous code. Unlisted states fall back to 1. Note that STOPPED maps to 3 and
         * ERROR to 4.
         */
        public void updateState(DownloadInfo downloadInfo){
            if(downloadInfo!=null) {
                /*
                 * DOWNLOAD_STATUS_WAITING  表示等待下载 1
                 * DOWNLOAD_STATUS_DOWNLOADING  正在下载 2
                 * DOWNLOAD_STATUS_PAUSING  暂停下载 3
                 * DOWNLOAD_STATUS_ERROR 错误 4
                 * DOWNLOAD_STATUS_FINISH  完成 5
                 */
                if (downloadInfo.getState() == null) {
                    return;
                }
                switch (downloadInfo.getState()) {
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
                        bean.setState(1);//其他状态显示等待状态
                        break;
                }
            }
            else {
                bean.setState(0);//未下载
            }
        }


        public void bind(VideoDetailBean bean) {
            try {
                this.bean = bean;
                // The lookup key combines the bean's ID and album ID and is paired with its
                // default language; if an IllegalArgumentException is thrown, the tag and state
                // are left untouched, but the bean is already stored.
                DownloadInfo downloadInfo = DownloadManager.getDownloadInfoBySourceId2(DownloadKeyUtil.Companion.formatKey(bean.getID(),bean.getAlbumId()),bean.getDefaultLang());
                // The tag shows only for a FINISHED download and only when hideDownloadTag is
                // false.
                boolean finished = downloadInfo!=null&&downloadInfo.getState()== DownloadState.FINISHED;
                if(downloadedTag!=null){
                    downloadedTag.setVisibility(finished&&!hideDownloadTag?View.VISIBLE:View.GONE);
                }
                updateState(downloadInfo);
            } catch (IllegalArgumentException e){
                e.printStackTrace();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(DownloadEvent event) {
            // Only finished video downloads are handled; other types and states are dropped here.
            if(event.downloadInfo!=null&&event.downloadInfo.getType()== DownloadInfo.Type.VIDEO){
                if (event.downloadInfo.getState() == DownloadState.FINISHED){
                    // The item is matched by the ID parsed from the download's source key against
                    // the bound bean's ID.
                    int id = DownloadKeyUtil.Companion.parseKeyId(event.downloadInfo.getSourceId());
                    if(bean.getID()==id){
                        updateState(event.downloadInfo);
                        // updateState has just set code 5, so the tag becomes visible unless
                        // hideDownloadTag is set.
                        updateTagVisibility(downloadedTag, bean);
                    }
                }
            }
        }

    }

    /**
     * Reads the bean's state code rather than a DownloadInfo, so code 5 alone decides whether the
     * tag shows.
     */
    private void updateTagVisibility(View view, VideoDetailBean bean){
        if(view!=null){
            view.setVisibility(bean.getState()==5&&!hideDownloadTag? View.VISIBLE: View.GONE);
        }
    }

}
