/*
 * Defines the view and presenter contract for the growth usage report: the presenter requests the
 * report, and the view receives either the report data or an error signal.
 */
package com.ralbetec.jalnoren.android.mytab.growth.mvp;

import com.ralbetec.android.analysis.sharjah.bean.UserReportDataEntry;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

public interface UserReportContract {
    interface View extends IBaseView {
        /**
         * 显示请求到得用户使用报告数据
         */
        void showUserReport(UserReportDataEntry userReportDataEntry);

        /**
         * 显示服务访问错误
         */
        void showUserReportError();
    }

    interface Presenter extends IPresenter<View> {
        /**
         * 请求用户使用报告数据
         */
        void getUserReport();
    }
}
