/*
 * Hosts a single WebViewFragment built from the launching intent's extras. onCreate first asks
 * ResidueMemoryUtils whether module init is needed. When it reports false, the activity forwards
 * to the first ResidueMemoryActivity it can resolve and closes. Otherwise it applies the cached
 * custom style, adds the fragment through init(), and then hides both system bars or installs the
 * status-bar and edge-to-edge handling. Lifecycle events, key presses, activity results and
 * permission results are all passed on to collaborators, and finish() can open a named exit page.
 */
package com.ralbetec.android.browser.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.browser.ifs.IBrowserFragmentFinshActivity;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.route.BBRoute;
import com.ralbetec.android.browser.util.KeyBoardLayoutResizeUtil;
import com.ralbetec.android.protocollibrary.header.IBrowserTransform;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.android.util.BarUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ResidueMemoryUtils;

import java.util.List;

@Keep
public class BrowserBaseActivity extends AppCompatActivity implements IBrowserFragmentFinshActivity {
    /**
     * Holds the activity class name that finish() starts after closing; a null or empty value
     * means no exit page.
     */
    private String specifyExitPage;
    /**
     * Created only in init(). It stays null when init() finishes early, so onKeyDown checks it
     * before use, and the insets listener relies on init() having run first.
     */
    private WebViewFragment webViewFragment;

    // 当前使用样式
    private BrowserCustomStyleBean currentBrowserCustomStyleBean;

    // 获得当前使用样式
    private BrowserCustomStyleBean getCurrentBrowserStyle() {
        // 如果为空就获得当前主进程样式并缓存
        if (currentBrowserCustomStyleBean == null) {
            currentBrowserCustomStyleBean = BrowserConfig.getInstance().getBrowserCustomStyleBean();
        }
        return currentBrowserCustomStyleBean;
    }

