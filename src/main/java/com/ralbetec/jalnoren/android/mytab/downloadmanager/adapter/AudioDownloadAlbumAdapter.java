/*
 * Lists downloaded audio albums with cover, name, track count and total size, with an optional
 * multi-select mode. Selected rows are tracked in selectedPositions, keyed by adapter position,
 * and only a nonzero stored value counts as selected. toggleSelection changes one entry and its
 * mark at once, and convert redraws the marks from the map whenever a row is bound.
 * setEditMode(false) clears every selection.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

import java.util.List;



public class AudioDownloadAlbumAdapter extends BaseQuickAdapter<DownloadAlbumBean, BaseViewHolder> {
    /**
     * Maps adapter position to item value; an entry counts as selected only if its value is
     * nonzero.
     */
    private SparseArray<Integer> selectedPositions = new SparseArray<>();
    private boolean editMode = false;
    private ImageLoadConfig imageConfig;

    public AudioDownloadAlbumAdapter(@Nullable List<DownloadAlbumBean> data) {
        super(R.layout.my_tab_download_item_audio_action_album, data);
        this.imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.replaceable_drawable_image_default)
                .setErrorResId(R.drawable.replaceable_drawable_image_default)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadAlbumBean item) {
        ImageView ivAudioAlbumSelect = helper.getView(R.id.my_tab_download_iv_audio_album_select);

        RoundedImageView albumImage = helper.getView(R.id.my_tab_download_iv_audio_album_image);
        TextView tvAlbumName = helper.getView(R.id.my_tab_download_tv_audio_album_name);
        TextView tvAlbumNumber = helper.getView(R.id.my_tab_download_tv_audio_album_number);
        TextView tvAlbumSize = helper.getView(R.id.my_tab_download_tv_audio_album_size);

        if (editMode) {
            // Absent keys return the default 0, so an unselected mark is drawn both for missing
            // positions and for entries stored as 0.
            if (selectedPositions.get(helper.getAdapterPosition(), 0) != 0) {
                ivAudioAlbumSelect.setImageResource(R.drawable.common_item_action_selected);
            } else {
                ivAudioAlbumSelect.setImageResource(R.drawable.common_item_action_unselect);
            }
            ivAudioAlbumSelect.setVisibility(View.VISIBLE);
        } else {
            ivAudioAlbumSelect.setVisibility(View.GONE);
        }

        ImageLoaderManager.getInstance().loadImage(albumImage, item.getAlbumImage(), imageConfig);
        tvAlbumName.setText(item.getAlbumName());
        // Track-count label: 8 gives "共8首".
        tvAlbumNumber.setText("共" + item.getAlbumNumber() + "首");
        tvAlbumSize.setText(Formatter.formatFileSize(mContext, item.getAlbumFileLength()));
        // Taps on the mark are passed on to the row through performClick, so the row's click
        // listener does the handling.
        ivAudioAlbumSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
        // The last row's divider is INVISIBLE; every other row shows it.
        helper.setVisible(R.id.my_tab_download_view_divider, helper.getAdapterPosition() == getData().size() - 1 ? false : true);
    }

    public void setEditMode(boolean editMode) {
        /** 如果退出多选模式，所有已选项将恢复为未选中状态，清空所有已选择的索引 */
        if (!editMode) {
            selectedPositions.clear();
        }
        this.editMode = editMode;
    }

    public void toggleSelection(int position, ImageView selectView, int itemValue) {
        // Toggling position 2 with value 5 stores 2→5 and shows the selected mark, and a second
        // toggle removes the entry. A value of 0 is stored but still reads as unselected, so the
        // next toggle stores it again.
        if (selectedPositions.get(position, 0) != 0) {
            selectView.setImageResource(R.drawable.common_item_action_unselect);
            selectedPositions.remove(position);
        } else {
            selectView.setImageResource(R.drawable.common_item_action_selected);
            selectedPositions.put(position, itemValue);
        }
    }

    /**
     * Returns the live map, not a copy, so the caller's edits show up in later binds and toggles.
     */
    public SparseArray<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Swaps in a new map; a later setEditMode(false) clears this new map.
     */
    public void setSelectedPositions(SparseArray<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }
}
