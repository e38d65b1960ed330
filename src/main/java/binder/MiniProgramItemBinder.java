package binder;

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
 * Binds a mini-program (lite-app) cell of the play_page_item_mini_program layouts: its picture
 * and its pay mark.
 */
public final class MiniProgramItemBinder {

    private static ImageLoadConfig config;

    private MiniProgramItemBinder() {
    }

    public static void bind(BaseViewHolder helper, DataBean<MainFieldDataBean> item) {
        if (config == null) {
            config = new ImageLoadConfig.Builder()
                    .setPlaceHolderResId(R.drawable.common_placeholder_item_game)
                    .setErrorResId(R.drawable.common_placeholder_item_game)
                    .setRoundingRadius(RadiusUtils.getRoundingRadius())
                    .setRoundedCorners(true)
                    .build();
        }
        ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.iv_mini_program), item.getPicUrl(), config);
        MainFieldDataBean field = item.getFieldData();
        PayIconLoader.newRequest()
                .setPriceInfo(field == null ? null : field.getPriceInfo())
                .setPrice(field == null ? 0 : field.getPrice(), false)
                .setMarkTag(field == null ? null : field.getMarkTag(), false)
                .setFlag(item.getFlag())
                .into(helper.getView(R.id.iv_mini_program_flag));
    }
}
