/*
 * Lists downloaded video albums with cover, name, episode count and total size, and supports
 * selecting albums for batch actions. Selection lives in a SparseArray keyed by adapter position,
 * holding the album id. setEditMode turns the marks on or off, toggleSelected flips one row, and
 * the getter and setter expose the map itself. Covers load as GIFs when the URL is a GIF,
 * otherwise as rounded still images.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;



public class VideoDownloadAlbumAdapter extends BaseQuickAdapter<DownloadAlbumBean,BaseViewHolder> {

    /**
     * Rounded-corner config for still covers; gifConfig is the same plus GIF loading.
     */
    private ImageLoadConfig coverConfig;
    private ImageLoadConfig gifConfig;

    private boolean selectionMode;
    /**
     * Adapter position → album id. A missing entry reads as 0 and means unselected, so an album id
     * of 0 also reads as unselected.
     */
    private SparseArray<Integer> selectedPositions;
    @Override
    protected void convert(BaseViewHolder helper, DownloadAlbumBean item) {
        ImageView selectIcon = helper.getView(R.id.my_tab_download_iv_video_select);
        ImageView coverImage = helper.getView(R.id.my_tab_download_iv_video_album_image);
        TextView albumName = helper.getView(R.id.my_tab_download_tv_video_album_name);
        TextView albumNumber = helper.getView(R.id.my_tab_download_tv_video_album_number);
        TextView albumSize = helper.getView(R.id.my_tab_download_tv_video_album_size);
        if (selectionMode) {
            // Looks up by the current adapter position, so the mapping is only right while
            // positions don't shift under it.
            int selected = selectedPositions.get(helper.getAdapterPosition(), 0);
            if (selected != 0) {
                selectIcon.setImageResource(R.drawable.common_item_action_selected);
            } else {
                selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            }
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        // The URL decides between the GIF loader and the still-image loader.
        if (ImageUrlUtils.isGif(item.getAlbumImage())) {
            ImageLoaderManager.getInstance().loadGif(coverImage,item.getAlbumImage(),gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(coverImage,item.getAlbumImage(),coverConfig);
        }

        albumName.setText(item.getAlbumName());
        albumNumber.setText(mContext.getString(R.string.download_album_info, item.getAlbumNumber()));
        albumSize.setText(Formatter.formatFileSize(mContext, item.getAlbumFileLength()));

        // Taps on the mark go to the row's own click handling, so both take the same path.
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.itemView.performClick();
            }
        });
    }

    /**
     * Passes layout id 0 and sets none of the fields.
     */
    protected VideoDownloadAlbumAdapter() {
        super(0);
    }

    public VideoDownloadAlbumAdapter(List<DownloadAlbumBean> data) {
        super(R.layout.my_tab_download_item_video_action_album, data);
        selectedPositions = new SparseArray<>();
        coverConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.replaceable_drawable_image_default)
                .setErrorResId(R.drawable.replaceable_drawable_image_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        gifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.replaceable_drawable_image_default)
                .setErrorResId(R.drawable.replaceable_drawable_image_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();
    }

    /**
     * Leaving selection mode drops all selections.
     */
    public void setEditMode(boolean editMode) {
        // Turning edit mode off empties the map, so re-entering starts with nothing selected.
        if (!editMode) {
            selectedPositions.clear();
        }
        selectionMode = editMode;
    }

    /**
     * Flips one row's selection and its mark at once; the caller refreshes its buttons.
     */
    public void toggleSelected(int position, ImageView selectIcon, int albumId) {
        // A stored value other than 0 means selected, so the tap removes it; otherwise the album
        // id is stored under the position.
        if (selectedPositions.get(position, 0) != 0) {
            selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            selectedPositions.remove(position);
        } else {
            selectIcon.setImageResource(R.drawable.common_item_action_selected);
            selectedPositions.put(position, albumId);
        }
    }

    /**
     * Returns the adapter's own map, not a copy; changes made by the caller show in later binds.
     */
    public SparseArray<Integer> getSelectedAlbumIds() {
        return selectedPositions;
    }

    /**
     * Uses the given map directly, with no copy, for all later lookups and toggles.
     */
    public void setSelectedAlbumIds(SparseArray<Integer> selectedAlbumIds) {
        selectedPositions = selectedAlbumIds;
    }
}
