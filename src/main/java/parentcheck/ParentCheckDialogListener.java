package parentcheck;

/**
 * Answers of the parent check: passed (onConfirm) or cancelled; a page may also hear when it shows,
 * when it closes (onDismiss/onHide) and when the page itself closes it unanswered (onSkip).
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
