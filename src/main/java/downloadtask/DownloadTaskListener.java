package downloadtask;

/**
 * A download asked for from the player page: a new one started, or a stopped one goes on.
 */
public interface DownloadTaskListener {
    void onStartDownload();

    void onRetryDownload();

    /** The user declined a download over mobile data. */
    default void onCancelDownload() {
    }
}
