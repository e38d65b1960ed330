/*
 * Stand-in for jaygoo.library.m3u8downloader.bean.M3U8 of the M3U8Downloader library (not served):
 * a finished download, its local playlist and the bytes it holds.
 */
package jaygoo.library.m3u8downloader.bean;

public class M3U8 {

    private final String m3u8FilePath;
    private final long fileSize;

    public M3U8(String m3u8FilePath, long fileSize) {
        this.m3u8FilePath = m3u8FilePath;
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getM3U8FilePath() {
        return m3u8FilePath;
    }
}
