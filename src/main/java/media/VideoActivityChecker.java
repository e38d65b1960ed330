package media;

/**
 * Tells whether an activity (the name that ActivityManager gives for the top task) plays video:
 * the video player page and the games' full-screen video pages.
 */
public class VideoActivityChecker {

    private static final VideoActivityChecker INSTANCE = new VideoActivityChecker();

    private static final String[] VIDEO_ACTIVITIES = {
            "com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity",
            "com.ralbetec.android.protocolagent.video.FullScreenVideo",
            "com.ralbetec.android.protocolagent.video.pinyin.PinyinFullScreen",
    };

    public static VideoActivityChecker getInstance() {
        return INSTANCE;
    }

    public boolean isVideoActivity(String activityName) {
        for (String name : VIDEO_ACTIVITIES) {
            if (activityName.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
