/*
 * Binds AudioColumnItemBean rows to a list layout, showing name, formatted duration, a 1-based
 * index, the playing-state animation, and a VIP tag with a name margin chosen by publish type, VIP
 * status and source page. VIP status is cached when the adapter is built and re-read on ON_RESUME
 * once the adapter is registered as a lifecycle observer. A change in status rebinds every row.
 * Clicks on audio_list_parent are registered through addOnClickListener for the base adapter to
 * report.
 */
package com.ralbetec.jalnoren.android.listen.audio.list;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioColumnItemBean;

import java.util.List;

import com.ralbetec.android.util.DensityUtils;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;

import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import com.ralbetec.jalnoren.account.AccountCentre;

import com.ralbetec.android.base.util.L;

public class PlayAudioAdapter extends BaseQuickAdapter<AudioColumnItemBean, BaseViewHolder>
        implements LifecycleObserver {

    private static final String TAG = "PlayAudioAdapter";

    /**
     * convert reads this cached copy instead of asking AccountCentre for every row, so all rows in
     * one pass use the same status.
     */
    private boolean isVip;

    public PlayAudioAdapter(int layoutResId, @Nullable List<AudioColumnItemBean> data) {
        super(layoutResId, data);
        isVip = AccountCentre.getInstance().isVip();
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioColumnItemBean item) {
        // audioPlayLen is parsed as whole seconds for formatElapsedTime, so "125" shows as 02:05.
        // Null or non-numeric text throws NumberFormatException during binding. The row number is
        // the adapter position plus one, so the first row shows 1.
        helper.setText(R.id.tv_audio_name, item.getAudioName())
                .setText(R.id.tv_audio_time, DateUtils.formatElapsedTime(Long.parseLong(item.getAudioPlayLen())))
                .setText(R.id.tv_number, String.valueOf(helper.getAdapterPosition() + 1));

        View llAudioName = helper.getView(R.id.ll_audio_name);
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvAudioName = helper.getView(R.id.tv_audio_name);
        helper.addOnClickListener(R.id.audio_list_parent);
        AudioPlayingAnimator.bind(helper.getView(R.id.iv_audio_play_state), tvAudioName, tvNumber, String.valueOf(helper.getAdapterPosition() + 1), item.getPlaybackState());

        tvAudioName.requestLayout();
        // Rows from the cache or download pages count as offline. On those pages the VIP tag stays
        // hidden even for paid content.
        boolean isOfflinePage = "page_cache".equals(item.getAudioBelongPage()) || "page_download".equals(item.getAudioBelongPage());
        // New params are built on every bind, so margins from a recycled row never carry over to
        // the next item.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        int end;
        // Only publishType 2, for a non-VIP user, on an online page shows the tag and widens the
        // end margin to 55dp to make room for it. Every other combination hides the tag and uses
        // 14dp.
        if (!isVip && item.getPublishType() == 2) {
            //非vip 收费内容
            if (isOfflinePage) {
                helper.setVisible(R.id.ll_vip_pod_tag, false);
                end = DensityUtils.dp2px(14.0F);
            } else {
                helper.setVisible(R.id.ll_vip_pod_tag, true);
                end = DensityUtils.dp2px(55.0F);
            }
        } else if (isVip && item.getPublishType() == 2) {
            helper.setVisible(R.id.ll_vip_pod_tag, false);
            end = DensityUtils.dp2px(14.0F);
        } else {
            helper.setVisible(R.id.ll_vip_pod_tag, false);
            end = DensityUtils.dp2px(14.0F);
        }
        // The start margin of 65dp and top margin of 9dp are fixed; only the end margin changes
        // between cases.
        layoutParams.setMargins(DensityUtils.dp2px(65.0F), DensityUtils.dp2px(9.0F), end, 0);
        llAudioName.setLayoutParams(layoutParams);
        // The pay icon is requested for every row, whatever tag visibility was chosen above.
        PayIconLoader.newRequest()
                .setPublishType(item.getPublishType())
                .into(helper.getView(R.id.iv_vip_tag));
    }

    /**
     * Runs only if this adapter was added as an observer to a Lifecycle. Comparing against the
     * cached flag avoids a full rebind when VIP status has not changed.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    void onResume() {
        L.debug(TAG, "onResume");
        boolean vip = AccountCentre.getInstance().isVip();
        if (isVip != vip) {
            isVip = vip;
            notifyDataSetChanged();
        }
    }
}
