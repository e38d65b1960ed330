/*
 * Binds each album-detail item to a playlist row: its name, formatted duration, 1-based row
 * number, a pay icon, a divider and a play-state indicator. A tag is shown only for items with
 * publish type 2 when the viewer is not VIP. The VIP flag is read once at construction and cached,
 * so refreshVip must be called after the account changes for the tags to update.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.list;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;

import java.util.List;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

public class ScenesAudioPlaylistAdapter extends BaseQuickAdapter<AlbumDetailItem, BaseViewHolder> {

    /**
     * Cached VIP status; convert reads only this, so it stays stale until refreshVip runs.
     */
    private boolean isVip;

    public ScenesAudioPlaylistAdapter(Context context, int layoutId, List<AlbumDetailItem> data) {
        super(layoutId, data);
        isVip = AccountCentre.getInstance().isVip();
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumDetailItem item) {
        TextView audioName = helper.getView(R.id.tv_audio_name);
        TextView audioTime = helper.getView(R.id.tv_audio_time);
        TextView audioNumber = helper.getView(R.id.tv_number);


        audioName.setText(item.getAudioName());

        // The duration is read as seconds, so 125 shows as "02:05".
        audioTime.setText(DateUtils.formatElapsedTime(item.getDuration()));
        // Adapter positions start at 0, so the first row shows "1".
        audioNumber.setText(String.valueOf(helper.getAdapterPosition() + 1));

        if (!isVip && item.getPublishType() == 2) {
            helper.setVisible(R.id.ll_vip_pod_tag, true);
        }else {
            helper.setVisible(R.id.ll_vip_pod_tag, false);
        }
        PayIconLoader.newRequest().setPublishType(item.getPublishType()).into(helper.getView(R.id.iv_audio_tag));
        // 分割线 最后一个隐藏,其它的显示
        helper.setVisible(R.id.audio_deliver, helper.getAdapterPosition() != mData.size() - 1);

        AudioPlayingAnimator.bindPlayState(helper.getView(R.id.iv_audio_play_state), audioName, item.getPlayState());
    }

    /**
     * Rereads VIP status and rebinds every row so the tags match it.
     */
    public void refreshVip() {
        isVip = AccountCentre.getInstance().isVip();
        notifyDataSetChanged();
    }
}
