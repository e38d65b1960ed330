/*
 * Binds each cached video album row with its cover, name, item count, total size and a select icon
 * that is shown only in edit mode. The selection is a SparseArray that maps adapter position to
 * album id. toggleSelection writes to it and updates the tapped icon directly, while convert reads
 * it on every rebind. Callers switch modes through setEditMode and must refresh the list
 * themselves, because neither setEditMode nor setSelectedPositions notifies the adapter.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;


import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoCacheAlbumBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

import com.ralbetec.jalnoren.base.utils.RadiusUtils;

public class VideoCacheAlbumAdapter extends BaseQuickAdapter<VideoCacheAlbumBean,BaseViewHolder>{
    /**
     * The two prebuilt configs share the same placeholder, error image and rounded corners. The
     * GIF config only adds setAsGif, and convert picks one of them for each row.
     */
    private ImageLoadConfig imageConfig;
    private ImageLoadConfig gifImageConfig;
    //选择的专辑索引与专辑Id的映射(Key：专辑索引，Value：专辑Id)
    private SparseArray<Integer> selectedPositions = new SparseArray<>();
    /**
     * convert reads this to decide whether the select icon is shown. It stays false until
     * setEditMode(true) is called.
     */
    private boolean editMode = false;
    public VideoCacheAlbumAdapter(@Nullable List<VideoCacheAlbumBean> data) {
        super(R.layout.my_tab_download_item_video_action_album, data);
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.replaceable_drawable_image_default)
                .setErrorResId(R.drawable.replaceable_drawable_image_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        gifImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.replaceable_drawable_image_default)
                .setErrorResId(R.drawable.replaceable_drawable_image_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCacheAlbumBean item) {
        ImageView ivSelect = (ImageView) helper.getView(R.id.my_tab_download_iv_video_select);
        ImageView ivAlbumImage = (ImageView) helper.getView(R.id.my_tab_download_iv_video_album_image);
        TextView tvAlbumName = (TextView) helper.getView(R.id.my_tab_download_tv_video_album_name);
        TextView tvAlbumNumber = (TextView) helper.getView(R.id.my_tab_download_tv_video_album_number);
        TextView tvAlbumSize = (TextView) helper.getView(R.id.my_tab_download_tv_video_album_size);
        if (editMode) {
            // A position counts as selected when the map holds a non-zero album id for it. A
            // missing key falls back to 0.
            boolean selected = selectedPositions.get(helper.getAdapterPosition(), 0) != 0;
            if (selected) {
                ivSelect.setImageResource(R.drawable.common_item_action_selected);
            } else {
                ivSelect.setImageResource(R.drawable.common_item_action_unselect);
            }
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        // GIF cover URLs go through loadGif with the GIF config, and every other URL goes through
        // loadImage with the static config.
        if (ImageUrlUtils.isGif(item.getAlbumImage())) {
            ImageLoaderManager.getInstance().loadGif(ivAlbumImage, item.getAlbumImage(), gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(ivAlbumImage, item.getAlbumImage(), imageConfig);
        }
        tvAlbumName.setText(item.getAlbumName());
        tvAlbumNumber.setText("共" + item.getAlbumNumber() + "首");
        // Turns the album's byte length into a locale-aware size string.
        tvAlbumSize.setText(Formatter.formatFileSize(mContext, item.getAlbumFileLength()));

        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon passes its tap on to the row's own click, so the item-click handling
                // set by the owner does the toggling. Without this, the clickable icon would take
                // the tap for itself.
                helper.itemView.performClick();
            }
        });

        // Hides the divider only on the last row. With 3 albums, positions 0 and 1 show it and
        // position 2 does not.
        boolean showDivider = helper.getAdapterPosition() != getData().size() - 1;
        helper.setVisible(R.id.my_tab_download_view_divider, showDivider);
    }

    /**
     * Leaving edit mode throws away every selection, while entering it keeps whatever is already
     * selected.
     */
    public void setEditMode(boolean isEditMode) {
        if (!isEditMode) {
            selectedPositions.clear();
        }
        editMode = isEditMode;
    }

    /**
     * Flips one position. A selected position is removed and its icon set to unselected; otherwise
     * the album id is stored and the icon set to selected. The icon changes in place, without a
     * rebind.
     */
    public void toggleSelection(int position, ImageView ivSelect, int albumId) {
        boolean selected = selectedPositions.get(position, 0) != 0;
        if (selected) {
            ivSelect.setImageResource(R.drawable.common_item_action_unselect);
            selectedPositions.remove(position);
        } else {
            ivSelect.setImageResource(R.drawable.common_item_action_selected);
            selectedPositions.put(position, albumId);
        }
    }

    /**
     * Returns the live map, so a caller that clears or fills it changes the adapter's selection
     * directly.
     */
    public SparseArray<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Replaces the map object, so a reference taken earlier from getSelectedPositions no longer
     * tracks the adapter.
     */
    public void setSelectedPositions(SparseArray<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }
}
