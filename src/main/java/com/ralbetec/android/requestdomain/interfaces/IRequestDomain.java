/*
 * ARouter provider contract for requesting the domain with a loading UI tied to an activity.
 */
package com.ralbetec.android.requestdomain.interfaces;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRequestDomain extends IProvider {

    boolean requestDomainWithLoading(int event, Activity activity, RequestResultCallback resultCallback);

}
