package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.newguide;

import androidx.fragment.app.DialogFragment;

import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;

/**
 * What the new-user guide dialog tells its opener: it closed, or a button was tapped (first
 * onButtonClick with the page ID, then onButtonAction with the dialog).
 */
public interface GuideCallback {

    void onDismiss();

    boolean onButtonClick(int pageID, TableScreenConfigBean.ButtonListBean button, TableScreenConfigBean config);

    void onButtonAction(DialogFragment dialog, TableScreenConfigBean.ButtonListBean button);
}
