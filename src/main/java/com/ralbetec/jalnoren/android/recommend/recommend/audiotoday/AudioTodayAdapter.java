/*
 * Binds page-engine items to two row styles: title rows (item type 16) and album recommendation
 * rows (item type 10). Each style is registered as a provider that pairs the type with a layout
 * and a binder method. The constructor builds two rounded image configs with the same placeholder,
 * one for static pictures and one for GIFs, and album rows pick between them by URL. A tap on a
 * row goes to the OnAlbumClickListener with the item and its position. A tap on an album row's
 * more area reaches any item-child listener the caller sets.
 */
package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.pageitem.base.AbstractPageEngineAdapter;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import com.ralbetec.jalnoren.base.pageengine.pageitem.base.PageItemProvider;

import java.util.List;

public class AudioTodayAdapter extends AbstractPageEngineAdapter<DataBean<MainFieldDataBean>> {

    /**
     * Built once in the constructor and reused for every album row, so binds don't rebuild
     * configs.
     */
    private ImageLoadConfig normalImageConfig;
    private ImageLoadConfig gifImageConfig;

    public AudioTodayAdapter(List<DataBean<MainFieldDataBean>> data, OnAlbumClickListener onAlbumClickListener) {
        super(data);
        normalImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_audio_default)
                .setErrorResId(R.drawable.common_audio_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();
        gifImageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_audio_default)
                .setErrorResId(R.drawable.common_audio_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();
        //数据项点击
        setOnItemClickListener((adapter, view, position) -> onAlbumClickListener.onAlbumClick(getData().get(position), position, view));
        //标题类型数据项标题视图的创建
        registerItemType(16, R.layout.common_page_engine_item_title, this::convertTitle);
        //音频专辑推荐
        registerItemType(10, R.layout.recommmend_item_audio_today_album_recommend, this::convertAlbumRecommend);
    }

    /**
     * True only when the row just above is an item of type 45; position 0, positions past the end
     * and a null list give false.
     */
    private boolean hasAudioTitleAbove(int position) {
        if (mData == null) return false;
        return position != 0 && position < mData.size() && mData.get(position - 1) != null &&
               mData.get(position - 1).getItemType() == 45;
    }

    private void convertAlbumRecommend(BaseViewHolder holder, DataBean<MainFieldDataBean> bean) {
        //设置第一个节点的高度
        View v_first_top = holder.getView(R.id.v_first_top);
        if (bean.getFieldData() != null) {
            // Position 1 is the first album after its header. The spacer is hidden after a title
            // row (type 16), set to 16dp after a type-45 row and to 10dp otherwise. Later rows,
            // and items without field data, always get 10dp.
            if (bean.getPosition() == 1) {
                if (bean.getFieldData().getLastItemType() == 16) {
                    v_first_top.setVisibility(View.GONE);
                } else if (bean.getFieldData().getLastItemType() == 45) {
                    setTopHeight(v_first_top, 16);
                } else {
                    setTopHeight(v_first_top, 10);
                }
            } else {
                setTopHeight(v_first_top, 10);
            }
        } else {
            setTopHeight(v_first_top, 10);
        }
        //专辑图片
        if (ImageUrlUtils.isGif(bean.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif(holder.getView(R.id.iv_audio_album_icon), bean.getPicUrl(), gifImageConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(holder.getView(R.id.iv_audio_album_icon), bean.getPicUrl(), normalImageConfig);
        }
        //标题
        holder.setText(R.id.tv_audio_album_name, bean.getTitle());
        MainFieldDataBean dataBean = bean.getFieldData();
        if (dataBean != null) {
            //副标题
            holder.setText(R.id.tv_audio_album_second_name, dataBean.getSubTitle());
            // The subtitle view is hidden when the subtitle is null or empty.
            holder.setVisible(R.id.tv_audio_album_second_name, !TextUtils.isEmpty(dataBean.getSubTitle()));
            //专辑待更新文案
            String albumUpdateStr = "1".equals(dataBean.getIsComplete()) ?
                                    String.format(mContext.getString(R.string.recommend_album_update_end), dataBean.getAudioCount()) :
                                    String.format(mContext.getString(R.string.recommend_album_update_info), dataBean.getAudioCount());
            // The text uses the "end" string when isComplete is exactly "1" and the "update info"
            // string otherwise; both are formatted with the audio count. The divider below is
            // hidden when the item's position equals the row size, which is the last row.
            holder.setText(R.id.tv_audio_album_no, albumUpdateStr);
            //分割线
            holder.setVisible(R.id.v_audio_divider, bean.getPosition() != dataBean.getRowSize());
            //标签
            PayIconLoader.newRequest()
                    .setMarkTag(dataBean.getAlbumMark(), true)
                    .setFlag(bean.getFlag())
                    .into(holder.getView(R.id.iv_audio_album_tag1));
        } else {
            // Without field data, only the flag drives the tag icon; no album mark is set.
            PayIconLoader.newRequest()
                    .setFlag(bean.getFlag())
                    .into(holder.getView(R.id.iv_audio_album_tag1));
        }
        // Sends taps on the more area to the adapter's item-child click listener instead of the
        // row click listener.
        holder.addOnClickListener(R.id.audio_today_more_rl_root);
    }

    /**
     * 标题类型数据项的绑定
     */
    private void convertTitle(BaseViewHolder holder, DataBean<MainFieldDataBean> item) {
        // A 5dp top margin is used after a type-45 row; otherwise -1 is passed to the title style.
        int margintop = hasAudioTitleAbove(holder.getAdapterPosition()) ? DensityUtils.dp2px(5.0F) : -1;
        PageTitleUtils.TitleStyle style = new PageTitleUtils.TitleStyle(R.drawable.base_shape_common_page_title_green, margintop, R.color.common_gray_33);
        PageTitleUtils.bindTitle(holder, item, mContext, style);
    }

    /**
     * Converts the dp height to pixels and makes the spacer visible again, which undoes a GONE set
     * by an earlier bind of a recycled view.
     */
    private void setTopHeight(View topView, int height) {
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(height);
        topView.setLayoutParams(layoutParams);
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Registers one row style: its view type, layout and binding.
     */
    private void registerItemType(int itemType, int layoutResId, ItemBinder binder) {
        // Each provider returns the captured type and layout and hands binding to the given
        // method.
        addItemProvider(new PageItemProvider<DataBean<MainFieldDataBean>>() {
            @Override
            public int getItemType() {
                return itemType;
            }

            @Override
            public int getLayoutResId() {
                return layoutResId;
            }

            @Override
            public void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
                binder.bind(helper, item);
            }
        });
    }

    /**
     * Lets the constructor pass convertTitle and convertAlbumRecommend as method references.
     */
    private interface ItemBinder {
        void bind(BaseViewHolder holder, DataBean<MainFieldDataBean> item);
    }

    /** A tap on an album row: the row's item, its position in the list and the tapped view. */
    public interface OnAlbumClickListener {
        void onAlbumClick(DataBean<MainFieldDataBean> bean, int page, View view);
    }
}
