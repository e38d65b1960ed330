package com.ralbetec.android.gameengine.base.business.ifs;

/**
 * 监听禁止弹框成功
 */
public interface IForbiddenDialogSuccessListener {
}
