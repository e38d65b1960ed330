package parentcheck;

/**
 * Answers of the play-warning dialog (mobile data): confirmed, shown, closed, cancelled.
 */
public interface ParentCheckDialogListener {
    void onConfirm();

    void onShow();

    void onDismiss();

    void cancel();
}
