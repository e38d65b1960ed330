/*
 * Model extending BaseModel that declares a nested GoogleService interface.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;

public class GoogleModel extends BaseModel {

    public interface GoogleService {
    }

}
