package com.ralbetec.jalnoren.android.mytab.mvp;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 意见反馈
 */
public interface FeedbackContract$Presenter extends IPresenter<FeedbackContract$View>
{

}