    @Override
    public void finish() {
        // The activity is finished first and the exit page is started afterwards, using this
        // activity as the package context for the class name.
        super.finish();
        // 指定了退出页时跳转过去
        if (!TextUtils.isEmpty(specifyExitPage)) {
            Intent intent = new Intent();
            intent.setClassName(this, specifyExitPage);
            startActivity(intent);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment attached to the support FragmentManager receives the result, so the web
        // fragment still gets results for requests that were started from the activity.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment item : getSupportFragmentManager().getFragments()) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns false, no UI is built: the two ResidueMemoryActivity actions are tried
        // in order, and the activity finishes in every case.
        if (!ResidueMemoryUtils.getInstance().isNeedInitModule()) {

            Intent intent = new Intent();
            intent.setAction(getPackageName() + ".com.ralbetec.jalnoren.core.mvp.ResidueMemoryActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving the action first means startActivity is called only when a matching
            // activity exists, which avoids ActivityNotFoundException.
            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activities != null && activities.size() > 0) {
                L.log("===BrowserActivity===core低内存方式退出");
                startActivity(intent);
                finish();
                return;
            }

            //mvp
            intent.setAction(getPackageName() + ".com.ralbetec.android.mvp.lowmemory.ResidueMemoryActivity");
            activities = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activities != null && activities.size() > 0) {
                L.log("===BrowserActivity===mvp低内存方式退出");
                startActivity(intent);
            }

            // Finishes whether or not the fallback activity was found.
            finish();
            return;
        }

        BrowserCustomStyleBean currentBrowserStyle = getCurrentBrowserStyle();
        //浸润式
        if (currentBrowserStyle != null) {
            currentBrowserStyle.isImmerseType();
        }

        // A missing style counts as not full screen.
        boolean isFullScreen = currentBrowserStyle != null && currentBrowserStyle.isFullScreen();
        // The theme is set before setContentView so that the layout is inflated with it.
        setTheme(R.style.BrowserAppNormalTheme);

        setContentView(R.layout.browser_activity_main);
        EdgeToEdge.enable(this);
        // init() creates webViewFragment, which the insets listener from initEdgeToEdge() uses, so
        // init() must run first. When init() has closed the page (no url), nothing more is set up.
        init();
        if (isFinishing()) {
            return;
        }


        // Full screen hides both bars and skips initEdgeToEdge, so applyStyleOption is never
        // called with a status bar height in that mode.
        if (isFullScreen) {
            BarUtils.setNavBarVisibility(this, false);
            BarUtils.setStatusBarVisibility(this, false);
        } else {
            initStatusBar();
            initEdgeToEdge();
        }

        // From here on, each lifecycle callback forwards its event to the deeplink protocol
        // interface whenever one is set.
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_CREATE);
        }
    }

    // 适配EdgeToEdge
    private void initEdgeToEdge() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.ll_webview_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // 状态栏高度传给webview
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // Passes the status bar's top inset, in pixels, to the fragment.
                webViewFragment.applyStyleOption(systemBars.top);
                // 底部占位view适配导航栏
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as landscape; any other
                // requested orientation takes the portrait branch. For example, a right-side
                // navigation bar of 48 px in landscape sets the holder width to 48, while a bottom
                // bar of 48 px in portrait sets its height to 48.
                boolean isLandscape = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                View bottomView = findViewById(R.id.edge_to_edge_bottom_holder);
                if (bottomView != null) {
                    if (isLandscape) {
                        bottomView.getLayoutParams().width = navigationBars.right;
                    } else {
                        bottomView.getLayoutParams().height = navigationBars.bottom;
                    }
                    bottomView.requestLayout();
                }

                // Returning CONSUMED stops the insets from being passed on to child views, so they
                // are not applied a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    // 初始化
    private void init() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing or empty url_key closes the activity at once, and onCreate then returns
        // because isFinishing() is true.
        String url = intent.getStringExtra("url_key");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        // When TurnToInfo.loadInfo parses the url, url_key is replaced with the parsed url and
        // url_is_header is set to true only when isheader is "1". The bundle is non-null at this
        // point because the intent carries url_key.
        if (url.contains("Client=")) {
            TurnToInfo turnToInfo = TurnToInfo.loadInfo(url);
            if (turnToInfo != null) {
                bundle.putString("url_key", turnToInfo.url);
                if ("1".equals(turnToInfo.isheader)) {
                    bundle.putBoolean("url_is_header", true);
                } else {
                    bundle.putBoolean("url_is_header", false);
                }
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        // The fragment is tagged with its class name. commitAllowingStateLoss lets the commit go
        // through even if the activity state has already been saved.
        transaction.add(R.id.browser_container_framelayout, webViewFragment, WebViewFragment.class.getName());
        transaction.commitAllowingStateLoss();

        KeyBoardLayoutResizeUtil.attach(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before init() has created the fragment, keys get the default handling.
        if (webViewFragment == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 无网络时按返回键直接退出
            if (!NetworkUtils.isConnected(this)) {
                finish();
                return true;
            }
        }

        // The fragment handles the key first; only keys it declines reach the default handling.
        if (webViewFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 状态栏设置
    private void initStatusBar() {
        // 浅色状态栏样式或显示标题栏时使用深色状态栏图标
        BrowserCustomStyleBean currentBrowserStyle = getCurrentBrowserStyle();
        boolean isStatusBarLightMode = (currentBrowserStyle != null && currentBrowserStyle.isStatusBarLightMode());
        // is_show_titlebar defaults to false when the extra is absent; when neither condition
        // holds, light status bar icons are used.
        boolean isShowTitleBar = getIntent() != null && getIntent().getBooleanExtra("is_show_titlebar", false);
        if (isStatusBarLightMode || isShowTitleBar) {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                    .setAppearanceLightStatusBars(true);
        } else {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                    .setAppearanceLightStatusBars(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The destroy event is sent before super.onDestroy, while the other lifecycle events are
        // sent after their super calls.
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_DESTROY);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_START);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (BBRoute.getDeeplinkProtocolInterface() != null) {
            BBRoute.getDeeplinkProtocolInterface().lifeCycleCallback(Lifecycle.Event.ON_PAUSE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IBrowserTransform iBrowserTransform = BrowserConfig.getInstance().getiBrowserTransform();
        // Permission results go to the browser transform from BrowserConfig; when none is set,
        // only the framework handles them.
        if (iBrowserTransform == null) {
            return;
        }
        iBrowserTransform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
