package parentcheck;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;

/**
 * The parent check (ParentChecker's quiz) asked with the caller's two keys: a right answer confirms,
 * a cancel (back) cancels; a check that the page itself closes counts as skipped.
 */
public class ParentCheckDialog {

    private final FragmentActivity activity;
    private final ParentCheckDialogListener listener;
    private final String warningKey;
    private final String reasonKey;
    private boolean closing;

    public ParentCheckDialog(FragmentActivity activity, ParentCheckDialogListener listener, boolean cancelable,
                             String warningKey, String reasonKey) {
        this.activity = activity;
        this.listener = listener;
        this.warningKey = warningKey;
        this.reasonKey = reasonKey;
    }

    /** The check reads its words afresh each time it shows: nothing to refresh here. */
    public void updateContent() {
    }

    public void show() {
        closing = false;
        ParentChecker.Companion.show(activity, new ParentCheckArgs(warningKey, reasonKey, false), new OnResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                listener.onConfirm();
            }

            @Override
            public void onCancel(Intent data) {
                if (closing) {
                    listener.onSkip();
                } else {
                    listener.cancel();
                }
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
                listener.onHide();
            }
        });
        // Added at once, so that isShowing answers true straight after show, as a dialog's would.
        activity.getSupportFragmentManager().executePendingTransactions();
        listener.onShow();
    }

    public void dismiss() {
        closing = true;
        ParentChecker.Companion.dismiss(activity);
    }

    public boolean isShowing() {
        return ParentChecker.Companion.isShowing(activity);
    }
}
