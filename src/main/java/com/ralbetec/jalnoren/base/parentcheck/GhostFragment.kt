/*
 * Keeps the request code and callback that create sets, then handles the activity result. The
 * callback's onSuccess runs only when the code matches and the result is RESULT_OK; every other
 * case goes to onCancel. Afterwards the fragment removes itself from its activity's fragment
 * manager.
 */
package com.ralbetec.jalnoren.base.parentcheck

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ralbetec.android.base.util.L

/**
 * 存粹只是为了startActivityForResult的无侵入
 */
class GhostFragment() : Fragment() {

    private var requestCode = -1
    private var callback: OnResultCallback? = null

    companion object {
        fun create(requestCode: Int, callback: OnResultCallback?): GhostFragment {
            val ghostFragment = GhostFragment()
            ghostFragment.requestCode = requestCode
            ghostFragment.callback = callback
            return ghostFragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.debug("GhostFragment.onActivityResult>>>requestCode: $requestCode ,result:$resultCode")
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            callback?.onSuccess(data)
        } else {
            callback?.onCancel(data)
        }
        // commitAllowingStateLoss lets the removal go through even if the activity has already
        // saved its state, where a plain commit would throw.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
