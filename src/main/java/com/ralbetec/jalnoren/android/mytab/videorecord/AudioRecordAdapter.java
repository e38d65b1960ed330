/*
 * Binds one recent-play audio record to a list row: title, play date, album name, cover image, a
 * selection mark shown only in edit mode, a pay badge by publish type, and a play-state animation.
 * The two image configs are built once in the constructor and reused for every row. Edit mode is a
 * plain flag read during binding, so whoever calls setEditMode must also trigger a rebind to make
 * the change visible.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;


import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import com.ralbetec.jalnoren.android.listen.audio.AudioPlayingAnimator;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import java.text.SimpleDateFormat;
import java.util.List;


/**
 * 音频记录adapter
 *
 */
public class AudioRecordAdapter extends BaseQuickAdapter<AudioRecordItem, BaseViewHolder> {
    //编辑模式
    private boolean editMode;
    /**
     * Static-image cover config: default audio placeholder and error image, crop type 0, and
     * corners rounded with radius 15.
     */
    private ImageLoadConfig imageConfig;
    /**
     * Same options as imageConfig but with setAsGif(true); it is chosen only for cover URLs ending
     * in ".gif".
     */
    private ImageLoadConfig gifConfig;

    public AudioRecordAdapter(int layoutResId, @Nullable List<AudioRecordItem> data) {
        super(layoutResId, data);
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_audio_default)
                .setErrorResId(R.drawable.common_audio_default)
                .setCropType(0)
                .setRoundedCorners(true)
                .setRoundingRadius(15)
                .build();
        gifConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(R.drawable.common_audio_default).setErrorResId(R.drawable.common_audio_default)
                .setCropType(0).setRoundedCorners(true).setRoundingRadius(15).setAsGif(true).build();
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioRecordItem item) {
        TextView tvAudioName = helper.getView(R.id.my_tab_record_tv_audio_name);
        RecordViewBean record = item.getRecord();
        tvAudioName.setText(record.getItemName());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Play time is stored in seconds and SimpleDateFormat expects milliseconds, so it is
        // scaled first; a stored 90 becomes 90000 ms.
        String dateStr = simpleDateFormat.format(record.getPlayTime() * 1000L);
        helper.setText(R.id.my_tab_record_tv_audio_date, dateStr);

        TextView tvSecondText = helper.getView(R.id.my_tab_record_tv_album_or_second_audio);
        tvSecondText.setVisibility(View.VISIBLE);
        tvSecondText.setText(record.getAlbumName());

        // The album cover takes priority; the item's own cover is used only when the album cover
        // is null or empty.
        if(TextUtils.isEmpty(record.getAlbumCoverUrl())){
            ImageLoadConfig config = imageConfig;
            // The null check is needed here because an empty album cover says nothing about the
            // item cover, which may itself be null.
            if(null != record.getItemCoverUrl() && record.getItemCoverUrl().endsWith(".gif")){
                config = gifConfig;
            }
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.my_tab_record_iv_audio_image), record.getItemCoverUrl(),config);
        }else{
            ImageLoadConfig config = imageConfig;
            if(null != record.getAlbumCoverUrl() && record.getAlbumCoverUrl().endsWith(".gif")){
                config = gifConfig;
            }
            ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.my_tab_record_iv_audio_image), record.getAlbumCoverUrl(),config);
        }

        ImageView ivSelect = helper.getView(R.id.my_tab_record_iv_audio_select);
        // In edit mode the mark reflects the selection flag on the RecordViewBean itself, so it
        // survives rebinding; outside edit mode the mark is removed from layout.
        if (editMode) {
            ivSelect.setVisibility(View.VISIBLE);
            if (record.isSelected()) {
                ivSelect.setImageResource(R.drawable.common_item_action_selected);
            } else {
                ivSelect.setImageResource(R.drawable.common_item_action_unselect);
            }
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        PayIconLoader.newRequest()
                .setPublishType(record.getPublishType())
                .into((ImageView) helper.getView(R.id.my_tab_record_iv_album_mark));

        AudioPlayingAnimator.bindPlayState((ImageView) helper.getView(R.id.my_tab_record_iv_audio_play_state),tvAudioName,item.getPlayState());
        // Hides the divider under the last data row only; with 3 items, position 2 is the last one
        // and gets no divider.
        helper.setVisible(R.id.my_tab_record_audio_divider, helper.getAdapterPosition() != getData().size() - 1);

    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; nothing is redrawn until the adapter is notified.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
