package com.ralbetec.jalnoren.android.mytab.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 意见反馈
 */
public interface FeedbackContract {

    interface View extends IBaseView {
        /** The server took the feedback. */
        void showFeedback(String message);

        /** The feedback was not taken; message is the server's or null. */
        void showFeedbackError(String message);
    }

    interface Presenter extends IPresenter<View> {
        /** Sends the feedback; from names the page that opened the feedback screen. */
        void submitFeedback(String content, String contact, String from);
    }
}
