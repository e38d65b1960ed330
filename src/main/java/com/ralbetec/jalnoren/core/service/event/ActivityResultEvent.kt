package com.ralbetec.jalnoren.core.service.event

import android.app.Activity
import android.content.Intent

/**
 * 页面返回结果：每个BaseActivity的onActivityResult都会发出
 */
class ActivityResultEvent(
    val activity: Activity,
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
) {
    val mIsResultOK: Boolean
        get() = resultCode == Activity.RESULT_OK
}
