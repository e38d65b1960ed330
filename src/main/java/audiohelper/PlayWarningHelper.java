package audiohelper;

import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

/**
 * Nothing on the album can be played without membership: the user is told so.
 */
public class PlayWarningHelper {

    public static void showWarning() {
        ToastUtil.showShortToast(BaseApplication.getContext(), "开通会员即可收听");
    }
}
