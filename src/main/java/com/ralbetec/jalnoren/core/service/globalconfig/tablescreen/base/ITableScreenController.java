/*
 * Abstracts one kind of table screen dialog, so callers can check eligibility, show it through a
 * FragmentManager and receive its button and dismissal callbacks without knowing the
 * implementation. Both implementations here forward these callbacks to a TableScreenManager
 * listener.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;

public interface ITableScreenController {

    void show2(FragmentManager fragmentManager, ITableScreenDialogShowLimit iTableScreenDialogShowLimit);

    boolean canShow();

    void onButtonClick(DialogFragment fragment, TableScreenConfigBean.ButtonListBean buttonListBean);

    void onDismissed();

    void setListener(TableScreenManager.TableScreenListener listener);

    TableScreenConfigBean getConfigBean();
}
