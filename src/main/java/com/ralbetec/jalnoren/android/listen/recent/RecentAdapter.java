/*
 * Binds each RecentAudioBean to one list row. It loads the cover through Glide with shared
 * rounded-corner options and fills in the name and subtitle. It shows the length as elapsed time
 * and passes the state icon, title view and item play state to AudioPlayingAnimator.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import android.text.format.DateUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.util.List;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;

/**
 * 最近播放的适配器
 */

public class RecentAdapter extends BaseQuickAdapter<RecentAudioBean, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every row, so each bind does not allocate new
     * options.
     */
    private RequestOptions requestOptions;

    public RecentAdapter(int layoutResId, @Nullable List<RecentAudioBean> data) {
        super(layoutResId, data);
        // The default cover serves as both placeholder and error image. The corner radius from
        // the listen cover dimension is taken in pixels here.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_default)
                .error(R.drawable.common_audio_default)
                .transform(new RoundedCorners(BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.listen_audio_cover_radius)));
    }



    @Override
    protected void convert(BaseViewHolder helper, RecentAudioBean item) {
        Glide.with(mContext)
                .load(item.getAudioImage())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.recent_iv_audio));
        TextView tvName = helper.getView(R.id.recent_tv_audio_name);
        tvName.setText(item.getAudioName());

        helper.setText(R.id.recent_tv_audio_second_name, item.getAudioSecondName());
        // formatElapsedTime treats the value as seconds, so 125 shows as 02:05 and 3725 as
        // 1:02:05.
        helper.setText(R.id.recent_tv_time, DateUtils.formatElapsedTime(item.getAudioPlayLen()));
        // The item's play state is written by the fragment on playback changes, so a row redraws
        // its animation only after the adapter is notified.
        AudioPlayingAnimator.bindPlayState(helper.getView(R.id.recent_iv_audio_state), tvName, item.getPlayState());

    }
}
