/*
 * Responds to button clicks on an update dialog, choosing what to do by the dialog name passed to
 * the click callback. The two update names start an update through UpdateHelper.startUpdate with
 * the dialog's message and version, passing true for MandatoryUpdate and false for SoftUpdate. For
 * each of the four known names, an analytics event is then recorded with the same ID and key but a
 * label of its own. The show and close callbacks do nothing.
 */
package com.ralbetec.jalnoren.base.config.dialog;

import android.content.Context;

import com.ralbetec.android.config.library.interfaces.IDialogClickListener;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;

public class UpdateAction implements IDialogClickListener {

    private Context context;


    public UpdateAction(Context context){
        this.context = context;
    }

    @Override
    public void onDialogShow(boolean isShowDialog) {

    }

    @Override
    public void onDialogClose(boolean isClose) {

    }

    @Override
    public void onDialogClick(String dialogName, String dialogTipMsg, String version, String address) {
        // Names outside the four cases do nothing. A null dialogName throws NullPointerException,
        // because a switch on a String calls hashCode on it.
        switch (dialogName){
            case "MandatoryUpdate":
                //强制升级
                UpdateHelper.startUpdate(context,dialogTipMsg,version,true);
                UmengAssistHelper.eventPot("c015",
                        "version_upgrade",
                        "\u5f3a\u5236\u5347\u7ea7");
                break;
            case "SoftUpdate":
                //软件升级
                UpdateHelper.startUpdate(context,dialogTipMsg,version,false);
                UmengAssistHelper.eventPot("c015",
                        "version_upgrade",
                        "\u8f6f\u4ef6\u5347\u7ea7");
                break;
            case "NoRemind":
                //不再提醒
                UmengAssistHelper.eventPot("c015",
                        "version_upgrade",
                        "\u4e0d\u518d\u63d0\u9192");
                break;
            case "CloseDialog":
                //关闭弹窗
                UmengAssistHelper.eventPot("c015",
                        "version_upgrade",
                        "\u5173\u95ed\u5f39\u7a97");
                break;
        }
    }
}
