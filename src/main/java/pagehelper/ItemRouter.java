package pagehelper;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.base.liteapp.LiteAppHelper;
import com.ralbetec.jalnoren.base.liteapp.bean.LiteAnalyseModuleBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.viewmodel.DataModel;
import com.ralbetec.jalnoren.base.pageengine.utils.GeneralPathJumpUtil;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.core.service.route.video.VideoRouter;

/**
 * Opens a page-engine item of a "more" list: a lite app through the lite-app service, an album on
 * the play page, links and routes through GeneralPathJumpUtil.
 */
public final class ItemRouter {

    private ItemRouter() {
    }

    public static void open(DataBean<MainFieldDataBean> data) {
        openWithModule(data, data == null ? null : data.getModuleCode());
    }

    public static void openWithModule(DataBean<MainFieldDataBean> data, String module) {
        if (data == null) {
            return;
        }
        DataModel model = data.getFieldData() == null ? null : data.getFieldData().getLocalDataModel();
        if (model != null && model.getModelForLiteApp() != null) {
            Activity top = ActivityUtils.getTopActivity();
            if (top instanceof FragmentActivity) {
                LiteAppHelper.getInstance().openLiteAppWithoutCallbacks((FragmentActivity) top, model.getModelForLiteApp(),
                        new LiteAnalyseModuleBean.Builder().setModuleName(module).setPage(data.getCurrentAreaName()).build());
            }
            return;
        }
        if (data.getAlbumId() > 0) {
            VideoRouter.Companion.create(new Bundle())
                    .withPage(module)
                    .withTag(data.getCurrentAreaName())
                    .withTopicId(data.getAlbumId())
                    .withAlbumName(data.getAlbumName())
                    .navigate(true);
            return;
        }
        GeneralPathJumpUtil.dispatchJump(data, new AnalyseDataBuilder(module), null);
    }
}
