/*
 * Sits between the view model and FeedbackModel. It creates the model on first use and passes the
 * model's Result through transform, with a lambda that wraps values in State.Success.
 */
package com.ralbetec.jalnoren.base.dialog.comment.feedback

import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.exts.transform

internal class FeedbackRepo {
    private val modelLazy: Lazy<FeedbackModel> = lazy { FeedbackModel() }
    private fun getModel() = modelLazy.value

    suspend fun submitFeedback(
        content: String?,
        contract: String?,
        feedbackTags: String?
    ): Any? =
        getModel().submitFeedback(content, contract, feedbackTags).transform { State.Success(it) }
}
