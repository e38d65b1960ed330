package downloadtask;

/**
 * A download asked for from the player page: a new one started, or a stopped one goes on.
 */
public interface DownloadTaskListener {
    void onStartDownload();

    void onRetryDownload();
}
