/*
 * Binds each audio album row of the list. Each row gets a cover loaded with Glide through shared
 * rounded-corner options, the title, an update line built from the audio count and a completion
 * flag, an optional subtitle, a mark or flag icon, and a divider that is hidden on the last row.
 * Rows use item type 0 and one layout, which matches the type the presenter sets. Taps on the row
 * root reach the owning fragment through the item-child click listener.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.audioalbum;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import java.util.List;

/**
 * 语音专辑适配器
 */
public class AudioAlbumAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {
    /**
     * Built once in the constructor and reused for every image load. It sets the same placeholder
     * and error drawable, and rounds corners by a radius converted from dp to pixels.
     */
    private final RequestOptions requestOptions;

    public AudioAlbumAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.common_audio_default)
                .error(R.drawable.common_audio_default)
                .transform(new RoundedCorners(DensityUtils.dp2px(RadiusUtils.getRoundingRadius())));
        // Only type 0 is registered, so items must carry item type 0; AudioAlbumPresenter sets it
        // on each parsed item.
        addItemType(0, R.layout.common_item_area_inof_more_audio_album);

    }

    @Override
    protected void convert(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // The image load is skipped when the activity behind the context is not alive, since
        // Glide.with on a destroyed activity throws.
        if (ActivityUtils.isActivityAlive(mContext))
            Glide.with(mContext)
                .load(item.getPicUrl())
                .apply(requestOptions)
                .into((ImageView) holder.getView(R.id.iv_audio_album_img));

        holder.setText(R.id.tv_audio_album_name, item.getTitle());

        MainFieldDataBean fieldData = item.getFieldData();

        if (fieldData != null) {
            String albumMark;
            // An IsComplete of "1" picks the finished-album string. Any other value, null
            // included, picks the still-updating string, and both are formatted with the audio
            // count.
            if ("1".equals(fieldData.getIsComplete())) {
                albumMark = String.format(mContext.getString(R.string.recommend_album_update_end), fieldData.getAudioCount());
            }else {
                albumMark = String.format(mContext.getString(R.string.recommend_album_update_info), fieldData.getAudioCount());
            }
            holder.setText(R.id.tv_audio_update, albumMark);
            holder.setText(R.id.tv_audio_album_second_name, item.getFieldData().getSubTitle());
            // The subtitle is hidden when it is null or empty and shown again otherwise. Both
            // branches are needed because holders are reused between rows.
            if (TextUtils.isEmpty(fieldData.getSubTitle())) {
                holder.setVisible(R.id.tv_audio_album_second_name, false);
            } else {
                holder.setVisible(R.id.tv_audio_album_second_name, true);
            }
        }

        // This runs even without field data, using an empty mark tag, so the flag icon is still
        // set from item.getFlag().
        PayIconLoader.newRequest().setMarkTag(fieldData != null ? fieldData.getAlbumMark() : "",true).setFlag(item.getFlag()).into((ImageView)holder.getView(R.id.iv_audio_album_flag));

        // Every row but the last shows the divider. With 5 items, positions 0 to 3 show it and
        // position 4 hides it.
        holder.setVisible(R.id.v_audio_divider, holder.getAdapterPosition() != getData().size() - 1);

        //语音专辑item
        holder.addOnClickListener(R.id.root_view);

    }

}
