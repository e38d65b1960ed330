package payextra;

import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayAlbumExtraBean;

/**
 * Reads the price record stored for an album (PayAlbumExtraBean); media records are read through
 * PayMediaExtraHelper.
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
}
