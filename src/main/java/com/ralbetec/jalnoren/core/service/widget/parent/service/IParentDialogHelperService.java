/*
 * ARouter provider contract for hiding a dialog, showing one for a page code, section code and
 * integer area code, and dismissing all.
 */
package com.ralbetec.jalnoren.core.service.widget.parent.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IParentDialogHelperService extends IProvider {

    void hideDialog();

    void showDialog(String pageCode, String sectionCode, int areaCode);

    void dismissAll();

}
