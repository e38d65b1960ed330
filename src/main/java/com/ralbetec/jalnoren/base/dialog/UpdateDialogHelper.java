/*
 * Builds and shows CommonDialog instances for update, gray release and store comment prompts from
 * server-configured button beans. create sorts and filters the beans by dialog type and turns each
 * into a DialogButton. Each button's click checks the network for update actions, notifies the
 * listener, runs the type-specific action in handleButtonClick, marks the dialog as clicked and
 * dismisses it. Update actions reach the listener only later, through fetchSoftUpdate on a
 * background thread. showDialog replaces any dialog already shown under the known tags, and
 * showGrayReleaseDialog feeds it the gray release config with type 2.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.interfaces.IDialogClickListener;
import com.ralbetec.android.config.library.mvp.model.SoftUpdateModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdateDialogHelper {

    public static CommonDialog create(final Context context, String title, String msg, final int type, List list, final IDialogClickListener clickListener, final boolean hideVirtualKeys) {
        final CommonDialog dialog = new CommonDialog();
        final List buttons = new ArrayList();
        // Sorts the caller's list in place, so its elements must be comparable; a null list throws
        // here.
        Collections.sort(list);
        switch (type) {
            // Types 1 and 3 keep only beans whose isShow equals 1.
            case 1:
                for (final ServerButtonBean bean : (List<ServerButtonBean>) list) {
                    if (bean.getIsShow() != 1) {
                        continue;
                    }
                    buttons.add(createButton(context, dialog, bean, clickListener));
                }
                break;
            case 2: // 灰度更新
                // 过滤掉url按钮
                for (final ServerButtonBean bean : (List<ServerButtonBean>) list) {
                    // Type 2 drops the two URL actions and beans with isShow 0, so an isShow of 2
                    // still passes; the action code must not be null here.
                    if (bean.getActionCode().equals("TargertInnerURL") || bean.getActionCode().equals("TargertOutURl") || bean.getIsShow() == 0) {
                        continue;
                    }
                    buttons.add(createButton(context, dialog, bean, clickListener));
                }
                break;
            case 3: // 商店评论
                for (final ServerButtonBean bean : (List<ServerButtonBean>) list) {
                    if (bean.getIsShow() != 1) {
                        continue;
                    }
                    buttons.add(createButton(context, dialog, bean, clickListener));
                }
                break;
        }
        // A type other than 1 to 3 leaves the button list empty, but the listener and texts are
        // still set.
        dialog.setClickListener(clickListener);
        dialog.setMessage(msg);
        dialog.setTitle(title);
        dialog.addButtons(buttons);
        dialog.setType(type);
        dialog.setHideVirtualKeys(hideVirtualKeys);
        // Zero means every filtered button is built.
        dialog.setMaxButtons(0);
        return dialog;
    }

    private static DialogButton createButton(final Context context, final CommonDialog dialog, final ServerButtonBean bean, final IDialogClickListener clickListener) {
        DialogButton button;
        // Update and comment actions get the dark style through the two-argument constructor;
        // every other action is light.
        if ("SoftUpdate".equals(bean.getActionCode())) {
            //更新
            button = new DialogButton(context, bean.getButtonTitle());
        } else if ("MandatoryUpdate".equals(bean.getActionCode())) {
            //更新
            dialog.setForceUpdate(true);
            // Because setForceUpdate ran just above, a mandatory update button stops back presses
            // and outside taps from dismissing the dialog.
            button = new DialogButton(context, bean.getButtonTitle());
        } else if ("TargetComment".equals(bean.getActionCode())) {
            button = new DialogButton(context, bean.getButtonTitle());
        } else {
            button = new DialogButton(context, bean.getButtonTitle(), false);
        }
        button.setOnClick(new View.OnClickListener() {
            public void onClick(final View v) {
                if (bean.getActionCode().equals("SoftUpdate")
                        || bean.getActionCode().equals("MandatoryUpdate")) {
                    // Without a network connection, an update click only shows a toast and
                    // returns, leaving the dialog open and clicked unset.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastUtil.showShortToast(context, context.getString(R.string.common_no_net));
                        return;
                    }
                }
                // Non-update actions reach the listener at once with an empty fourth value; update
                // actions report later from fetchSoftUpdate.
                if (shouldCallListener(bean, clickListener)) {
                    clickListener.onDialogResult(bean.getActionCode(), bean.getArg1(), bean.getArg2(), "");
                }
                handleButtonClick(dialog.getType(), bean.getActionCode(), bean.getArg1(), bean.getArg2(), clickListener);
                // Set before dismissing so that onDismiss reports onFirstChoice(true).
                dialog.setClicked(true);
                dialog.dismissAllowingStateLoss();
            }
        });
        return button;
    }

    private static boolean shouldCallListener(final ServerButtonBean bean, final IDialogClickListener clickListener) {
        return clickListener != null && !bean.getActionCode().equals("SoftUpdate")
                && !bean.getActionCode().equals("MandatoryUpdate");
    }

    private static void fetchSoftUpdate(final String actionCode, final String arg1, final String arg2, final IDialogClickListener clickListener) {
        // With an empty arg1, no request is made and onDialogResult is never called for that
        // click.
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        final SoftUpdateModel model = new SoftUpdateModel();
        // Both subscription and observation run on the io scheduler, so the listener callbacks
        // arrive off the main thread.
        model.checkSoftUpdate(arg1).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(t -> {
            L.log("Config", " soft onSuccess = " + GsonUtils.toJson(t));
            if (clickListener != null) {
                if (t.getData() != null) {
                    // On success, the download URL and channel code take the places of arg1 and
                    // the fourth value, while arg2 passes through unchanged.
                    clickListener.onDialogResult(actionCode, t.getData().getDownLoUrl(), arg2, t.getData().getChannelCode());
                } else {
                    // Missing data and request errors both report empty strings.
                    clickListener.onDialogResult(actionCode, "", "", "");
                }
            }
        }, error -> {
            L.log("Config", " soft onFailure = " + error.getMessage());
            if (clickListener != null) {
                clickListener.onDialogResult(actionCode, "", "", "");
            }
        });
    }

    /**
     * Only writes preferences or starts the update fetch; the caller dismisses the dialog.
     * Example: type 3 with TargetComment or NoRemind sets marketCommentIsRemind to false, and any
     * other action does nothing.
     */
    private static void handleButtonClick(final int n, final String s, final String s2, final String s3, final IDialogClickListener obj) {
        switch (n) {
            case 1: { // 软件升级
                switch (s) {
                    case "MandatoryUpdate":
                    case "SoftUpdate":
                        fetchSoftUpdate(s, s2, s3, obj);
                        return;
                    case "NoRemind":
                        // NoRemind turns off the reminder key that belongs to the dialog type:
                        // SoftUpdateIsRemind for type 1 and grayReleaseIsRemind for type 2.
                        SpUtil.getInstance("appGlobalConfig").putBoolean("SoftUpdateIsRemind", false);
                        return;
                    default:
                        return;
                }
            }
            case 2: { // 灰度更新
                switch (s) {
                    case "MandatoryUpdate":
                    case "SoftUpdate":
                        fetchSoftUpdate(s, s2, s3, obj);
                        return;
                    case "NoRemind":
                        SpUtil.getInstance("appGlobalConfig").putBoolean("grayReleaseIsRemind", false);
                        return;
                    default:
                        return;
                }
            }
            case 3: // 商店评论
                switch (s) {
                    case "TargetComment":
                    case "NoRemind":
                        SpUtil.getInstance("appGlobalConfig").putBoolean("marketCommentIsRemind", false);
                        break;
                    default:
                        return;
                }
                break;
        }
    }

    private static CommonDialog showDialog(final FragmentManager fragmentManager, final String title, final String s, final int n, final List list, final IDialogClickListener clickListener, final boolean b) {
        // Returns null and shows nothing when there is no fragment manager.
        if (fragmentManager == null) {
            return null;
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Any dialog shown under one of the tags used below is dismissed and removed before the new one is shown.
        CommonDialog dialog = null;
        for (String oldTag : new String[]{"DIALOG", "DIALOG_COMMENT", "DIALOG_GRAY", "DIALOG_UPDATE"}) {
            // Each fragment found under these tags must be a CommonDialog for this cast to
            // succeed.
            dialog = (CommonDialog) fragmentManager.findFragmentByTag(oldTag);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                beginTransaction.remove(dialog);
            }
        }
        // The removals are committed before the new dialog is shown under its tag.
        beginTransaction.commitAllowingStateLoss();
        // The application context supplies the button drawables, the toast string and the network
        // check.
        dialog = create(BaseApplication.getContext(), title, s, n, list, clickListener, b);
        String tag = "DIALOG";
        // Type 1 maps to DIALOG_UPDATE, type 2 to DIALOG_GRAY, type 3 to DIALOG_COMMENT, and any
        // other type to DIALOG.
        switch (n) {
            case 3: {
                tag = "DIALOG_COMMENT";
                break;
            }
            case 2: {
                tag = "DIALOG_GRAY";
                break;
            }
            case 1: {
                tag = "DIALOG_UPDATE";
                break;
            }
        }
        dialog.show(fragmentManager, tag);
        // Running the pending transactions makes the new dialog findable by its tag as soon as
        // this method returns.
        fragmentManager.executePendingTransactions();
        return dialog;
    }


    public static CommonDialog showGrayReleaseDialog(final FragmentManager fragmentManager, final IDialogClickListener clickListener) {
        UpdateConfigBean grayReleaseConfig = BBConfig.getInstance().getGrayReleaseConfig();
        // Gray release uses type 2, so URL buttons are filtered out, and it does not hide the
        // virtual keys.
        return showDialog(fragmentManager, grayReleaseConfig.getUpdateTitle(), grayReleaseConfig.getUpdateContent(), 2, grayReleaseConfig.getButtonList(), clickListener, false);
    }
}
