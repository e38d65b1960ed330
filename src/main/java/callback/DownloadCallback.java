package callback;

/**
 * A download asked for from the download prompt: it starts, or goes on where it stopped.
 */
public interface DownloadCallback {
    void onStart();

    void onContinue();
}
