package com.ralbetec.android.mvp.ifs;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 抽离提取activity及fragment两个通用的状态处理接口
 */

public interface IBaseView {

    /**
     * 显示加载对话框
     */
    void showLoadingDialog(String msg);

    /**
     * 隐藏加载对话框
     */
    void hideLoadingDialog();

    /**
     * 显示正在加载中的view
     */
    void showLoadingView();

    /**
     * 显示错误视图，message界面变量显示指定的信息
     *
     * @param message  异常message
     */
    void showErrorView(String message);

    /**
     * 显示错误视图，显示默认message,具体message内容由开发者自行定义
     *
     */
    void showErrorView();

    /**
     * 显示错误视图，显示实体类内异常message,具体message内容由service实体类提供
     */
    void showErrorView(ErrorEntity errorEntity);

    /**
     * 显示空内容视图，界面具体显示内容由开发者自行定义
     *
     * @param type 类型标识，由开发者自定义，提升界面内容灵活性
     */
    void showEmptyView(int type);

    /**
     * 显示正常数据视图
     */
    void showContentView();

    /**
     * 显示错误
     *
     * @param e 错误信息对象
     */
     void showErr(ErrorEntity e);
}
