package com.ralbetec.jalnoren.core.service.viplead;

import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * The hint that leads a non-member to membership (e.g. "members listen first"): shown to users
 * without membership, where a tap opens the member centre with the scene it came from; hidden for
 * members.
 */
public class VipLeadHelper {

    public static void show(ViewGroup hint, final String scene) {
        if (hint == null) {
            return;
        }
        if (AccountCentre.getInstance().isVip()) {
            hint.setVisibility(View.GONE);
            return;
        }
        hint.setVisibility(View.VISIBLE);
        hint.setOnClickListener(v -> ModuleRouter.getInstance().build("/account/membercenter")
                .withString("vip_lead_scene", scene).navigation(v.getContext()));
    }
}
