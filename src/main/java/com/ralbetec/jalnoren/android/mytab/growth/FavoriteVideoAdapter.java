/*
 * Binds rows of a ranked list of frequently watched videos, each showing a rank, album name, watch
 * minutes and a progress bar. Only item type 1 is registered and bound; any other type falls to an
 * empty default branch. A row's look depends on its adapter position. The top three rows get badge
 * backgrounds with no number, the first five get their own progress colors, and the divider line
 * is hidden on the last row.
 */
package com.ralbetec.jalnoren.android.mytab.growth;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.util.List;


/**
 * Description: 常看视频适配器
 */
public class FavoriteVideoAdapter extends BaseMultiItemQuickAdapter<FavoriteVideo, BaseViewHolder> {

    public FavoriteVideoAdapter(List<FavoriteVideo> data) {
        super(data);
        // Type 1 maps to the row layout, so data items must report type 1 to be drawn.
        addItemType(1, R.layout.my_tab_item_favorite_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteVideo item) {
        switch (item.getItemType()) {
            case 1:
                Context context = BaseApplication.getContext();
                int position = helper.getAdapterPosition();
                // 视频观看分钟数
                float time = DurationUtil.toMinutes(item.getPlayTime());
                // 设置序号
                String favoriteVideoNumber;
                // 前三显示背景图片，其余显示序号
                if (position <= 2) {
                    favoriteVideoNumber = "";
                } else {
                    // Ranks are 1-based, so position 3 shows "4".
                    favoriteVideoNumber = String.valueOf(position + 1);
                }
                int tvNumberId = R.id.tv_favorite_video_number;
                helper.setText(tvNumberId, favoriteVideoNumber);
                // 设置不同颜色背景
                if (helper.getAdapterPosition() == 0) {
                    helper.setBackgroundRes(tvNumberId, R.drawable.setting_favorite_video_1);
                } else if (helper.getAdapterPosition() == 1) {
                    helper.setBackgroundRes(tvNumberId, R.drawable.setting_favorite_video_2);
                } else if (helper.getAdapterPosition() == 2) {
                    helper.setBackgroundRes(tvNumberId, R.drawable.setting_favorite_video_3);
                } else {
                    helper.setBackgroundRes(tvNumberId, R.drawable.shape_favorite_video_other);
                }
                // 设置常看视频排行信息
                helper.setText(R.id.tv_favorite_video_name, item.getAlbumName());
                helper.setText(R.id.tv_favorite_video_time, DurationUtil.formatMinutes(item.getPlayTime()) + "分钟");
                ProgressBar progressBar = helper.getView(R.id.pb_favorite_video);
                int progress;
                // Progress measures minutes watched against a 60-minute scale. For example, 30
                // minutes gives 50, and 90 minutes is capped at 100.
                if (time >= 60) {
                    // 时长达到60分钟进度设置为100%
                    progress = 100;
                } else {
                    // 当前值/60min，取整
                    progress = (int) (time / 60 * 100);
                    // 时长大于0但进度不足1%时，设为1%
                    if (time > 0 && progress < 1) {
                        // For example, 0.3 minutes gives 0.3 / 60 * 100 = 0.5, which truncates to
                        // 0 and is raised here to 1 so some watching still shows. Exactly 0
                        // minutes stays at 0.
                        progress = 1;
                    }
                }

                progressBar.setProgress(progress);
                // Positions 0 to 4 each get their own progress drawable, and position 5 and later
                // share one.
                if (position == 0) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_1));
                } else if (position == 1) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_2));
                } else if (position == 2) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_3));
                } else if (position == 3) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_4));
                } else if (position == 4) {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_5));
                } else {
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_6));
                }
                // 进度条置灰
                if (item.isDisabled()) {
                    // Applied after the positional drawable, so a disabled row is gray whatever
                    // its rank.
                    progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
                            R.drawable.setting_favorite_video_progress_gray));
                }

                // Every row except the last shows its divider.
                helper.setVisible(R.id.iv_favorite_video_line, position != getItemCount() - 1);
                break;
            default:
                break;
        }
    }
}
