/*
 * View state that carries whether feedback succeeded; it is false by default.
 */
package com.ralbetec.jalnoren.base.dialog.comment

import com.ralbetec.android.framework.mvi.IViewState

data class FeedbackState(val feedbackResult: Boolean = false):IViewState
