/*
 * Carries one integer loading state for deletion, starting at zero.
 */
package com.ralbetec.jalnoren.android.mytab.viewstate

import com.ralbetec.android.framework.mvi.IViewState

data class DeleteLoadingViewState(val loadingState: Int = 0) : IViewState
