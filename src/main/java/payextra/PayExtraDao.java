package payextra;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;

/**
 * Reads the price records stored for an album (PayAlbumExtraBean) and for one of its media
 * (PayMediaExtraBean, whatever its type).
 */
public class PayExtraDao {

    public static PayAlbumExtraBean find(String albumId) {
        try {
            return DatabaseManager.where("albumID = ?", albumId).findLast(PayAlbumExtraBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PayMediaExtraBean findMedia(String albumId, String mediaId) {
        try {
            return DatabaseManager.where("albumID = ? and mediaID = ?", albumId, mediaId).findLast(PayMediaExtraBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
