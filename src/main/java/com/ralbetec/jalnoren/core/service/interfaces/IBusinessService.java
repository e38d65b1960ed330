package com.ralbetec.jalnoren.core.service.interfaces;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 业务服务（ARouter服务 /base/business/provider）：业务标识、页面上下文的多语言处理、页面的业务设置
 */
public interface IBusinessService extends IBusinessProvider {

    /**
     * 业务标识
     */
    String getModuleName();

    /**
     * 包装页面的上下文
     */
    Context wrapContext(Context newBase, AppCompatActivity activity);

    /**
     * 页面创建后交给业务处理
     */
    void handleActivity(AppCompatActivity activity);
}
