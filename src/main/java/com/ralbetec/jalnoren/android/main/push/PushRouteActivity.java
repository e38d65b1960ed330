/*
 * A translucent activity with no toolbar that reads a route string from its intent, hands it to
 * the page engine and then closes. initWidget calls handleRouteIntent, and an empty extra closes
 * the activity at once. The engine then calls back one of two paths. analyzeRouteParams routes
 * through RouteProtocolManager with a push-tagged tracker. analyzeRoute shows a parent check and
 * passes its outcome back to the engine. Every path ends in finish(), so the activity never stays
 * on screen after routing.
 */
package com.ralbetec.jalnoren.android.main.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.interfaces.IParentCheckResult;
import com.ralbetec.android.engine.interfaces.IRouteAnalysis;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.base.route.DefaultRouteProtocolImpl;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.route.RouteProtocolManager;

/**
 * description：路由跳转Activity
 * <br></br>
 */
@Route(path = "/main/pushroute")
public class PushRouteActivity extends BaseActivity {
    public final static String TAG = "PushRouteActivity";
    /**
     * 路由地址 key
     */
    public final static String KEY_ROUTE = "push_routeInfo";

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_translucent;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        if (getIntent() != null) {
            handleRouteIntent(getIntent());
        }
    }

    protected void handleRouteIntent(@NonNull Intent intent) {
        String routeInfo = intent.getStringExtra(KEY_ROUTE);
        // With no route data there is nothing to do, so the activity closes instead of remaining
        // as an empty translucent screen.
        if (TextUtils.isEmpty(routeInfo)) {
            finish();
            return;
        }

        // Tracker tagged with the push source, handed to the route protocol so pages opened from
        // here are recorded under it.
        AnalyseDataBuilder tracker = new AnalyseDataBuilder("推送");

        PageEngineUtils.analysisRouteProtocol(PageEngineUtils.parseProtocolInfo(routeInfo), new IRouteAnalysis() {
            @Override
            public void analyzeRouteParams(String action, String animation, String params) {
                // Routing starts with a null first argument, and the activity finishes right
                // after, without waiting for the target page.
                RouteProtocolManager.route(null, action, params, new DefaultRouteProtocolImpl(tracker));
                finish();
            }

            @Override
            public void analyzeRoute(String parentCheck, final IParentCheckResult resultCallback, String authToken, String clientTag) {
                // Dialog text comes from the application context's string resources; the empty
                // string and false flag go to ParentCheckArgs unchanged.
                ParentCheckArgs args = new ParentCheckArgs(AppContextHolder.getContext().getString(R.string.page_engine_click_parent_check), "", false);
                ParentChecker.Companion.show(PushRouteActivity.this, args, new OnResultCallback() {
                    @Override
                    public void onSuccess(Intent intent) {
                        resultCallback.onResult(true);
                        finish();
                    }

                    @Override
                    public void onCancel(Intent intent) {
                        resultCallback.onResult(false);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }
}
