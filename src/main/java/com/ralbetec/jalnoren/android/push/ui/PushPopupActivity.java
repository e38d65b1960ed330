/*
 * Shows a push message as a popup and turns its action code into an immediate jump or a
 * tap-triggered one. Extras from the intent become a PushPopupBean. Its urlAction is parsed into
 * `uri`, and the "songviewcode" query parameter is handed to UrlAction.dispatch with this activity
 * as the IParseUrlAction receiver. Each on* callback reads its parameters from `uri` and the
 * `fromNotification`, `running` and `onForeground` fields, all set just before dispatch. A
 * callback either acts at once or shows an action button or click handler. Jumps go through the
 * PushProviderHelper provider, usually after a ReportUtils click report, and then `finish()`,
 * which closes the dialog state opened in onCreate.
 */
package com.ralbetec.jalnoren.android.push.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.apt_annotation.Analyse;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.modulebase.library.util.AppHelper;
import com.ralbetec.android.modulebase.library.util.AppInfoHelper;
import com.ralbetec.android.modulebase.library.util.MarketUtil;
import com.ralbetec.android.modulebase.library.util.NavigationBarUtil;
import com.ralbetec.android.modulebase.library.util.StatusBarUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.android.push.R;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.callback.PushCallback;
import com.ralbetec.jalnoren.android.push.interfaces.IParseUrlAction;
import com.ralbetec.jalnoren.android.push.provider.PushProviderHelper;
import com.ralbetec.jalnoren.android.push.util.PushDataUtils;
import com.ralbetec.jalnoren.android.push.util.PushSPHelper;
import com.ralbetec.jalnoren.android.push.util.PushStatusHelper;
import com.ralbetec.jalnoren.android.push.util.PushUtil;
import com.ralbetec.jalnoren.android.push.util.ReportUtils;
import com.ralbetec.jalnoren.android.push.util.UrlAction;
import com.ralbetec.jalnoren.android.push.util.VirtualKeyUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Reached through the "/push/popup" route. Taps on the cancel and root views arrive through
 * onClick, and action codes arrive through the IParseUrlAction callbacks.
 */
@Route(path = "/push/popup")
@Analyse
public class PushPopupActivity extends AppCompatActivity implements View.OnClickListener, IParseUrlAction {
    /**
     * 弹窗内容布局
     */
    private ConstraintLayout contentLayout;
    /**
     * 标题
     */
    private TextView popupTitle;
    /**
     * 描述
     */
    private TextView popupDescription;
    /**
     * 操作按钮
     */
    private TextView actionButton;
    /**
     * actionButton布局
     */
    private ConstraintLayout bottomActionLayout;
    /**
     * actionButton 与描述布局分割线
     */
    private View actionDivision;
    /**
     * 实体类
     */
    private PushPopupBean pushBean;
    /**
     * 推送跳转编码
     */
    private String urlAction;
    /**
     * 是否来自通知
     */
    private boolean fromNotification;
    /**
     * activity是否在前台 告知透传消息是在app前台还是后台
     */
    private boolean onForeground;
    /**
     * activity是否在运行
     */
    private boolean running;
    /**
     * 推送url
     */
    private String url;
    /**
     * Parsed from `urlAction` in parseUrlAction and read by every target callback for its query
     * parameters, so it is null until parseUrlAction has run for the current bundle.
     */
    private Uri uri;
    /**
     * 延时下载任务的订阅
     */
    private Disposable disposable;
    /**
     * 供外层调用
     */
    private PushCallback callback;

