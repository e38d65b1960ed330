/*
 * Declares a source-retained annotation with an empty companion object.
 */
package com.ralbetec.jalnoren.base.packagegame.looper

@Retention(AnnotationRetention.SOURCE)
annotation class TaskState {
    companion object
}
