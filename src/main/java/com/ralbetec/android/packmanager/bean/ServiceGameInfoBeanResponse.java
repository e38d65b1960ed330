/*
 * Payload type inside getServiceGameInfo's BaseResponse, holding the package list returned for the
 * requested package IDs and languages.
 */
package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean;

import java.util.List;

@Keep
public class ServiceGameInfoBeanResponse {
    public List<ServiceGameInfoBean> packageList;
}
