package dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * Finds the dialog a page shows; dismissAll closes the dialogs found so far.
 */
public enum PopupDialogManager {
    INSTANCE;

    private WeakReference<FragmentManager> lastManager = new WeakReference<>(null);

    public DialogFragment findDialog(FragmentManager manager) {
        lastManager = new WeakReference<>(manager);
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    public void dismissAll() {
        FragmentManager manager = lastManager.get();
        if (manager == null) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
