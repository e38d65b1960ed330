package tips

import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import com.ralbetec.jalnoren.android.recommend.R
import java.lang.ref.WeakReference

/**
 * The recommend page's one-line tip (how to switch columns), shown over the page the tab host
 * attached.
 */
object TipsGuideDialog {

    private var fragmentManager: WeakReference<FragmentManager>? = null

    fun attach(manager: FragmentManager) {
        fragmentManager = WeakReference(manager)
    }

    fun show() {
        val manager = fragmentManager?.get() ?: return
        if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
        TipsFragment().show(manager, TAG)
    }

    private const val TAG = "TipsGuideDialog"

    class TipsFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?) =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.rec8b_tips_switch_column)
                .setPositiveButton(android.R.string.ok, null)
                .create()
    }
}
