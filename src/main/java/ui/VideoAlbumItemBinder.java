package ui;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

/**
 * Binds a video album row (common_page_engine_item_video_album_more): cover, album name, episode
 * count, subtitle and pay mark. In "more" mode the episode count shows; the whole row is the
 * child-click target.
 */
public final class VideoAlbumItemBinder {

    private static ImageLoadConfig config;

    private VideoAlbumItemBinder() {
    }

    public static void bind(BaseViewHolder helper, DataBean<MainFieldDataBean> item, boolean isMoreMode) {
        if (config == null) {
            config = new ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.common_media_album_default)
                    .setErrorResId(R.drawable.common_media_album_default)
                    .setRoundingRadius(RadiusUtils.getRoundingRadius())
                    .setRoundedCorners(true)
                    .build();
        }
        ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_video_album_icon), item.getPicUrl(), config);
        helper.setText(R.id.tv_video_album_name, item.getTitle());
        MainFieldDataBean field = item.getFieldData();
        String count = field == null ? null : field.getMediaCount();
        helper.setText(R.id.tv_video_album_no, count);
        helper.setVisible(R.id.tv_video_album_no, isMoreMode && !TextUtils.isEmpty(count));
        String subTitle = field == null ? null : field.getSubTitle();
        helper.setText(R.id.tv_video_name, subTitle);
        helper.setVisible(R.id.tv_video_name, !TextUtils.isEmpty(subTitle));
        PayIconLoader.newRequest()
                .setPriceInfo(field == null ? null : field.getPriceInfo())
                .setPrice(field == null ? 0 : field.getPrice(), false)
                .setMarkTag(field == null ? null : field.getMarkTag(), false)
                .setFlag(item.getFlag())
                .into(helper.getView(R.id.iv_video_album_tag1));
        helper.addOnClickListener(R.id.root_view_);
    }
}
