/*
 * Submits feedback by calling the repository's suspending function from Java with a hand-built
 * Continuation, then reports success or the error message to the attached view.
 */
package com.ralbetec.jalnoren.android.mytab.mvp;

import androidx.annotation.NonNull;

import com.ralbetec.android.framework.exts.State;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.base.dialog.comment.feedback.FeedbackRepo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Dispatchers;

/**
 * 意见反馈
 */
public class FeedbackPresenter extends
        BasePresenter<FeedbackContract.View>
        implements FeedbackContract.Presenter
{
    private FeedbackRepo feedbackRepository;

    public FeedbackPresenter()
    {
        feedbackRepository = new FeedbackRepo();
    }

    /**
     * The repository answers State.Success or State.Error on the main thread; anything else (the
     * request thrown away) counts as a failure without a message.
     */
    @Override
    public void submitFeedback(String content, String contact, String from) {
        // Used only when the call suspends; the repository then resumes it on the main dispatcher
        // with the final state.
        Continuation<Object> callback = new Continuation<Object>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getMain();
            }

            @Override
            public void resumeWith(@NonNull Object result) {
                showResult(result);
            }
        };
        Object result = feedbackRepository.submitFeedback(content, contact, from, callback);
        // A value other than COROUTINE_SUSPENDED is already the result and the continuation will
        // not be resumed, so it is shown here; each path therefore shows the result once.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            showResult(result);
        }
    }

    private void showResult(Object state) {
        // The view may have detached while the request ran, and the result is then dropped.
        if (!isAttachView()) {
            return;
        }
        if (state instanceof State.Success) {
            getView().showFeedback(null);
        } else {
            getView().showFeedbackError(state instanceof State.Error ? ((State.Error) state).getMsg() : null);
        }
    }
}