    /**
     * Builds the PushCallback handed to the provider's download calls, letting the provider finish
     * this popup or hide its content later. transparentPushPopup is left empty. onCreate runs this
     * before handleBundle, so `callback` is set before any download handler can pass it on.
     */
    private void initCallback() {
        callback = new PushCallback() {
            @Override
            public void finishPushPopupActivity() {
                finish();
            }

            @Override
            public void hidePushPopupContent() {
                contentLayout.setVisibility(View.GONE);
            }

            @Override
            public void transparentPushPopup() {

            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with notifyDialogDismiss in the finish override, so every exit path that goes
        // through finish() reports the dialog as closed.
        PushStatusHelper.getInstance().notifyDialogShow();
        // In landscape the window is made fullscreen before the content view is set.
        if (ScreenUtils.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Views and the callback must exist before handleBundle, because the dispatched handlers
        // change view visibility, attach listeners and may pass `callback` to the provider.
        initViews();
        initCallback();
        // With no extras, nothing is bound and the popup stays open with the layout's own text
        // until cancel or root is tapped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            handleBundle(bundle);
        }
    }

    /**
     * Shared by onCreate and onNewIntent, so every field and listener is overwritten by the newest
     * intent. Finishes early when neither a url nor a bean arrives.
     */
    private void handleBundle(Bundle bundle) {
        L.debug("PUSH_SDK_Popup", "url = " + bundle.getString("url"));
        url = bundle.getString("url");
        onForeground = bundle.getBoolean("push_popup_activity_msg_on_foreground");
        String jsonStr = bundle.getString("push_popup_activity_msg");

        //PushPopupBean 可能以JSON字符串形式传递
        if (!TextUtils.isEmpty(jsonStr)) {
            // A non-empty JSON string takes precedence. The parcelable extra under the same key is
            // read only when the string is null or empty.
            pushBean = GsonUtils.fromJson(jsonStr, PushPopupBean.class);
        } else {
            pushBean = bundle.getParcelable("push_popup_activity_msg");
        }
        //如果url和pushBean都没传递过来，页面将被关闭
        if (TextUtils.isEmpty(url) && pushBean == null) {
            L.debug("PUSH_SDK_Popup", "no message");
            finish();
            return;
        }
        // The vendor case is url present and no bean. The bean is then rebuilt from the "title"
        // and "content" extras. The url becomes its action, and it is marked as from a
        // notification and not running, so handlers act immediately.
        if (isFromVendorNotification()) {
            L.debug("PUSH_SDK_Popup", "厂商通知栏消息");
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            pushBean = new PushPopupBean();
            pushBean.setTitle(title);
            pushBean.setDescription(content);
            pushBean.setUrlAction(url);
            pushBean.setPushMsgNoDeal(false);
            pushBean.setFromNotification(true);
            pushBean.setRunning(false);
        } else {
            // Pass-through message: the bean arrived in the extras and is marked running, so
            // handlers that check `running` show a button instead of jumping at once.
            L.debug("PUSH_SDK_Popup", "透传消息");
            if (pushBean == null) {
                L.debug("PUSH_SDK_Popup", "pushPopupBean is null");
                finish();
                return;
            }
            pushBean.setRunning(true);
        }
        // A message flagged no-deal stores the fixed default value in preferences.
        if (pushBean.isPushMsgNoDeal()) {
            PushSPHelper.getInstance().setPushMsgNoDeal("default_push_msg_no_deal");
        }
        // Copies the foreground extra onto the bean, so provider calls that receive the whole bean
        // see it.
        pushBean.setFromNotificationOnForeGround(onForeground);
        //解析url数据
        try {
            parseUrlAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindContent();
    }

    /**
     * 初始化view layout
     */
    private void initViews() {
        beforeSetContentView();
        setContentView(R.layout.push_activity_popup);
        popupTitle = findViewById(R.id.push_popup_title);
        popupDescription = findViewById(R.id.push_popup_description);
        actionButton = findViewById(R.id.push_popup_action);
        bottomActionLayout = findViewById(R.id.push_popup_bottom_action);
        actionDivision = findViewById(R.id.push_popup_action_division);
        contentLayout = findViewById(R.id.push_popup_content);
        // Both the cancel view and the root view route to onClick, which closes the popup.
        findViewById(R.id.push_popup_cancel).setOnClickListener(this);
        findViewById(R.id.push_popup_root).setOnClickListener(this);
    }

    /**
     * 首先判断url是否有传递,再判断pushPopupBean是否有传递
     * 当url有传值,pushPopupBean没传值时,表示推送消息来自厂商的通知栏消息.
     *
     * @return boolean
     */
    private boolean isFromVendorNotification() {
        // Only meaningful after the bean has been read from the extras. Example: url "x" with no
        // bean gives true, and any bean gives false whatever the url.
        return !TextUtils.isEmpty(url) && pushBean == null;
    }

    /**
     * Reports the click, asks the provider to open its splash page with the two flags in this
     * order, then closes.
     */
    private void startSplash(boolean isOnForeground, boolean isRunning) {
        ReportUtils.reportPushClick(pushBean);
        PushProviderHelper.getInstance().getPushProvider().go2SplashActivity(isOnForeground, isRunning);
        finish();
    }

    /**
     * Hands the raw action string to the provider so the component layer handles it itself, after
     * reporting the click.
     */
    private void startPushClick(String action) {
        ReportUtils.reportPushClick(pushBean);
        //回调出去给组件层自己处理
        PushProviderHelper.getInstance().getPushProvider().onPushClick(action);
        finish();
    }

    /**
     * 推送跳转编码解析
     */
    private void parseUrlAction() {
        // Copies the bean's action, notification and running flags into fields before dispatch,
        // because every handler reads these fields rather than the bean.
        urlAction = pushBean.getUrlAction();
        fromNotification = pushBean.isFromNotification();
        running = pushBean.isRunning();
        uri = Uri.parse(urlAction);
        String action = uri.getQueryParameter("songviewcode");
        // Without a "songviewcode" parameter nothing is dispatched and no button is shown, so the
        // popup only displays text.
        if (TextUtils.isEmpty(action)) {
            L.debug("PUSH_SDK_Popup", "actionPush is null ");
            return;
        }
        //回调出去给外层
        PushProviderHelper.getInstance().getPushProvider().onPushFromNotificationClick(pushBean);
        //调用分发器
        UrlAction.dispatch(action, this);
    }

    @Override
    public void onTargetOutUrl() {
        // When the message came from a notification, the web page opens at once and skips the
        // network check. Example: with the cache-pop setting on and a no-deal bean, a system
        // notification is shown instead and the popup closes. With the setting on and no no-deal
        // flag, nothing more happens. With it off, the button bar hides and tapping the content
        // opens the page.
        String outUrl = uri.getQueryParameter("url");
        //主动点击推送,跳转h5
        //非主动点击通知栏推送时,不发送此条信息
        if (fromNotification) {
            startOutWeb(outUrl, true);
        }
        if (PushProviderHelper.getInstance().getPushProvider().isCachePopShowNotification()) {
            if (pushBean.isPushMsgNoDeal()) {
                PushUtil.showPushNotification(this, pushBean);
                finish();
            }
        } else {
            bottomActionLayout.setVisibility(View.GONE);
            contentLayout.setOnClickListener(v -> startOutWeb(outUrl, false));
        }
    }

    /**
     * Network gating shared by the start* helpers. From a notification, the check is skipped.
     * Otherwise, being offline shows a toast and leaves the popup open with nothing reported.
     */
    private void startOutWeb(String url, boolean fromNotification) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2OutWeb(url);
            finish();
        }

    }

    @Override
    public void onTargetInnerUrl() {
        // Same three-way choice as onTargetOutUrl, but the inner web call also carries the
        // foreground and running flags.
        String innerUrl = uri.getQueryParameter("url");
        if (fromNotification) {
            startInnerWeb(innerUrl, true, onForeground, running);
        }

        if (PushProviderHelper.getInstance().getPushProvider().isCachePopShowNotification()) {
            if (pushBean.isPushMsgNoDeal()) {
                PushUtil.showPushNotification(this, pushBean);
                finish();
            }
        } else {
            bottomActionLayout.setVisibility(View.GONE);
            contentLayout.setOnClickListener(v -> startInnerWeb(innerUrl, false, onForeground, running));
        }

    }

    /**
     * The `fromNotification` parameter shadows the field. Button and content taps pass false, so
     * only they get the network check.
     */
    private void startInnerWeb(String innerUrl, boolean fromNotification, boolean foreGround, boolean running) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2InnerWeb(innerUrl, fromNotification, foreGround, running);
            finish();
        }
    }

    @Override
    public void onTargetComment() {
        // Acts at once for notification messages. The listener is attached without calling
        // showActionButton, so the button's visibility and label come from the layout.
        if (fromNotification) {
            PushProviderHelper.getInstance().getPushProvider().targetComment();
            finish();
        }
        actionButton.setOnClickListener(v -> {
            PushProviderHelper.getInstance().getPushProvider().targetComment();
            finish();
        });
    }

    @Override
    public void onRouteInfo() {
        if (fromNotification) {
            String route = uri.getQueryParameter("route");
            PushProviderHelper.getInstance().getPushProvider().go2RoutePage(route);
            finish();
        }
        // The route is read from the `uri` field when tapped, so a later intent delivered through
        // onNewIntent changes what this listener opens.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String route = uri.getQueryParameter("route");
                PushProviderHelper.getInstance().getPushProvider().go2RoutePage(route);
                finish();
            }
        });
    }

    @Override
    public void onNoInterAction() {
        // The splash page opens only for notification messages. The popup closes in every case.
        if (fromNotification) {
            startSplash(fromNotification, onForeground);
        }
        finish();
    }

    @Override
    public void onSoftUpdate() {
        // The local `url` shadows the field. When the app is not running, the system download
        // starts at once with the popup action code and the bean's title and description, then the
        // popup closes. When running, a button is shown and a tap starts it with empty strings.
        String url = uri.getQueryParameter("url");
        if (!running) {
            //直接调用系统浏览器更新
            startSystemDownload(url, true, onForeground, false, "/push/popupdown", pushBean.getTitle(), pushBean.getDescription());
            finish();
        } else {
            showActionButton("下载");
            actionButton.setOnClickListener(v ->
                    startSystemDownload(url, false, onForeground, true, "", "", ""));
        }
    }

    /**
     * Does not finish by itself. The provider gets `callback` and can finish or hide this popup,
     * so the popup may stay visible while the download proceeds.
     */
    private void startSystemDownload(String url, boolean fromNotification, boolean foreGround, boolean isRunning, String actionCode, String title, String descrip) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2DownloadBySystem(this, url, callback, fromNotification, foreGround, isRunning, actionCode, title, descrip, PushDownloadActivity.SOFT_UPDATE_TYPE);
        }
    }

    @Override
    public void onAppDownload() {
        // All nine parameters are read up front, and the lambdas below capture these values. A
        // later change to `uri` does not affect them.
        String isDownConfirm = uri.getQueryParameter("isDownConfirm");
        String url = uri.getQueryParameter("url");
        String isAppstore = uri.getQueryParameter("isAppstore");
        String packagename = uri.getQueryParameter("packagename");
        String appsize = uri.getQueryParameter("appsize");
        String isshow = uri.getQueryParameter("isshow");
        String unchannels = uri.getQueryParameter("Unchannels");
        String appsource = uri.getQueryParameter("appsource");
        String appname = uri.getQueryParameter("appname");
        // Not running means the download starts immediately in notification mode and the popup
        // closes, whatever `fromNotification` says.
        if (!running) {
            L.debug("push", "!isRunning------");
            try {
                startAppDownload(false, PushPopupActivity.this, isDownConfirm, url, isAppstore, packagename, appsize, isshow, unchannels, appsource, "/push/popupdown", pushBean.getTitle(), pushBean.getDescription(), true, appname, onForeground);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            L.debug("push", "isRunning------");
            try {
                // When running and not from a notification, a download button is offered. The
                // isClick flag is true only for this tap path.
                if (!fromNotification) {
                    showActionButton("下载");
                    actionButton.setOnClickListener(v -> startAppDownload(true, PushPopupActivity.this, isDownConfirm, url, isAppstore, packagename, appsize, isshow, unchannels, appsource, "", "", "", false, appname, onForeground));
                }
                // "isAppstore" is trimmed and parsed. Null or non-numeric text leaves `type` at 0,
                // so the message takes the non-store path. Example: " 1 " gives 1.
                int type = 0;
                try {
                    type = Integer.parseInt(isAppstore.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Type other than 1: non-notification messages wait for the button tap, and
                // notification messages download at once and close.
                if (type != 1) {
                    if (!fromNotification) {
                        return;
                    }
                    startAppDownload(false, PushPopupActivity.this, isDownConfirm, url, isAppstore, packagename, appsize, isshow, unchannels, appsource, "/push/popupdown", pushBean.getTitle(), pushBean.getDescription(), true, appname, onForeground);
                    finish();
                } else {
                    // Type 1 hides the content, then waits 1000 ms on the main thread before
                    // downloading and closing.
                    contentLayout.setVisibility(View.GONE);
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so onDestroy can cancel the timer and stop a download
                                    // starting after the popup is gone.
                                    disposable = d;
                                }

                                @Override
                                public void onNext(Long aLong) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    // The timer emits once and then completes, so the download
                                    // starts here rather than in onNext.
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                    startAppDownload(false, PushPopupActivity.this, isDownConfirm, url, isAppstore, packagename, appsize, isshow, unchannels, appsource, "/push/popupdown", pushBean.getTitle(), pushBean.getDescription(), true, appname, onForeground);
                                    finish();
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The downConfirm, isAppstore and isShow strings are trimmed and parsed to int here before
     * being passed on. Like the other helpers, a network check applies only when fromNotification
     * is false.
     */
    private void startAppDownload(boolean isClick, Activity mActivity, String downConfirm, String downloadUrl, String isAppstore, String packageName, String appSize, String isShow, String channels, String appSource, String actionCode, String title, String description, boolean fromNotification, String appName, boolean onForeGround) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2AppDownload(isClick, callback, mActivity, Integer.parseInt(downConfirm.trim()), downloadUrl, Integer.parseInt(isAppstore.trim()), packageName, appSize, Integer.parseInt(isShow.trim()), channels, appSource, actionCode, PushDownloadActivity.APP_DOWNLOAD_TYPE, title, description, fromNotification, appName, onForeGround);
        }
    }

    @Override
    public void onAppDetail() {
        // Both "appid" and "isconfirm" are required. If either is empty the handler returns
        // without a button. A non-numeric "isconfirm" is caught below, also leaving no button.
        String appId = uri.getQueryParameter("appid");
        String isConfirm = uri.getQueryParameter("isconfirm");
        if (TextUtils.isEmpty(isConfirm)) {
            L.debug("PUSH_SDK_Popup", "confirm is null");
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            L.debug("PUSH_SDK_Popup", "appId is null");
            return;
        }
        try {
            int confirmType = Integer.parseInt(isConfirm.trim());
            // Notification messages open the app detail at once. Because the popup then finishes,
            // the button set up below is never used.
            if (fromNotification) {
                startAppDetail(appId, true, onForeground, running, confirmType, false);
            }
            //判断应用是否安装
            if (AppInfoHelper.getInstance().isCheckPackageInstalled(appId)) {
                showActionButton("打开");
            } else {
                showActionButton("下载");
            }
            actionButton.setOnClickListener(v -> {
                if (actionButton.getText().toString().equals("打开")) {
                    //启动应用
                    AppHelper.launchAppFromPackage(PushPopupActivity.this, appId);
                    finish();
                } else {
                    //需要跳转到AppStore后 应用在前后台的情况
                    startAppDetail(appId, false, onForeground, running, confirmType, true);
                }
            });
            // Tapping the content always opens the detail with isChangeStatus false. Only the
            // download button passes true.
            contentLayout.setOnClickListener(v -> startAppDetail(appId, false, onForeground, running, confirmType, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports and finishes only when the network gate passes. Offline non-notification taps leave
     * the popup open.
     */
    private void startAppDetail(String appId, boolean fromNotification, boolean onForeGround, boolean isRunning, int confirm, boolean isChangeStatus) {
        L.debug("PUSH_SDK_Popup", "go2AppDetail");
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
            L.debug("PUSH_SDK_Popup", "go2AppDetail no network");
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2AppDetail(appId, fromNotification, onForeGround, isRunning, confirm, isChangeStatus);
            finish();
        }
    }

    @Override
    public void onBadge() {
        // Badge messages only report a click, and only for notifications. The popup always closes.
        if (fromNotification) {
            ReportUtils.reportPushClick(pushBean);
        }
        finish();
    }

    @Override
    public void onDefaultAction() {
        // The "go" button simply closes the popup. It has no target.
        if (fromNotification) {
            finish();
        }
        showActionButton("前往");
        actionButton.setOnClickListener(v -> finish());
    }

    @Override
    public void onStory() {
        // Sends the whole `urlAction` string, not a single parameter, to the provider.
        if (fromNotification) {
            startPushClick(urlAction);
        }
        showActionButton("前往");
        actionButton.setOnClickListener(v -> startPushClick(urlAction));
    }

    @Override
    public void onCourse() {
        // Example: dayCourseID=42 gives "dayCourseID=42". A missing parameter concatenates as
        // "dayCourseID=null".
        String courseUrl = "dayCourseID=" + uri.getQueryParameter("dayCourseID");
        if (fromNotification) {
            startCourse(courseUrl);
        }
        showActionButton("前往");
        actionButton.setOnClickListener(v -> startCourse(courseUrl));
    }

    /**
     * Reads the `fromNotification` field, not a parameter. For a message from a notification, even
     * the button tap skips the network check.
     */
    private void startCourse(String courseUrl) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2Course(this, courseUrl, fromNotification, onForeground);
            finish();
        }
    }

    @Override
    public void onBabyTime() {
        // Same flow as onStory: jump at once from a notification, otherwise offer a "go" button.
        if (fromNotification)
            startPushClick(urlAction);
        showActionButton("前往");
        actionButton.setOnClickListener(v -> startPushClick(urlAction));
    }

    @Override
    public void onSongAlbum() {
        // Only "id" is required. An empty index or media id defaults to 0 inside startPlay. A
        // non-numeric id throws, and the exception is caught and printed.
        String songAlbumId = uri.getQueryParameter("id");
        if (TextUtils.isEmpty(songAlbumId)) {
            L.debug("PUSH_SDK_Popup", "songAlbumId is null");
            return;
        }
        L.debug("PUSH_SDK_Popup", "songAlbumId" + songAlbumId);
        String songAlbumIndex = uri.getQueryParameter("index");
        String mediaid = uri.getQueryParameter("mediaid");
        L.debug("PUSH_SDK_Popup", "songAlbumIndex" + songAlbumIndex);
        try {
            if (fromNotification) {
                L.debug("PUSH_SDK_Popup", "---isFromNotification");
                startPlay(Integer.valueOf(songAlbumId.trim()), songAlbumIndex, 0, mediaid, true, onForeground, running);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showActionButton("播放");
        actionButton.setOnClickListener(v -> {
            try {
                startPlay(Integer.valueOf(songAlbumId.trim()), songAlbumIndex, 0, mediaid, false, onForeground, running);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /*
     * 播放推送跳转
     * */
    private void startPlay(int id, String songAlbumIndex, long pushId, String mediaId, boolean fromNotification, boolean mIsFront, boolean mIsRunning) {
        // Example: index " 3" gives 3 and an empty mediaid gives 0. When PushDataUtils is enabled,
        // the bean is cached as JSON in preferences instead of starting playback. The click is
        // reported and the popup closes either way.
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            int index = !TextUtils.isEmpty(songAlbumIndex) ?
                    Integer.valueOf(songAlbumIndex.trim()) : 0;
            int mediaid = !TextUtils.isEmpty(mediaId) ?
                    Integer.valueOf(mediaId.trim()) : 0;
            ReportUtils.reportPushClick(pushBean);
            if (!PushDataUtils.getInstance().isEnabled()) {
                String title = uri.getQueryParameter("title");
                PushProviderHelper.getInstance().getPushProvider().go2Play(id, index, pushId, mediaid, fromNotification, mIsFront, mIsRunning, title);
            } else {
                //缓存消息到SharePreference
                PushSPHelper.getInstance().setPushRestMsgNoDeal(GsonUtils.toJson(pushBean));
            }
            finish();
        }
    }

    @Override
    public void onSongAlbumUpdate() {
        // Both "id" and "PushID" must be present. PushID is parsed as a long and passed as the
        // push id, unlike onSongAlbum, which passes 0.
        String albumId = uri.getQueryParameter("id");
        String songAlbumUpdateIndex = uri.getQueryParameter("index");
        String songAlbumUpdatePushId = uri.getQueryParameter("PushID");
        String mediaid = uri.getQueryParameter("mediaid");
        if (TextUtils.isEmpty(albumId)) {
            L.debug("PUSH_SDK_Popup", "songAlbumUpdateId is null");
            return;
        }
        if (TextUtils.isEmpty(songAlbumUpdatePushId)) {
            L.debug("PUSH_SDK_Popup", "songAlbumUpdatePushId is null");
            return;
        }
        try {
            if (fromNotification) {
                startPlay(Integer.valueOf(albumId.trim()), songAlbumUpdateIndex, Long.valueOf(songAlbumUpdatePushId.trim()), mediaid, true, onForeground, running);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showActionButton("播放");
        actionButton.setOnClickListener(v -> {
            try {
                startPlay(Integer.valueOf(albumId.trim()), songAlbumUpdateIndex, Long.valueOf(songAlbumUpdatePushId.trim()), mediaid, false, onForeground, running);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onAudioAlbum() {
        // Unlike the song album, both id and index are required here and parsed up front. A
        // non-numeric value is caught and printed.
        String audioAlbumId = uri.getQueryParameter("id");
        String audioAlbumIndex = uri.getQueryParameter("index");
        if (TextUtils.isEmpty(audioAlbumId)) {
            L.debug("PUSH_SDK_Popup", "audioAlbumId is null");
            return;
        }
        if (TextUtils.isEmpty(audioAlbumIndex)) {
            L.debug("PUSH_SDK_Popup", "audioAlbumIndex is null");
            return;
        }
        L.debug("PUSH_SDK_Popup", "audioAlbumIndex = " + audioAlbumIndex);
        try {
            if (fromNotification) {
                startAudio(Integer.valueOf(audioAlbumId.trim()),
                        Integer.valueOf(audioAlbumIndex.trim()), true, onForeground, running);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showActionButton("播放");
        actionButton.setOnClickListener(v -> {
            try {
                startAudio(Integer.valueOf(audioAlbumId.trim()), Integer.valueOf(audioAlbumIndex.trim()),
                        false, onForeground, running);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Always passes push id 0 to the provider.
     */
    private void startAudio(int id, int index, boolean fromNotification, boolean foreGround, boolean running) {
        boolean isNetWorkConnected = true;
        if (!fromNotification && !NetworkUtils.isConnected(this)) {
            isNetWorkConnected = false;
            ToastUtil.showToast(this, getString(R.string.common_no_net));
        }
        if (isNetWorkConnected) {
            ReportUtils.reportPushClick(pushBean);
            PushProviderHelper.getInstance().getPushProvider().go2Audio(id, index, 0L, fromNotification, foreGround, running);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.push_popup_cancel || viewId == R.id.push_popup_root) {
            finish();
        }
    }

    /**
     * 推送内容(标题,描述)
     */
    private void bindContent() {
        // Runs after dispatch, so the text is set even when a handler has already called finish().
        popupTitle.setText(pushBean.getTitle());
        popupDescription.setText(pushBean.getDescription());
    }

    /**
     * 设置状态栏颜色,非华为机型同时设置导航栏颜色
     */
    private void beforeSetContentView() {
        // The same dark color goes on the status bar, and on the navigation bar only when the
        // market check returns false.
        int color = ContextCompat.getColor(this, R.color.common_black80);
        StatusBarUtil.setStatusBarColor(this, color);
        if (!MarketUtil.isHuawei()) {
            NavigationBarUtil.setNavigationBarColor(this, color);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (pushBean != null) {
            pushBean = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            handleBundle(bundle);
        }
    }

    /**
     * 优化虚拟键显示模式
     */
    @Override
    protected void onResume() {
        // Runs on every resume, so the virtual keys are hidden again after the window regains
        // focus.
        super.onResume();
        if (PushProviderHelper.getInstance().getPushProvider().isHiddenVirtualKey()) {
            VirtualKeyUtil.hideVirtualKeyInWindow(getWindow());
        }
    }

    @Override
    public void onBussionCustomAction() {
        // This and the next two handlers pass the whole bean to the provider and close at once,
        // without checking fromNotification or reporting a click.
        PushProviderHelper.getInstance().getPushProvider().onBussionCustomAction(pushBean);
        finish();
    }

    @Override
    public void onRecommend() {
        PushProviderHelper.getInstance().getPushProvider().onRecommend(pushBean);
        finish();
    }

    @Override
    public void onBabyEnglishCourse() {
        PushProviderHelper.getInstance().getPushProvider().onBabyEnglishCourse(pushBean);
        finish();
    }

    @Override
    public void onBceAppInfo() {
        String appId = uri.getQueryParameter("appid");
        String appKey = uri.getQueryParameter("appkey");
        String title = uri.getQueryParameter("title");
        // The image comes from the bean, while the id, key and title come from the url parameters.
        String imageUrl = pushBean.getImageUrl();
        if (fromNotification) {
            PushProviderHelper.getInstance().getPushProvider().openBceAppInfo(appId, appKey, title, imageUrl);
            finish();
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushProviderHelper.getInstance().getPushProvider().openBceAppInfo(appId, appKey, title, imageUrl);
                finish();
            }
        });
    }

    @Override
    public void onBabyMiniProgram() {
        String appId = uri.getQueryParameter("appid");
        String title = uri.getQueryParameter("title");
        String imageUrl = pushBean.getImageUrl();
        String markTag = uri.getQueryParameter("markTag");
        // isMoveForward is true only when "markTag" contains the fixed marker text. Example:
        // direction "2" gives portrait, and any other value, including missing, gives landscape.
        boolean isMoveForward = !TextUtils.isEmpty(markTag) && markTag.contains("提前玩");
        String direction = uri.getQueryParameter("direction");
        String pageOrientation = "2".equals(direction) ? "portrait" : "landscape";
        if (fromNotification) {
            PushProviderHelper.getInstance().getPushProvider().openBabyMiniProgram(appId, title, imageUrl, pageOrientation, isMoveForward);
            finish();
        }
        // Attached without showActionButton, so it only takes taps if the layout shows the button.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushProviderHelper.getInstance().getPushProvider().openBabyMiniProgram(appId, title, imageUrl, pageOrientation, isMoveForward);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Overridden so every close happens without a transition animation and reports the dialog
        // as dismissed.
        super.finish();
        overridePendingTransition(0, 0);
        PushStatusHelper.getInstance().notifyDialogDismiss();
    }

    /**
     * 显示actionButton并且设置文字
     * 描述部分顺势延伸到和Button顶部对齐
     *
     * @param text button文字
     */
    private void showActionButton(String text) {
        // Called only by handlers that wait for a tap. It shows the button bar, the button and the
        // divider together, then sets the label that onAppDetail later compares against.
        bottomActionLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        actionDivision.setVisibility(View.VISIBLE);
        actionButton.setText(text);
    }
}
