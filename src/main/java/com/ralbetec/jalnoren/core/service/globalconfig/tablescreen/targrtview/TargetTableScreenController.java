/*
 * Decides whether a targeted table-screen dialog may be shown, shows it, and handles its button
 * taps. canShow checks the config's buttons and, when a stored record exists for the table ID, the
 * stored show rules as well. show2 replaces any dialog already registered under dialogTag and then
 * calls showDialog, which notifies the listener and records the show. Taps arrive from
 * TargetTableScreenDiaFrag through onButtonClick, where the listener may consume them before the
 * built-in handling runs. The config is shared by all of these steps, and hasValidButtons rewrites
 * its button list.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.targrtview;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ActivityRouter;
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

/**
 * 定向页面插屏：展示判断、弹窗显示、按钮点击回调到Manager层
 */
public class TargetTableScreenController implements ITableScreenController {
    /**
     * Fragment tag used both to show the dialog and to find an earlier instance to remove.
     */
    public static String dialogTag = "TargetTableScreenDialog";
    private TableScreenConfigBean config;
    private TableScreenManager.TableScreenListener listener;



    public TargetTableScreenController(TableScreenConfigBean config) {
        this.config = config;
    }

    /**
    * @Describe 判断展示规则
    */
    private boolean passesShowRules(TableScreenConfigBean config, TableScreenDataBean dataBean) {
        return BaseTableScreenHelper.isShowable(config, dataBean);
    }

    /**
    * @Describe 判断按钮是否满足展示条件
    */
    private boolean hasValidButtons(TableScreenConfigBean config) {
        // A null config, a missing list or an empty list fails before any filtering.
        if (config == null)
            return false;
        if (config.getButtonList() == null) {
            return false;
        }
        if (config.getButtonList().size() < 1) {
            return false;
        }
        // Only entries with isShow equal to 1 count, and there must be one or two of them; for
        // example, three shown entries or none at all reject the config.
        ArrayList<TableScreenConfigBean.ButtonListBean> buttonListBeans = new ArrayList<>();
        for (TableScreenConfigBean.ButtonListBean bean : config.getButtonList()) {
            if (bean.getIsShow() == 1) {
                buttonListBeans.add(bean);
            }
        }
        if (buttonListBeans.size() > 2 || buttonListBeans.size() < 1) {
            return false;
        }
        // The filtered, sorted list replaces the config's own list, so showDialog and the dialog
        // later see only the kept buttons, in sorted order.
        Collections.sort(buttonListBeans);
        config.setButtonList(buttonListBeans);
        // CloseDialog entries pass and the loop continues. The first UrlInfo or RouteURL entry
        // decides the result through the shared show rules with code 4, and entries after it are
        // not checked. Any other action code, or a null one, rejects the config. With only
        // CloseDialog entries the method returns true.
        for (TableScreenConfigBean.ButtonListBean button : config.getButtonList()) {
            if (button.getActionCode() == null) {
                return false;
            }
            switch (button.getActionCode()) {
                case "CloseDialog":

                    break;
                case "UrlInfo":
                case "RouteURL":
                    return TableScreenShowRules.getInstance().shouldShow(4, button, config);
                default:
                    return false;
            }
        }
        return true;
    }

    private void showDialog(FragmentManager supportFragmentManager) {
        if (config == null) {
            return;
        }
        // The listener hears about the buttons only after show is called, and the show is recorded
        // right after that each time.
        TargetTableScreenDiaFrag normalTableScreenDialogFragment = TargetTableScreenDiaFrag.newInstance(config, this);
        normalTableScreenDialogFragment.show(supportFragmentManager, dialogTag);
        if (listener != null) {
            listener.onButtonsLoaded(4,config.getButtonList(),config);
        }
        markShown();
    }

    @Override
    public void onDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void setListener(TableScreenManager.TableScreenListener tableScreenListener) {
        listener = tableScreenListener;
    }

    @Override
    public TableScreenConfigBean getConfigBean() {
        return config;
    }
    
    @Override
    public void show2(FragmentManager supportFragmentManager, ITableScreenDialogShowLimit limit) {
        // A dialog left under the same tag is removed first so two copies are not stacked;
        // commitAllowingStateLoss lets the removal commit even after state has been saved.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        Fragment fragByTag = supportFragmentManager.findFragmentByTag(dialogTag);
        if (fragByTag instanceof TargetTableScreenDiaFrag) {
            fragmentTransaction.remove(fragByTag).commitAllowingStateLoss();
        }
        showDialog(supportFragmentManager);
    }

    @Override
    public boolean canShow() {
        // With no stored record for the table ID, only the buttons are checked; otherwise both
        // checks must pass. hasValidButtons runs first in each branch, so its rewrite of the
        // button list is already in place when the show rules see the config.
        TableScreenDataBean dataBean = BaseTableScreenHelper.queryByTableId(config.getTableID());
        if (dataBean == null) {
            if (hasValidButtons(config))
                return true;
        } else if (hasValidButtons(config) && passesShowRules(config, dataBean)) {
            return true;
        }
        return false;
    }


    /**
     * 按钮点击回调
     * 处理 （跳转 || 关闭）
     */
    @Override
    public void onButtonClick(DialogFragment dialog, TableScreenConfigBean.ButtonListBean btn) {
        // A null button, an empty arg1 or a detached dialog ends handling without dismissing
        // anything.
        if (btn == null) {
            return;
        }
        if (TextUtils.isEmpty(btn.getArg1())) {
            return;
        }
        if (dialog.getActivity() == null) {
            return;
        }
        // If a listener is set, the dialog is dismissed either way. A true return stops here, and
        // false falls through to the built-in actions.
        if (listener != null) {
            if (listener.onButtonClick(4,btn, config)) {
                //消费掉了
                dialog.dismissAllowingStateLoss();
                return;
            }
            dialog.dismissAllowingStateLoss();
        }
        // Only the vipdetail target is handled here; other targets do nothing more. Without a
        // network connection a toast is shown, and the dialog stays open unless the listener
        // branch above already dismissed it.
        if ("TargertView".equals(btn.getActionCode())) {
            String arg1 = btn.getArg1();
            switch (arg1) {
                case "vipdetail":
                    if (!NetworkUtils.isConnected(dialog.getActivity())) {
                        ToastUtil.showShortToast(dialog.getActivity(),dialog.getActivity().getString(R.string.common_no_net));
                        return;
                    }
                    //关闭插屏
                    dialog.dismissAllowingStateLoss();

                    //跳转来源
                    Bundle args = new Bundle();
                    // This source marker travels in the bundle handed to the account route.
                    args.putString("formSource","首页插屏入口");
                    //账号路由
                    ActivityRouter.getInstance()
                            .buildPostcard(BaseApplication.getContext().getString(R.string.business_config_account_router))
                            .with(args)
                            .navigation();
                    break;
            }
        }else if ("CloseDialog".equals(btn.getActionCode())) {
            dialog.dismissAllowingStateLoss();
        }

    }

    /**
    * @Describe 记录展示
    */
    public void markShown() {
        // Records the show for this config through the shared helper; showDialog calls it after
        // each display.
        BaseTableScreenHelper.recordShow(config);
    }
}
