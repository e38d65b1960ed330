/*
 * Renders the rows of a one-column course list in which each content row is followed by a divider
 * row. Rows of type 39 get a cover image, a title, a top-left pay icon and up to two short text
 * tags. Rows of type 20 use the divider layout and need no binding. Two image configs are built
 * once in the constructor and shared by every bind; each row picks one by whether its picture URL
 * looks like a GIF. Taps on a content row's root view are passed to whatever item-child click
 * listener the host sets.
 */
package com.ralbetec.jalnoren.base.pageengine.more.areainfo.babycourse;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import java.util.List;



public class BabyCoursePackageAdapter extends BaseMultiItemQuickAdapter<DataBean<MainFieldDataBean>, BaseViewHolder> {

    /**
     * Rounded static-image config that uses the default album drawable as both placeholder and
     * error image.
     */
    private final ImageLoadConfig imageConfig;

    /**
     * Identical to imageConfig except that the picture is loaded as an animated GIF.
     */
    private final ImageLoadConfig gifConfig;

    public BabyCoursePackageAdapter(List<DataBean<MainFieldDataBean>> data) {
        super(data);
        imageConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .build();

        gifConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_media_album_default)
                .setErrorResId(R.drawable.common_media_album_default)
                .setRoundingRadius(RadiusUtils.getRoundingRadius())
                .setRoundedCorners(true)
                .setAsGif(true)
                .build();
        // Ids 39 and 20 are the values the presenter stamps on content rows and divider rows.
        addItemType(39, R.layout.common_item_area_info_more_course_video);
        addItemType(20, R.layout.common_item_area_info_more_divider);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DataBean<MainFieldDataBean> item) {
        // Divider rows (type 20) fall through to default and are left as inflated.
        switch (item.getItemType()) {
            case 39:
                bindVideoItem(viewHolder, item);
                break;
            default:
                break;
        }
    }

    private void bindVideoItem(BaseViewHolder viewHolder, DataBean<MainFieldDataBean> item) {
        // The GIF test is a plain substring check, so 'cover.gif?w=200' goes to loadGif, while a
        // null or empty URL goes to loadImage.
        if (isGifUrl(item.getPicUrl())) {
            ImageLoaderManager.getInstance().loadGif((ImageView) viewHolder.getView(R.id.iv_more_course_img), item.getPicUrl(), gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage((ImageView) viewHolder.getView(R.id.iv_more_course_img), item.getPicUrl(), imageConfig);
        }
        // 标题
        viewHolder.setText(R.id.tv_more_course_title, item.getTitle());

        MainFieldDataBean mMainFieldData = item.getFieldData();
        // Every branch below sets the visibility of both tags, because a recycled holder otherwise
        // keeps whatever the previously bound row showed.
        if (mMainFieldData != null) {
            // 左上角图标
            PayIconLoader.newRequest()
                    .setPriceInfo(mMainFieldData.getPriceInfo())
                    .setPrice(mMainFieldData.getPrice(), "BabyCoursePackage".equals(item.getDataCode()))
                    .setMarkTag(mMainFieldData.getMarkTag(), false)
                    .setFlag("BabyCoursePackage".equals(item.getDataCode()) ? item.getFlag() : 0)
                    .into((ImageView) viewHolder.getView(R.id.iv_more_course_left_top));

            TextView tagTv1 = (TextView) viewHolder.getView(R.id.tv_more_course_tag_1);
            TextView tagTv2 = (TextView) viewHolder.getView(R.id.tv_more_course_tag_2);
            if (!TextUtils.isEmpty(mMainFieldData.getCustomTag())) {
                // String.split drops trailing empty strings, so 'a,' yields one element and ',,'
                // yields none, which reaches the hide-both branch.
                String[] array = mMainFieldData.getCustomTag().split(",");
                if (array.length >= 2) {
                    tagTv1.setVisibility(View.VISIBLE);
                    tagTv2.setVisibility(View.VISIBLE);
                    // With two or more tags, only the first two are shown, each cut to five
                    // characters, so 'abcdefg' becomes 'abcde...'.
                    if (array[0].length() > 5) {
                        tagTv1.setText(array[0].substring(0, 5) + "...");
                    } else {
                        tagTv1.setText(array[0]);
                    }
                    if (array[1].length() > 5) {
                        tagTv2.setText(array[1].substring(0, 5) + "...");
                    } else {
                        tagTv2.setText(array[1]);
                    }
                } else if (array.length >= 1) {
                    tagTv1.setVisibility(View.VISIBLE);
                    tagTv2.setVisibility(View.GONE);
                    // A single tag is shown at full length, without the five-character cut.
                    tagTv1.setText(array[0]);
                } else {
                    tagTv1.setVisibility(View.GONE);
                    tagTv2.setVisibility(View.GONE);
                }
            } else {
                tagTv1.setVisibility(View.GONE);
                tagTv2.setVisibility(View.GONE);
            }
        } else {
            // Without field data, the icon still follows the flag rule but gets no price or mark
            // info, and both tags are hidden.
            PayIconLoader.newRequest()
                    .setFlag("BabyCoursePackage".equals(item.getDataCode()) ? item.getFlag() : 0)
                    .into((ImageView) viewHolder.getView(R.id.iv_more_course_left_top));
            viewHolder.getView(R.id.tv_more_course_tag_1).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_more_course_tag_2).setVisibility(View.GONE);
        }
        // Only content rows register this click, so divider rows never raise item-child clicks.
        viewHolder.addOnClickListener(R.id.cl_root_view);
    }

    /**
     * Returns false for null or empty input; otherwise returns true when '.gif' occurs anywhere in
     * the URL.
     */
    private boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(".gif");
    }
}
