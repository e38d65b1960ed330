package deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * The deep link that opened a listening page (player or album detail). The link's query carries
 * album_id, album_audio_id and link_source; a page keeps link_source to know, on leaving, whether
 * it was opened from outside the app ("app" or no source means from inside).
 */
public class DeepLinkHelper {

    private static final String SOURCE_APP = "app";
    private static Uri currentLink;

    /** A new link is being opened: forgets the one before. */
    public static void init() {
        currentLink = null;
    }

    /** The link's query as extras: album_id and album_audio_id as ints, every other key as text. */
    public static Bundle parseLink(Uri uri) {
        currentLink = uri;
        Bundle bundle = new Bundle();
        if (uri == null || uri.isOpaque()) {
            return bundle;
        }
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if ("album_id".equals(key) || "album_audio_id".equals(key)) {
                bundle.putInt(key, parseInt(value));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    public static Bundle parseParams(Uri uri) {
        return parseLink(uri);
    }

    public static void reset() {
        currentLink = null;
    }

    public static void clearLink() {
        currentLink = null;
    }

    /** The page was opened by a deep link (any source). */
    public static boolean isDeepLinkSource(String linkSource) {
        return !TextUtils.isEmpty(linkSource);
    }

    public static boolean isFromDeepLink(String page) {
        return isDeepLinkSource(page);
    }

    /** The link came from outside the app. */
    public static boolean isExternalSource(String linkSource) {
        return isDeepLinkSource(linkSource) && !SOURCE_APP.equals(linkSource);
    }

    public static boolean isExternalLaunch(String fromTag) {
        return isExternalSource(fromTag);
    }

    /** Leaving a page opened from outside goes back to where the link came from. */
    public static boolean isReturnToSource(String linkSource) {
        return isExternalSource(linkSource);
    }

    /** Leaving a page opened from outside stops the audio it started. */
    public static boolean needStopOnExit(String linkSource) {
        return isExternalSource(linkSource);
    }

    /** A page opened by a link from inside the app has no app page below it: back goes home. */
    public static boolean needsReturnHome(String fromTag) {
        return SOURCE_APP.equals(fromTag);
    }

    /** Back from a page opened from outside: the link is done with. */
    public static void handleExternalBack() {
        currentLink = null;
    }

    public static void returnHome() {
        currentLink = null;
        ModuleRouter.getInstance().build("/main/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(BaseApplication.getContext());
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
