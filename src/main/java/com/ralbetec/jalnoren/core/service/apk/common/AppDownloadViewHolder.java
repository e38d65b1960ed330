package com.ralbetec.jalnoren.core.service.apk.common;

import android.content.Context;
import android.view.View;

import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.event.DownloadEvent;
import com.ralbetec.jalnoren.core.service.apk.appinfo.DownloadAppInfo;
import com.ralbetec.jalnoren.core.service.download.AppDownloadHelper;
import com.ralbetec.jalnoren.core.service.interfaces.DownloadProgressView;
import com.ralbetec.jalnoren.core.widget.EventViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list item that offers an app: its action view (a DownloadProgressView) shows the app's
 * download state and follows the APK task's events until release(). With isHasAction a tap on
 * the action view starts the download step itself; otherwise the adapter handles the tap.
 */
public abstract class AppDownloadViewHolder implements EventViewHolder {
    protected final View rootView;
    protected final Context context;
    private DownloadAppInfo appInfo;

    public AppDownloadViewHolder(View rootView, Context context, boolean isHasAction) {
        this.rootView = rootView;
        this.context = context;
        if (isHasAction) {
            rootView.findViewById(getActionViewId()).setOnClickListener(v ->
                    AppDownloadHelper.onDownloadClick(this.context, appInfo, null));
        }
        EventBus.getDefault().register(this);
    }

    /** The id of the download button in the item layout. */
    public abstract int getActionViewId();

    public abstract int getItemType();

    /** Shows the app now in this item. */
    public void bind(DownloadAppInfo info) {
        appInfo = info;
        refresh();
    }

    private void refresh() {
        View actionView = rootView.findViewById(getActionViewId());
        if (appInfo != null && actionView instanceof DownloadProgressView) {
            AppDownloadHelper.refreshDownloadButton(context, appInfo, (DownloadProgressView) actionView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        DownloadInfo info = event.downloadInfo;
        if (appInfo != null && info != null && info.getType() == DownloadInfo.Type.APK
                && info.getPackageName() != null && info.getPackageName().equals(appInfo.getAppKey())) {
            refresh();
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
