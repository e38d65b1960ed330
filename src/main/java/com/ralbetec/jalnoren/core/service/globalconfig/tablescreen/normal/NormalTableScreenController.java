/*
 * Controls the regular table screen dialog, whose showings are limited by a per-config count
 * stored in the database. canShow checks and rewrites the config's button list, and when a show
 * record exists it also applies BaseTableScreenHelper.isShowable. show2 removes any dialog under
 * the shared tag; showDialog then adds a new one, notifies the listener with type 1 and records
 * the show. A button press goes to the listener first, and if the listener does not take it, a
 * local action chosen by the button's action code runs.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.globalconfig.common.CommonActionUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.BaseTableScreenHelper;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.ITableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenDataBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenShowRules;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NormalTableScreenController implements ITableScreenController {
    /**
     * Static, so every instance uses the same tag, and show2 on one controller dismisses a dialog
     * added by another.
     */
    public static String dialogTag = "NormalTableScreenDialog";
    private TableScreenManager.TableScreenListener listener;
    /**
     * validateButtons replaces this bean's button list with the filtered, sorted one.
     */
    private TableScreenConfigBean configBean;

    public NormalTableScreenController(TableScreenConfigBean bean) {
        this.configBean = bean;
    }

    private boolean checkShowRule(TableScreenConfigBean tableConfigBean, TableScreenDataBean dataBean) {
        return BaseTableScreenHelper.isShowable(tableConfigBean, dataBean);
    }

    /**
     * Keeps buttons with isShow 1 and needs one or two of them, sorted and written back into the
     * config. CloseDialog buttons are skipped, a null or unknown code gives false, and the first
     * RouteURL or UrlInfo button decides through the type-1 show rules.
     */
    private boolean validateButtons(TableScreenConfigBean configBean) {
        boolean isValid = true;
        if (configBean != null && configBean.getButtonList() != null && configBean.getButtonList().size() >= 1) {
            ArrayList<TableScreenConfigBean.ButtonListBean> showList = new ArrayList<>();
            for (TableScreenConfigBean.ButtonListBean bean : configBean.getButtonList()) {
                if (bean.getIsShow() == 1) {
                    showList.add(bean);
                }
            }

            if (showList.size() <= 2 && showList.size() >= 1) {
                Collections.sort(showList);
                configBean.setButtonList(showList);
                for (TableScreenConfigBean.ButtonListBean bean : configBean.getButtonList()) {
                    String code = bean.getActionCode();
                    if (code == null) {
                        return false;
                    }
                    switch (code) {
                        case "RouteURL":
                        case "UrlInfo":
                            return TableScreenShowRules.getInstance().shouldShow(1, bean, configBean);
                        case "CloseDialog":
                            continue;
                        default:
                            return false;
                    }
                }

                return isValid;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }


    /**
     * A null config returns before anything is added or recorded.
     */
    private void showDialog(FragmentTransaction transaction, FragmentManager fragmentManager) {
        TableScreenConfigBean bean = this.configBean;
        if (bean == null) {
            return;
        }

        NormalTableScreenDialogFragment dialogFragment = NormalTableScreenDialogFragment.newInstance(this.configBean, this);
        transaction.add(dialogFragment, dialogTag);
        transaction.commitAllowingStateLoss();
        if (this.listener != null) {
            this.listener.onButtonsLoaded(1, this.configBean.getButtonList(), this.configBean);
        }

        // Each display raises the stored count, which canShow later compares with the config's
        // showTimes.
        this.recordShow();
    }

    @Override
    public void onDismissed() {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    @Override
    public void setListener(TableScreenManager.TableScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public TableScreenConfigBean getConfigBean() {
        return this.configBean;
    }

    @Override
    public void show2(FragmentManager fragmentManager, ITableScreenDialogShowLimit iTableScreenDialogShowLimit) {
        // Dismisses an existing DialogFragment with the shared tag before a new one is added.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tableScreenDia = fragmentManager.findFragmentByTag(dialogTag);
        if (tableScreenDia instanceof DialogFragment) {
            ((DialogFragment)tableScreenDia).dismissAllowingStateLoss();
        }

        this.showDialog(transaction, fragmentManager);
    }

    @Override
    public boolean canShow() {
        // With no stored record the dialog has never been shown, so only the buttons are checked;
        // with a record, the count and version must allow it too. Example: showTimes 3 with a
        // stored count of 3 at the same verID gives false.
        TableScreenDataBean localData = BaseTableScreenHelper.queryByTableId(this.configBean.getTableID());
        if (localData == null) {
            if (this.validateButtons(this.configBean)) {
                return true;
            }
        } else if (this.validateButtons(this.configBean) && this.checkShowRule(this.configBean, localData)) {
            return true;
        }

        return false;
    }

    @Override
    public void onButtonClick(DialogFragment fragment, TableScreenConfigBean.ButtonListBean buttonListBean) {
        if (null != buttonListBean) {
            // Offline clicks show a toast and return, leaving the dialog open.
            if (!NetworkUtils.isConnected(fragment.getActivity())) {
                ToastUtil.showShortToast(fragment.getActivity(), fragment.getActivity().getString(R.string.common_no_net));
                return;
            }

            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                if (this.listener != null) {
                    // True from the listener means it handled the click; the dialog closes and no
                    // local action runs.
                    if (this.listener.onButtonClick(1, buttonListBean, this.configBean)) {
                        fragment.dismissAllowingStateLoss();
                        return;
                    }

                    fragment.dismissAllowingStateLoss();
                }

                fragment.dismissAllowingStateLoss();
                BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen);
                String actionCode = buttonListBean.getActionCode();
                // The dialog is already dismissed here, and the action code picks what follows.
                switch (actionCode) {
                    case "PlayVideoAblum":
                        try {
                            // arg1 and arg2 must parse as integers; a NumberFormatException is
                            // printed and nothing else happens.
                            CommonActionUtil.playVideoAlbum(Integer.valueOf(buttonListBean.getArg1()), Integer.valueOf(buttonListBean.getArg2()), "首页插屏");
                            return;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                    case "TargertOutURL":
                        // Opens arg1 as an external URL.
                        CommonActionUtil.openOutUrl(buttonListBean.getArg1());
                        return;
                    case "DownLoad":
                        // A non-blank arg2 together with a non-zero arg5 skips the download.
                        // Otherwise downloadApp gets arg1 and arg3, plus a flag that is true when
                        // arg6 equals 1. Example: arg2 " " with arg5 4 still downloads, because a
                        // blank arg2 does not count.
                        if (buttonListBean.getArg2() != null && !buttonListBean.getArg2().trim().isEmpty() && buttonListBean.getArg5() != 0) {
                            break;
                        }

                        CommonActionUtil.downloadApp(activity, buttonListBean.getArg1(), buttonListBean.getArg3(), buttonListBean.getArg6() == 1, null);
                        return;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Delegates to BaseTableScreenHelper.recordShow, which does nothing for a null config and only
     * prints database errors.
     */
    public void recordShow() {
        BaseTableScreenHelper.recordShow(this.configBean);
    }
}
