package com.ralbetec.jalnoren.android.mytab.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;

/**
 * 意见反馈
 */
public interface FeedbackContract$View extends IBaseView
{
}
