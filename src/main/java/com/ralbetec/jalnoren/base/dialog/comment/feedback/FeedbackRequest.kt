/*
 * Body posted to the feedback endpoint; every field is nullable and defaults to null.
 */
package com.ralbetec.jalnoren.base.dialog.comment.feedback

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class FeedbackRequest constructor(
    var content: String? = null, var contract: String? = null, var feedbackTags: String? = null

) : BaseModel()
