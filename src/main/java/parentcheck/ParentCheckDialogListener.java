package parentcheck;

/**
 * Answers of the play-warning dialog (mobile data): confirmed or cancelled; a page may also hear
 * when it shows, when it closes (onDismiss/onHide) and when it closes without an answer (onSkip).
 */
public interface ParentCheckDialogListener {
    void onConfirm();

    void cancel();

    default void onShow() {
    }

    default void onDismiss() {
    }

    default void onHide() {
    }

    default void onSkip() {
    }
}
