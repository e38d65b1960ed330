package com.ralbetec.android.privacy.library.interfaces;

/**
 * 权限说明弹窗的确认点击
 */
public interface IChannelPermissionClickListener {

    void onClickOk();
}
