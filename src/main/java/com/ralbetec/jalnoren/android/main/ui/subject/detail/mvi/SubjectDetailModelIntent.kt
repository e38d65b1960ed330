/*
 * Defines the two user intents, initial load and reload, for the subject detail screen.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.detail.mvi

sealed class SubjectDetailModelIntent {
    object ReloadData: SubjectDetailModelIntent()
    object LoadData : SubjectDetailModelIntent()
}
