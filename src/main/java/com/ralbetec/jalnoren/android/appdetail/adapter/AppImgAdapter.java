/*
 * Binds a list of image URLs to rows, loading each into a rounded ImageView through
 * ImageLoaderManager with one load config that the constructor builds once and every row reuses.
 */
package com.ralbetec.jalnoren.android.appdetail.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.android.appdetail.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

public class AppImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final ImageLoadConfig config;

    public AppImgAdapter(int layoutResId, @Nullable List<String> data, boolean isSpecial) {
        super(layoutResId, data);
        int radius = AppContextHolder.getAppContext().getResources().getInteger(R.integer.app_img_radius);
        // isSpecial only chooses which drawable serves as both placeholder and error image; the
        // corner radius, read from an integer resource, is the same in both branches.
        if (isSpecial) {
            config = new ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.appdetail_iv_speial_default_vertical_radius)
                    .setErrorResId(R.drawable.appdetail_iv_speial_default_vertical_radius)
                    .setRoundingRadius(radius)
                    .setRoundedCorners(true)
                    .build();
        } else {
            config = new ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.appdetail_iv_speial_default_radius)
                    .setErrorResId(R.drawable.appdetail_iv_speial_default_radius)
                    .setRoundingRadius(radius)
                    .setRoundedCorners(true)
                    .build();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView advertisingImgView = helper.getView(R.id.appdetail_iv_app_promotion);
        ImageLoaderManager.getInstance().loadImage(advertisingImgView, item, config);
        // Registers the image as a child click target, so taps on it go to the base adapter's
        // child-click listener instead of being handled in this class.
        helper.addOnClickListener(R.id.appdetail_iv_app_promotion);
    }
}
