package publish;

import com.ralbetec.jalnoren.albumextra.vip.db.pojo.PayMediaExtraBean;

import payextra.PayExtraDao;

/**
 * The publish type kept for a medium in its price record (2 = members only); 0 when no record
 * is stored.
 */
public class PublishTypeHelper {

    public static int getPublishType(String albumId, String mediaId) {
        PayMediaExtraBean bean = PayExtraDao.findMedia(albumId, mediaId);
        return bean == null ? 0 : bean.getPublishType();
    }
}
