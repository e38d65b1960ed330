package model;

/**
 * One row of the offline audio lists (cached or downloaded audio): what the row shows, its download
 * state, its play state and its selection in manage mode. audioPage is the play queue string the
 * page's provider lists the audio under; with the audio id it makes the token the player knows it by.
 */
public class CacheAudioItem {
    private int audioId;
    private String audioName;
    private String imageUrl;
    /** Seconds. */
    private long playLength;
    /** Bytes; Long.MIN_VALUE when the size is unknown. */
    private long fileLength;
    private int publishType;
    private String lang;
    private String audioPage;
    /** Download state: 0 none, 1 waiting, 2 downloading, 3 paused, 4 failed, 5 finished. */
    private int state;
    /** The session's PlaybackStateCompat state for the current audio, STATE_NONE for the others. */
    private int playState;
    private boolean selected;
    private int albumId;
    private String albumName;
    private String albumImage;
    private String albumDescribe;
    private String albumSource;

    public String getAudioToken() {
        return audioPage + audioId;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getPlayLength() {
        return playLength;
    }

    public void setPlayLength(long playLength) {
        this.playLength = playLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getAudioPage() {
        return audioPage;
    }

    public void setAudioPage(String audioPage) {
        this.audioPage = audioPage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }
}
