package com.ralbetec.jalnoren.android.mytab.mvp;

import feedback.FeedbackRepository;

import com.ralbetec.android.mvp.BasePresenter;

/**
 * 意见反馈
 */
public class FeedbackPresenter extends
        BasePresenter<FeedbackContract$View>
        implements FeedbackContract$Presenter
{
    /**
     * Each presenter creates its own repository instance in the constructor.
     */
    private FeedbackRepository feedbackRepository;

    public FeedbackPresenter()
    {
        feedbackRepository = new FeedbackRepository();
    }
}
