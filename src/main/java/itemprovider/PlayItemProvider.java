package itemprovider;

import android.widget.ImageView;

import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.RadiusUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

import com.ralbetec.jalnoren.base.pageengine.pageitem.base.PageItemProvider;

/**
 * Lite-app cell (item type 51) of the play lists: icon, name and pay mark; a tap on the cell goes
 * to the adapter's child-click listener.
 */
public class PlayItemProvider extends PageItemProvider<DataBean<MainFieldDataBean>> {

    private ImageLoadConfig config;

    @Override
    public int getItemType() {
        return 51;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_item_area_info_more_lite_app;
    }

    @Override
    public void convert(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (config == null) {
            config = new ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.common_placeholder_item_game)
                    .setErrorResId(R.drawable.common_placeholder_item_game)
                    .setRoundingRadius(RadiusUtils.getRoundingRadius())
                    .setRoundedCorners(true)
                    .build();
        }
        ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_lite_app_icon), item.getPicUrl(), config);
        helper.setText(R.id.tv_lite_app_name, item.getTitle());
        MainFieldDataBean field = item.getFieldData();
        PayIconLoader.newRequest()
                .setPriceInfo(field == null ? null : field.getPriceInfo())
                .setPrice(field == null ? 0 : field.getPrice(), false)
                .setMarkTag(field == null ? null : field.getMarkTag(), false)
                .setFlag(item.getFlag())
                .into(helper.getView(R.id.iv_lite_app_tag));
        helper.addOnClickListener(R.id.cl_lite_app_root);
    }
}
