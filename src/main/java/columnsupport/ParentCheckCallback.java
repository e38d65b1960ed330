package columnsupport;

/**
 * Outcome of the parent check a column page asks for before it opens guarded content.
 */
public interface ParentCheckCallback {

    void onConfirm();

    void onCancel();
}
