/*
 * Binds each VideoPlayErrorBean to a single text row, coloring and marking it by its selected flag
 * and forwarding taps on the text to the adapter's child-click listener.
 */
package com.ralbetec.jalnoren.core.service.widget.playerror;

import android.widget.TextView;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.core.service.R;

import java.util.List;


public class VideoPlayErrorAdapter extends BaseMultiItemQuickAdapter<VideoPlayErrorBean, BaseViewHolder> {

    public VideoPlayErrorAdapter(List<VideoPlayErrorBean> reasons) {
        super(reasons);

        // Type 0 is the only registered item type, so every bean must report type 0 to get this
        // layout.
        addItemType(0, R.layout.video_item_play_error);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayErrorBean reason) {
        final TextView textView = helper.getView(R.id.tv_reason);
        textView.setText(reason.getReason());
        textView.setSelected(reason.isSelected());

        if (reason.isSelected()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.video_color_play_error_text_selected));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.video_color_play_error_text_unselected));
        }

        // Registering the child view lets the OnItemChildClickListener set by the dialog receive
        // taps on the reason text.
        helper.addOnClickListener(R.id.tv_reason);
    }
}
