/*
 * Payload type inside postUpdateInfo's BaseResponse, holding the list of update info entries
 * returned by the check-update call.
 */
package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.gameengine.base.packagemanager.bean.GameUpdateInfoBean;

import java.util.List;

@Keep
public class GameUpdateInfoBeanResponse {
    public List<GameUpdateInfoBean> packageInfoList;
}
