/*
 * Receives the guide type of the task the manager has just shown.
 */
package com.ralbetec.jalnoren.base.dialog.chain

interface IDialogGuideTaskCallback {

    fun onGuideFinished(guideType: String)
}
