/*
 * Binds each video of an episode list into a row with a playing animation, a position number, a
 * name and a tag icon, and colours the row by selection, VIP status and popup rules. Binding
 * records which tag drawable was chosen for each video ID, and the VIP-ahead checks read that
 * record back, so they only know rows already bound. The cached VIP flag is rechecked on resume or
 * through refreshVip, and a change re-binds every row. Setters only store values, which rows show
 * once they are bound again.
 */
package com.ralbetec.jalnoren.android.videoplay.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.videoplay.R;
import com.ralbetec.jalnoren.android.videoplay.interfaces.IPopupWindow;

import com.ralbetec.android.base.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import paypolicy.PayPolicyChecker;

import com.ralbetec.jalnoren.core.service.video.VideoTagHelper;

public class VideoListenAnthologyAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> implements LifecycleObserver {
    private static final String TAG = "VideoListenAnthologyAdapter";
    private boolean playing;
    private int selectedPosition;
    private boolean numbered;
    private boolean highlightEnabled;
    private boolean hideIndex;
    private boolean vipTagEnabled;
    private int tagType;
    /**
     * Video ID to the drawable resource VideoTagHelper returned on the last bind. Entries are
     * overwritten on re-bind and never removed.
     */
    private Map<Integer, Integer> tagByVideoId = new HashMap<>();
    /**
     * VIP status cached at construction and compared with AccountCentre in onResume and refreshVip
     * to decide whether to re-bind.
     */
    private boolean vip;

    private IPopupWindow.PopupListener popupCallback;

    public VideoListenAnthologyAdapter(@Nullable List<VideoDetailBean> data, String page, boolean numbered, boolean highlightEnabled,
            boolean hideIndex, int tagType) {
        super(R.layout.video_item_viodeo_listen_anthology, data);
        this.numbered = numbered;
        this.highlightEnabled = highlightEnabled;
        this.hideIndex = hideIndex;
        this.tagType = tagType;
        vip = AccountCentre.getInstance().isVip();
    }


    /**
     * Runs only while the adapter is added as an observer to a Lifecycle. It re-binds all rows
     * only when VIP status changed since the last check.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        L.log(TAG, "onResume");
        boolean vipNow = AccountCentre.getInstance().isVip();
        if (vip != vipNow) {
            vip = vipNow;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean item) {
        LinearLayout llItem = helper.getView(R.id.ll_video_item);
        ImageView ivPlaying = helper.getView(R.id.iv_video_playing);
        ImageView ivTag = helper.getView(R.id.iv_video_tag);
        TextView tvPosition = helper.getView(R.id.tv_video_position);
        TextView tvName = helper.getView(R.id.tv_video_name);

        int no = item.getNo();
        String noString = String.valueOf(no);

        //标签
        int tagResId = VideoTagHelper.showTag(ivTag, item, tagType, vipTagEnabled, numbered, true);
        // Records this bind's tag so isVipAhead, used below and by isVipAheadAt, can find it by
        // video ID.
        tagByVideoId.put(item.getID(), tagResId);
        // A row counts as current either by matching selectedPosition or by the bean's own
        // selected flag, so two rows can be highlighted at once.
        if (helper.getLayoutPosition() == getSelectedPosition() || item.isSelected()) {
            ivPlaying.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.GONE);
            // The playing image's drawable must be an AnimationDrawable or this cast throws. The
            // animation runs only while playing is true.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivPlaying.getDrawable();
            if (playing) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }

            int textColorResId = R.color.video_listen_anthology_select;

            int colorSelect = ContextCompat.getColor(mContext, textColorResId);
            tvName.setTextColor(colorSelect);
            tvPosition.setTextColor(colorSelect);
        } else {
            ivPlaying.setVisibility(View.GONE);
            tvPosition.setVisibility(View.VISIBLE);
            ((AnimationDrawable) ivPlaying.getDrawable()).stop();
            int textColorResId = R.color.video_color_333333;
            // For non-VIP users, items tagged VIP-ahead or with publish type 2 get the grey name
            // colour.
            if (!vip && (isVipAhead(item) || item.getPublishType() == 2)) {
                textColorResId = R.color.color_999999;
            }
            // The popup listener can also grey out any item it reports it cannot show.
            if (popupCallback != null && !popupCallback.canShow(item)) {
                textColorResId = R.color.color_999999;
            }
            tvName.setTextColor(ContextCompat.getColor(mContext, textColorResId));
            tvPosition.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        // Numbered lists show the bean's own number. Otherwise the position is 1-based, so layout
        // position 0 shows 1. With hideIndex set, the position text is left unset.
        if (numbered) {
            if (!hideIndex) {
                tvPosition.setText(noString);
            }
            tvName.setText(item.getName());
        } else {
            if (!hideIndex) {
                tvPosition.setText(String.valueOf(helper.getLayoutPosition() + 1));
            }
            tvName.setText(item.getName());
        }

        llItem.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.tv_divider, true);
    }

    /**
     * Reads the tag recorded during convert. An item not bound yet, or bound with a different tag,
     * gives false.
     */
    private boolean isVipAhead(VideoDetailBean videoDetailBean) {
        if (videoDetailBean == null) {
            return false;
        }
        Integer tag = tagByVideoId.get(videoDetailBean.getID());
        return tag != null && tag == R.drawable.common_tag_vip_ahead_s2;
    }

    public boolean isVipAheadAt(int position) {
        if (mData == null) {
            return false;
        }
        return isVipAhead(mData.get(position));
    }

    /**
     * Gets the price type from price, VIP price and price info, and returns true only for type 6
     * when no reference price exists. The position must lie within mData.
     */
    public boolean isPurchaseRequired(int position) {
        int priceType = PayPolicyChecker.getInstance().getPriceType(mData.get(position).getPrice(), mData.get(position).getVipPrice(),
                mData.get(position).getPriceInfo());
        boolean hasVipPeriod = PayPolicyChecker.hasRefPrice(mData.get(position).getPrice(), mData.get(position).getRefPrice());
        return priceType == 6 && !hasVipPeriod;
    }

    /**
     * Same check as onResume, for callers that learn of a VIP change outside the lifecycle.
     */
    public void refreshVip() {
        boolean vipNow = AccountCentre.getInstance().isVip();
        if (vip != vipNow) {
            vip = vipNow;
            notifyDataSetChanged();
        }
    }

    public void setPopupCallback(IPopupWindow.PopupListener popupCallback) {
        this.popupCallback = popupCallback;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isVip() {
        return vip;
    }

    public void setNumbered(boolean numbered) {
        this.numbered = numbered;
    }

    public void setHideIndex(boolean hideIndex) {
        this.hideIndex = hideIndex;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Read by convert, so rows already on screen keep their highlight until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setVipTagEnabled(boolean vipTagEnabled) {
        this.vipTagEnabled = vipTagEnabled;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
