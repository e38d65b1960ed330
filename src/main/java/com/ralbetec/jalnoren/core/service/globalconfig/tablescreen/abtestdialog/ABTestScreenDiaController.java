/*
 * Decides whether to show a new-user A/B test table screen dialog, shows it, and routes its button
 * presses. canShow first filters and sorts the config's button list through validateButtons, then
 * applies the new-user eligibility checks. show2 removes any dialog already attached under the
 * same tag and adds a fresh one. A 30-second CountDownTimer then dismisses it unless cancelTimer
 * clears the timer first. Showing, clicking and the timed dismissal all mark the user as no longer
 * new, and listener callbacks pass type 2, where the normal controller passes 1.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.abtestdialog;

import android.os.CountDownTimer;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.abtest.userguide.UserGuideABTestLocalController;
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider;
import com.ralbetec.jalnoren.core.service.globalconfig.abtest.NewUserGuideConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.common.CommonActionUtil;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.ITableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.ITableScreenDialogShowLimit;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenShowRules;
import com.ralbetec.jalnoren.core.service.util.RouteUtils;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ABTestScreenDiaController implements ITableScreenController {
    /**
     * Timer for the automatic dismissal; it is null when none is running or after it was
     * cancelled, and dismissTimedDialog then skips the dismiss step.
     */
    private CountDownTimer countDownTimer;

    private TableScreenManager.TableScreenListener listener;
    private final Pattern integerPattern;
    /**
     * Tag the dialog fragment is added under; show2 and dismissTimedDialog look it up by this tag.
     */
    private String fragmentTag;

    /**
     * validateButtons replaces this bean's button list in place, so the dialog shows the filtered
     * and sorted list.
     */
    private TableScreenConfigBean configBean;

    public ABTestScreenDiaController(TableScreenConfigBean bean) {
        this.integerPattern = Pattern.compile("^[-\\+]?[\\d]*$");
        this.fragmentTag = "ABTableScreenDiaFrag";
        this.configBean = bean;
    }

    /**
     * True only when all three hold: the local new-user flag is set; some guide config has guide
     * type 1 and AB value "A"; and the global table screen config, not this.configBean, has a
     * RouteURL button whose arg1 has an "action" parameter equal to native_videoalbum. A null or
     * empty guide config list gives false.
     */
    private boolean isEligible() {
        if (!UserGuideABTestLocalController.isNewUserTableScreen()) {
            return false;
        } else {
            List<NewUserGuideConfigBean> configs = GlobalConfigDataProvider.getInstance().getNewUserGuideConfigs();
            if (configs != null && configs.size() >= 1) {
                boolean hasNewUserGuideA = false;
                for (NewUserGuideConfigBean newUserGuideConfigBean : configs) {
                    if (newUserGuideConfigBean.getGuideType() == 1 && "A".equals(newUserGuideConfigBean.getAbValue())) {
                        hasNewUserGuideA = true;
                    }
                }

                boolean hasCorrectVideoAlbumActionCode = false;
                for (TableScreenConfigBean.ButtonListBean button : GlobalConfigDataProvider.getInstance().getTableScreenConfig().getButtonList()) {
                    if ("RouteURL".equals(button.getActionCode())
                            && "native_videoalbum".equals(RouteUtils.getParam(button.getArg1(), "action"))) {
                        hasCorrectVideoAlbumActionCode = true;
                    }
                }

                return hasNewUserGuideA && hasCorrectVideoAlbumActionCode;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the commit go through even after state has been saved. A null
     * config returns before the dialog, the timer and the new-user mark.
     */
    private void showDialog(FragmentTransaction fragmentTransaction, FragmentManager fragmentManager) {
        TableScreenConfigBean bean = this.configBean;
        if (bean == null) {
            return;
        }
        ABTableScreenDiaFrag dialog = ABTableScreenDiaFrag.newInstance(this.configBean, this);
        fragmentTransaction.add(dialog, this.fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
        if (this.listener != null) {
            // Reports the buttons now on screen, which is the list validateButtons left in the
            // config.
            this.listener.onButtonsLoaded(2, this.configBean.getButtonList(), this.configBean);
        }

        // Dismiss the dialog automatically after 30 seconds.
        this.countDownTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Uses the manager passed to showDialog to find the fragment by tag when the timer
                // ends.
                ABTestScreenDiaController.this.dismissTimedDialog(fragmentManager);
            }
        };

        this.countDownTimer.start();
        // The user is recorded as not new as soon as the dialog is shown, not only after a click.
        UserGuideABTestLocalController.markNotNewUser();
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
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tableScreenDia = fragmentManager.findFragmentByTag(this.fragmentTag);
        if (tableScreenDia instanceof DialogFragment) {
            ((DialogFragment)tableScreenDia).dismissAllowingStateLoss();
        }

        this.showDialog(transaction, fragmentManager);
    }

    @Override
    public boolean canShow() {
        // validateButtons runs first and rewrites the button list; isEligible is reached only when
        // the buttons pass.
        if (this.configBean == null) {
            return false;
        } else if (!this.validateButtons(this.configBean)) {
            return false;
        } else {
            return this.isEligible();
        }
    }

    @Override
    public void onButtonClick(DialogFragment fragment, TableScreenConfigBean.ButtonListBean buttonListBean) {
        // Runs before any check, so even a null button or a click while offline ends the new-user
        // state.
        UserGuideABTestLocalController.markNotNewUser();
        if (null != buttonListBean) {
            // Offline, only a toast appears and the dialog stays open.
            if (!NetworkUtils.isConnected(fragment.getActivity())) {
                ToastUtil.showShortToast(fragment.getActivity(), fragment.getActivity().getString(R.string.common_no_net));
            } else {
                if (fragment.getActivity() != null) {
                    if (this.listener != null) {
                        // A listener that returns true has handled the click; the dialog closes
                        // and no local action runs.
                        if (this.listener.onButtonClick(2, buttonListBean, this.configBean)) {
                            fragment.dismissAllowingStateLoss();
                            return;
                        }

                        fragment.dismissAllowingStateLoss();
                    }

                    fragment.dismissAllowingStateLoss();
                    BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen);
                    String actionCode = buttonListBean.getActionCode();
                    // Only PlayVideoAblum has a local action. arg1 and arg2 must parse as
                    // integers, such as "12" and "3"; otherwise the NumberFormatException is
                    // printed and nothing plays.
                    if (actionCode.equals("PlayVideoAblum")) {
                        try {
                            CommonActionUtil.playVideoAlbum(Integer.valueOf(buttonListBean.getArg1()), Integer.valueOf(buttonListBean.getArg2()), "首页插屏");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Stops the timer without closing the dialog; a later dismissTimedDialog then only marks the
     * user as not new.
     */
    public void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    /**
     * Keeps only buttons with isShow 1 and needs one or two of them, so three visible buttons give
     * false. The kept buttons are sorted by their natural order and written back into configBean.
     * CloseDialog buttons are skipped, a null or unknown action code gives false, and a list of
     * only CloseDialog buttons gives true.
     */
    public boolean validateButtons(TableScreenConfigBean configBean) {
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
                            // Returns at once, so the first RouteURL or UrlInfo button in sorted
                            // order decides the result through the type-2 show rules, and later
                            // buttons are not checked.
                            return TableScreenShowRules.getInstance().shouldShow(2, bean, configBean);
                        case "CloseDialog":
                            continue;
                        default:
                            return false;
                    }
                }

                return isValid;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * Called by the timer's onFinish. With a live timer it dismisses the fragment found by tag and
     * clears the timer; in every case it marks the user as not new.
     */
    public void dismissTimedDialog(FragmentManager fragmentManager) {
        if (this.countDownTimer != null) {
            ABTableScreenDiaFrag frag = (ABTableScreenDiaFrag)fragmentManager.findFragmentByTag(this.fragmentTag);
            if (frag != null) {
                frag.dismissAllowingStateLoss();
            }

            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        UserGuideABTestLocalController.markNotNewUser();
    }

}
