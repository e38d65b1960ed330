/*
 * Binds the grouped new-arrivals list to a RecyclerView with two layouts: media rows of type 0 and
 * week-header rows of types 1 to 3. Media rows load a cover as a GIF or a still image, show the
 * title and album name, and configure the pay or mark icon. They also pick a divider from the
 * group-end flags. Header rows take their text and background from their type number. The
 * presenter in this package sets the item types and flags before the data arrives.
 */
package com.ralbetec.jalnoren.android.recommend.newarrivals;

import android.view.View;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.bean.FieldDataBean;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconRequest;

import java.util.List;

public class NewArrivalsAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {

    /**
     * The still-image and GIF configs share the placeholder, the error image and the rounded
     * corners, and only gifConfig adds setAsGif.
     */
    private final ImageLoadConfig imageConfig;
    private final ImageLoadConfig gifConfig;

    public NewArrivalsAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
        imageConfig = new ImageLoadConfig.Builder()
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
        // Types 1 to 3 share one title layout, and bindTitleItem gives each its own text and
        // header background.
        addItemType(0, R.layout.song_item_new_arrivals);
        addItemType(1, R.layout.song_item_new_arrivals_title);
        addItemType(2, R.layout.song_item_new_arrivals_title);
        addItemType(3, R.layout.song_item_new_arrivals_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        switch (item.getItemType()) {
            case 0:
                bindMediaItem(helper, item);
                break;
            case 1:
                bindTitleItem(helper, item, 1);
                break;
            case 2:
                bindTitleItem(helper, item, 2);
                break;
            case 3:
                bindTitleItem(helper, item, 3);
                break;
            default:
                break;
        }
    }

    private void bindMediaItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (ImageUrlUtils.isGif(item.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif(helper.getView(R.id.iv_media_img), item.getPicUrl(), gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(helper.getView(R.id.iv_media_img), item.getPicUrl(), imageConfig);
        }
        helper.setText(R.id.tv_media_title, item.getTitle());
        FieldDataBean fieldData = item.getFieldData();
        // A row without field data keeps whatever album text its recycled view showed last.
        if (fieldData != null) {
            helper.setText(R.id.tv_media_desc, fieldData.getAlbumName());
        }
        // Maps the mark tag by exact match: "新" gives 1, "热" gives 2, "荐" gives 3, and anything
        // else gives 0. The presenter uses contains for its album mark, so a longer tag holding
        // "新" gets album mark 1 but type 0 here.
        int payType;
        if ("新".equals(item.getMarkTag())) {
            payType = 1;
        } else if ("热".equals(item.getMarkTag())) {
            payType = 2;
        } else if ("荐".equals(item.getMarkTag())) {
            payType = 3;
        } else {
            payType = 0;
        }
        // With field data, the icon request also carries the price info and price. Without it,
        // only the mark tag and type are sent.
        if (fieldData != null) {
            PayIconRequest payBuilder = PayIconLoader.newRequest();
            payBuilder.setPriceInfo(fieldData.getPriceInfo());
            payBuilder.setPrice(fieldData.getPrice(), false);
            payBuilder.setMarkTag(item.getMarkTag(), false);
            payBuilder.setMarkType(payType);
            payBuilder.into(helper.getView(R.id.iv_pay));
        } else {
            PayIconRequest payBuilder = PayIconLoader.newRequest();
            payBuilder.setMarkTag(item.getMarkTag(), false);
            payBuilder.setMarkType(payType);
            payBuilder.into(helper.getView(R.id.iv_pay));
        }

        // The presenter sets isMore and position on the last item of each week group, with
        // position holding that item's index in the grouped list. The final row of the whole list
        // hides both dividers, other group ends show the long divider, and every other row shows
        // the short one. Example: in [header, A, B, header, C], B has position 2, which is not 4,
        // so it gets a long divider. C has position 4, which equals size minus one, so it gets
        // none.
        if (item.isMore()) {
            if (item.getPosition() == mData.size() - 1) {
                //最后一个
                helper.getView(R.id.iv_media_divider).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_media_long_divider).setVisibility(View.INVISIBLE);
            } else {
                //不是最后一个
                helper.getView(R.id.iv_media_divider).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_media_long_divider).setVisibility(View.VISIBLE);
            }
        } else {
            helper.getView(R.id.iv_media_divider).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_media_long_divider).setVisibility(View.INVISIBLE);
        }
        // Only media rows register a child click, so the fragment's listener never fires for
        // header rows.
        helper.addOnClickListener(R.id.cl_root_view);
    }

    /**
     * Here position is the item type 1, 2 or 3, not an adapter position, and any other value
     * leaves the row unchanged.
     */
    private void bindTitleItem(BaseViewHolder helper, DataBean<MainFieldDataBean> item, int position) {
        switch (position) {
            case 1:
                helper.setText(R.id.tv_title_text, "本周更新");
                helper.setBackgroundRes(R.id.view_header, R.drawable.replaceable_shape_new_arrival_now);
                break;
            case 2:
                helper.setText(R.id.tv_title_text, "上周更新");
                helper.setBackgroundRes(R.id.view_header, R.drawable.replaceable_shape_new_arrival_last);
                break;
            case 3:
                helper.setText(R.id.tv_title_text, "更早之前");
                helper.setBackgroundRes(R.id.view_header, R.drawable.replaceable_shape_new_arrival_old);
                break;
            default:
                break;
        }
    }
}
