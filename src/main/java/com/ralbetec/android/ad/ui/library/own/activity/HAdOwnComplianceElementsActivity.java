package com.ralbetec.android.ad.ui.library.own.activity;

import com.ralbetec.android.ad.ui.library.R;

/**
 * The own ads' download compliance page (landscape).
 */
public class HAdOwnComplianceElementsActivity extends BaseAdOwnComplianceElementsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ad_ui_activity_own_compliance_h;
    }
}
