/*
 * Sealed set of intents for the subject view model, with a parameterless data load case.
 */
package com.ralbetec.jalnoren.android.main.ui.subject.base

sealed class BaseSubjectModelIntent {

    class LoadData : BaseSubjectModelIntent()
}
