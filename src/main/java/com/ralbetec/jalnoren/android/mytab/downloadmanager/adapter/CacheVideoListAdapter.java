/*
 * Binds the rows of a cached-video list. Each row shows a rounded cover, the video name, the file
 * size formatted from its byte length and a pay tag. In select mode each row also shows a
 * checkmark, read from a SparseArray keyed by adapter position. toggleSelect changes that array
 * and the icon of one row directly, convert reads the same array whenever a row is rebound, and
 * setSelectMode(false) empties it. As a lifecycle observer, the adapter rebinds all rows on
 * resume, but only if the login state differs from the one seen last time.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager.adapter;

import android.text.format.Formatter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import java.util.List;





public class CacheVideoListAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> implements LifecycleObserver {

    /**
     * Login state recorded at the last resume. It starts false, so the first resume with an
     * account logged in triggers one full rebind.
     */
    private boolean loggedIn;
    private boolean selectMode;
    /**
     * Maps an adapter position to the video id of a selected row. A missing key and a stored 0
     * both count as unselected, because reads use 0 as the default.
     */
    private SparseArray<Integer> selectedPositions;
    private ImageLoadConfig imageLoadConfig;

    /**
     * Compares the current login state with the stored one and rebinds only on a change, so
     * ordinary resumes cost nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        boolean login = AccountCentre.getInstance().isLogin();
        if (loggedIn != login) {
            loggedIn = login;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoDetailBean videoDetailBean) {
        ImageView selectIcon = holder.getView(R.id.my_tab_download_iv_video_select);
        RoundedImageView coverImage = holder.getView(R.id.my_tab_download_iv_video_image);
        TextView nameText = holder.getView(R.id.my_tab_download_tv_video_name);
        TextView albumText = holder.getView(R.id.my_tab_download_tv_video_size);
        ImageView tagIcon = holder.getView(R.id.my_tab_download_iv_video_mark_tag);

        if (selectMode) {
            // Uses the holder's current adapter position as the key, the same kind of position the
            // caller passes to toggleSelect.
            int isSelected = selectedPositions.get(holder.getAdapterPosition(), 0);
            if (isSelected != 0) {
                selectIcon.setImageResource(R.drawable.common_item_action_selected);
            } else {
                selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            }
            selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectIcon.setVisibility(View.GONE);
        }
        ImageLoaderManager.getInstance().loadImage(coverImage, videoDetailBean.getImg(), imageLoadConfig);
        nameText.setText(videoDetailBean.getName());
        // Turns the byte length into readable text, for example 2,500,000 bytes shown as about 2.5
        // MB.
        albumText.setText(Formatter.formatFileSize(mContext, videoDetailBean.getVideoFileLength()));

        // The real price is passed only when the reference price is above zero; otherwise 0 is
        // passed.
        PayIconLoader.newRequest()
                .setPublishType(videoDetailBean.getPublishType())
                .setPrice(videoDetailBean.getRefPrice() > 0 ? videoDetailBean.getPrice() : 0, false)
                .into(tagIcon);

        // A tap on the checkmark is forwarded as a click on the whole row, so selection goes
        // through the row's item click handling.
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.performClick();
            }
        });
    }

    /**
     * Builds one image config for all rows: the default album drawable as placeholder and error
     * image, and rounded corners with the shared radius.
     */
    public CacheVideoListAdapter(List<VideoDetailBean> data) {
        super(R.layout.my_tab_download_item_video_action, data);
        selectedPositions = new SparseArray<>();
        imageLoadConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
    }

    public void setSelectMode(boolean selectMode) {
        // Leaving select mode drops every selection, while entering keeps what is stored. No rows
        // are rebound here, so the caller must refresh the list before the checkmarks appear or
        // disappear.
        if (!selectMode) {
            selectedPositions.clear();
        }
        this.selectMode = selectMode;
    }

    /** Flips one row's selection (position to video id) and its mark, without a rebind. */
    public void toggleSelect(int position, ImageView selectIcon, int videoId) {
        // Works as a flip: for example, position 2 with id 57 stores 2→57, and a second call for
        // position 2 removes the key. Only the given icon is redrawn.
        if (selectedPositions.get(position, 0) != 0) {
            selectIcon.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
            selectedPositions.remove(position);
        } else {
            selectIcon.setImageResource(R.drawable.common_item_action_selected);
            selectedPositions.put(position, videoId);
        }
    }

    /**
     * Returns the field itself, so changes made by the caller directly change what convert draws.
     */
    public SparseArray<Integer> getSelectedMap() {
        return selectedPositions;
    }

    /**
     * Swaps in the array that convert and toggleSelect use. Rows already on screen keep their old
     * marks until they are rebound.
     */
    public void setSelectedMap(SparseArray<Integer> selectedMap) {
        this.selectedPositions = selectedMap;
    }
}
