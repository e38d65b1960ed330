/*
 * Routed service at "/base/newuserguide" that does no setup in init. isEnabled asks the
 * NewGuideManager singleton whether the guide can show. showGuide hands the fragment manager,
 * callback and table config to that manager to display the guide.
 */
package com.ralbetec.jalnoren.base.tablescreen;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.newguide.IGuideRouter;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;

import callback.TableScreenCallback;

import guide.NewGuideManager;

@Route(path = "/base/newuserguide")
public class NewGuideRouter implements IGuideRouter {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isEnabled() {
        return NewGuideManager.getInstance().canShow();
    }

    @Override
    public void showGuide(FragmentManager fragmentManager, TableScreenCallback listener, TableScreenConfigBean tableConfig) {
        NewGuideManager.getInstance().show(fragmentManager, listener, tableConfig);
    }
}
