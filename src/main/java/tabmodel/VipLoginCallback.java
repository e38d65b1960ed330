package tabmodel;

import androidx.fragment.app.Fragment;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.android.account.member.callback.LoginCallbackAdapter;

/**
 * Login started from a VIP entry of the mine tab: a login that ends while the tab is still shown is reported
 * with the entry's source code.
 */
public class VipLoginCallback extends LoginCallbackAdapter {

    private final Fragment fragment;
    private final int from;

    public VipLoginCallback(Fragment fragment, int from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        super.onLoginSuccess(userBean);
        if (fragment.isAdded()) {
            UmengAssistHelper.eventPot("c050", "vip_login", String.valueOf(from));
        }
    }
}
