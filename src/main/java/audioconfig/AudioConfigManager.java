package audioconfig;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * Display settings of the listening pages. The members' badge of a VIP album is the app's common
 * VIP mark.
 */
public class AudioConfigManager {

    private static final AudioConfigManager INSTANCE = new AudioConfigManager();

    public static AudioConfigManager getInstance() {
        return INSTANCE;
    }

    public VipTagConfig getVipTagConfig() {
        return new VipTagConfig("android.resource://" + BaseApplication.getContext().getPackageName() + "/" + R.drawable.common_tag_vip);
    }

    public static class VipTagConfig {
        private final String picUrl;

        VipTagConfig(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
