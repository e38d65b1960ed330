/*
 * Runs feedback submissions in viewModelScope and publishes each outcome through the read-only
 * states LiveData.
 */
package com.ralbetec.jalnoren.base.dialog.comment.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbetec.android.framework.mvi.asLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class FeedbackViewModel : ViewModel() {
    private val feedbackRepoLazy: Lazy<FeedbackRepo> = lazy { FeedbackRepo() }
    private fun obtainFeedbackRepo() = feedbackRepoLazy.value
    private val stateData = MutableLiveData<Any?>()
    val states = stateData.asLiveData()
    private var job: Job? = null

    fun submitFeedback(content: String, contract: String, feedbackTags: String) {
        // Cancelling the previous job means only the latest submission posts a state.
        // FeedbackModel rethrows the resulting cancellation.
        job?.cancel()
        job = viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so value can be set directly.
            stateData.value = obtainFeedbackRepo().submitFeedback(content, contract, feedbackTags)
        }
    }
}
