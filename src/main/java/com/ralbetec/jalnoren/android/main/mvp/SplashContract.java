/*
 * Pairs the splash screen's View and Presenter interfaces, tying the Presenter to this View
 * through IPresenter.
 */
package com.ralbetec.jalnoren.android.main.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 开屏契约
 */
public class SplashContract {

    //实现基础View层，以及Presenter层
    public interface View extends IBaseView {
    }

    public interface Presenter extends IPresenter<View> {

    }
}
