/*
 * Binds a list of DataBean items to two row layouts: item type 2 shows an album and type 31 shows
 * a small image ad. convert dispatches on the item type. The album path loads the cover through
 * ImageLoaderManager with one of two rounded-corner configs and fills the title, pay icon,
 * subtitle and an update-count line. The ad path loads its images through Glide and toggles its
 * corner badges. Both paths hide the divider under the last row.
 */
package com.ralbetec.jalnoren.android.recommend.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.ad.bean.AdBean;
import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconRequest;

import java.util.List;

public class AlbumAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {
    /**
     * Both configs are built once in the constructor and reused on every bind; they differ only in
     * setAsGif.
     */
    private ImageLoadConfig imageConfig;
    private ImageLoadConfig gifConfig;

    /**
     * When true, the album info line gets a song or animation label in front.
     */
    private boolean showCategory;

    public AlbumAdapter(@Nullable List<DataBean<MainFieldDataBean>> data, boolean showCategory) {
        super(data);
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();

        gifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.recommend_video_list_item_bg_default)
                .setErrorResId(R.drawable.recommend_video_list_item_bg_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();
        // Maps the two handled item types to their layouts; convert binds nothing for any other
        // type.
        addItemType(2, R.layout.recommend_item_album_detail);
        addItemType(31, R.layout.recommend_item_ad_small_image);
        this.showCategory = showCategory;
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        switch (item.getItemType()) {
            case 2:
                convertAlbum(helper, item);
                break;
            case 31:
                convertAd(helper, item);
                break;
        }
    }

    private void convertAlbum(BaseViewHolder convertView, DataBean<MainFieldDataBean> albumInfo) {
        //专辑封面
        if (ImageUrlUtils.isGif(albumInfo.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) convertView.getView(R.id.recommend_iv_album_icon),
                    albumInfo.getPicUrl(), gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) convertView.getView(R.id.recommend_iv_album_icon),
                    albumInfo.getPicUrl(), imageConfig);
        }

        TextView nameTv = convertView.getView(R.id.recommend_tv_album_name);
        ImageView nameState = convertView.getView(R.id.recommend_tv_album_name_state);
        if (albumInfo.getTitle() != null) {
            // The title is trimmed before display, and requestLayout lets the text view re-measure
            // for the new text.
            nameTv.setText(albumInfo.getTitle().trim());
            nameTv.requestLayout();
        }

        MainFieldDataBean fieldData = albumInfo.getFieldData();
        // With field data, the pay icon uses price info, price, mark tag and flag; without it, the
        // icon uses only the flag.
        if (fieldData != null) {
            //播放标记
            PayIconRequest payUtil = PayIconLoader.newRequest();
            payUtil.setPriceInfo(fieldData.getPriceInfo());
            payUtil.setPrice(fieldData.getPrice(), false);
            payUtil.setMarkTag(fieldData.getMarkTag(), false);
            payUtil.setFlag(albumInfo.getFlag());
            payUtil.into((ImageView) convertView.getView(R.id.recommend_iv_pay));

            convertView.setText(R.id.recommend_tv_album_desc, fieldData.getSubTitle());

            //专辑信息
            String info;
            // An isComplete of "1" picks the finished-series string, and any other value,
            // including null, picks the updating string. Either string is formatted with the media
            // count.
            if ("1".equals(fieldData.getIsComplete())) {
                info = String.format(mContext.getString(R.string.recommend_album_update_end), fieldData.getMediaCount());
            } else {
                info = String.format(mContext.getString(R.string.recommend_album_update_info), fieldData.getMediaCount());
            }
            if (showCategory) {
                // A categoryID of 1 chooses the song label and any other value chooses the
                // animation label; the label is joined to the info text by three spaces.
                int typeRes = 1 == fieldData.getCategoryID() ? R.string.recommend_album_type_song : R.string.recommend_album_type_anim;
                info = mContext.getString(typeRes) + "   " + info;
            }
            convertView.setText(R.id.recommend_tv_album_info, info);
        } else {
            //播放标记
            PayIconRequest payUtil = PayIconLoader.newRequest();
            payUtil.setFlag(albumInfo.getFlag());
            payUtil.into((ImageView) convertView.getView(R.id.recommend_iv_pay));
        }

        // Hides the divider on the last row. With 10 items, position 9 hides it and positions 0 to
        // 8 show it.
        convertView.setVisible(R.id.recommend_divider, convertView.getAdapterPosition() != getData().size() - 1);
    }


    private void convertAd(BaseViewHolder convertView, DataBean<MainFieldDataBean> albumInfo) {
        // When the item has no field data, only the divider is bound.
        MainFieldDataBean fieldData = albumInfo.getFieldData();
        if(fieldData != null) {
            AdBean adData = fieldData.getAdBean();
            ImageView adIcon = convertView.getView(R.id.recommend_iv_ad);
            RequestOptions opt = new RequestOptions()
                    .placeholder(R.drawable.recommend_video_list_item_bg_default)
                    .error(R.drawable.recommend_video_list_item_bg_default);

            // The ad image URL falls back to the icon URL when img is empty.
            String adUrl = TextUtils.isEmpty(adData.getImg()) ? adData.getIcon() : adData.getImg();
            //加载广告图
            if (ActivityUtils.isActivityAlive(mContext)) {
                Glide.with(mContext)
                        .load(adUrl)
                        .apply(opt)
                        .into(adIcon);
            }

            //广告标题
            String adTitle = TextUtils.isEmpty(adData.getTitle()) ? "" : adData.getTitle();
            convertView.setText(R.id.recommend_tv_ad_title, adTitle);

            //广告信息
            String adDesc = TextUtils.isEmpty(adData.getDesc()) ? "" : adData.getDesc();
            convertView.setText(R.id.recommend_tv_ad_desc, adDesc);

            ImageView adSignIcon = convertView.getView(R.id.recommend_iv_ad_sign);
            ImageView adSignTextIcon = convertView.getView(R.id.recommend_iv_ad_sign_text);
            //角标是否显示
            if (adData.isShowSign()) {
                if (!TextUtils.isEmpty(adData.getSign())) {
                    Glide.with(mContext).load(adData.getSign()).into(adSignIcon);
                } else {
                    Glide.with(mContext).clear(adSignIcon);
                }
                if (!TextUtils.isEmpty(adData.getSignText())) {
                    Glide.with(mContext).load(adData.getSignText()).into(adSignTextIcon);
                } else {
                    Glide.with(mContext).clear(adSignTextIcon);
                }
                adSignIcon.setVisibility(View.VISIBLE);
                adSignTextIcon.setVisibility(View.VISIBLE);
            } else {
                adSignIcon.setVisibility(View.GONE);
                adSignTextIcon.setVisibility(View.GONE);
            }
        }
        convertView.setVisible(R.id.recommend_divider, convertView.getAdapterPosition() != getData().size() - 1);
    }
}
