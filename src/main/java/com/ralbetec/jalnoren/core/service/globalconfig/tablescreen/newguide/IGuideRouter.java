/*
 * Declares an ARouter provider that reports whether the guide is enabled and shows it through a
 * FragmentManager with a callback and the table-screen config.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.newguide;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;

public interface IGuideRouter extends IProvider {

    boolean isEnabled();

    void showGuide(FragmentManager fragmentManager, GuideCallback listener, TableScreenConfigBean config);
}
