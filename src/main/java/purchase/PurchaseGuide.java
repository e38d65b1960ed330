package purchase;

import android.content.Intent;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * Leads to membership for a members-only audio: the member centre opens with where it was asked
 * from (entry 3: the player's list) and the audio and album in question.
 */
public class PurchaseGuide {

    public static void show(int entry, int audioId, long albumId) {
        ModuleRouter.getInstance().build("/account/membercenter")
                .withInt("entry", entry)
                .withInt("audio_id", audioId)
                .withLong("album_id", albumId)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(BaseApplication.getContext());
    }
}
