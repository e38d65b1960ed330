/*
 * Stand-in for jaygoo.library.m3u8downloader.bean.M3U8Task of the M3U8Downloader library (not
 * served): one playlist download, keyed by its URL.
 */
package jaygoo.library.m3u8downloader.bean;

public class M3U8Task {

    private final String url;
    private volatile float progress;
    private volatile long speed;
    private volatile M3U8 m3u8;

    public M3U8Task(String url) {
        this.url = url;
    }

    /** The finished download, null until every segment is saved. */
    public M3U8 getM3U8() {
        return m3u8;
    }

    public void setM3U8(M3U8 m3u8) {
        this.m3u8 = m3u8;
    }

    /** 0 to 1. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** Bytes per second. */
    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public String getUrl() {
        return url;
    }
}
