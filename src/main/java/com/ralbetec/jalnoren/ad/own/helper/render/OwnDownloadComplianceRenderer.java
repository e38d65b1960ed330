/*
 * Drives the download compliance dialog for an own ad once the host's dialog view is ready. The
 * action button starts the download through DownloadUtil, confirms to the download dialog
 * interface and then closes the view. When the network is down it only shows a toast and leaves
 * the dialog open. The close button cancels and closes, the permissions and privacy links open in
 * the host's common web view through the API click callback, and icons load through Glide.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.OwnCallbackInfo;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdFillOwnBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.own.helper.OwnNativeHelper;

import java.lang.ref.WeakReference;

class OwnDownloadComplianceRenderer extends BaseDownloadComplianceDialogRenderer {
	final OwnNativeViewRender render;
	/**
	 * Raw weak reference to the activity, read only to pick a context for the offline toast.
	 */
	final WeakReference activityWeak;
	final Context context;
	final SystemDownloadBean callbackBean;
	final DownloadDialogInterface downloadDialogInterface;
	final IDownloadComplianceDialogView confirmDialog;
	final AdPlacement.AdUnit.AdOwnData adOwnData;

	OwnDownloadComplianceRenderer(OwnNativeViewRender render, IDownloadComplianceDialogView.AppComplianceInfo complianceInfo, WeakReference activityWeak, Context context, SystemDownloadBean callbackBean, DownloadDialogInterface downloadDialogInterface, IDownloadComplianceDialogView confirmDialog, AdPlacement.AdUnit.AdOwnData adOwnData) {
		super(complianceInfo);
		this.render = render;
		this.activityWeak = activityWeak;
		this.context = context;
		this.callbackBean = callbackBean;
		this.downloadDialogInterface = downloadDialogInterface;
		this.confirmDialog = confirmDialog;
		this.adOwnData = adOwnData;
	}

	@Override
	protected void onActionClicked(View view) {
		if (!NetworkUtils.isNetActive()) {
			// The activity may already be collected, so the stored context is the fallback for the
			// toast.
			Context realContext = (Context) activityWeak.get();
			if (realContext == null) {
				realContext = context;
			}
			Toast.makeText(realContext, "无网络", Toast.LENGTH_SHORT).show();
			return;
		}

		// Download start comes first, then onConfirm, then closing. In OwnNativeViewRender, the
		// onConfirm passed in resumes the native helper, tells the host to close its download
		// dialog and fires the click callback.
		DownloadUtil.downloading(context, callbackBean);
		downloadDialogInterface.onConfirm();

		confirmDialog.closing();
	}

	@Override
	protected void onCloseClicked(View view) {
		downloadDialogInterface.onCancel();
		confirmDialog.closing();
	}

	@Override
	protected void onPermissionsClicked(String url) {
		toUrl(url, OwnNativeViewRender.TITLE_PERMISSIONS);
	}

	@Override
	protected void onPrivacyClicked(String url) {
		toUrl(url, OwnNativeViewRender.TITLE_PRIVACY);
	}

	@Override
	protected void setImageByUrl(ImageView imageView, String url, int placeholderResId) {
		// A null view or url leaves the image as it is. The application context ties the load to
		// the app rather than to the activity, and the placeholder also covers null and failed
		// loads.
		if (imageView != null && url != null) {
			Glide.with(imageView.getContext().getApplicationContext())
					.load(url)
					.fallback(placeholderResId)
					.error(placeholderResId)
					.placeholder(placeholderResId)
					.into(imageView);
		}
	}

	private void toUrl(String url, String title) {
		// A null url, or a host without an API click callback, makes the link do nothing.
		// Landscape follows the current device orientation, and the H5 show time is copied only
		// when the ad's self config parses.
		if (url != null) {
			AdConfig.IApiClickCallBack ownClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
			if (ownClickCallBack != null) {
				OwnCallbackInfo ownCallbackInfo = new OwnCallbackInfo();
				ownCallbackInfo.setPlacementId(render.mPlacementId);
				ownCallbackInfo.setProvider(AdProviderType.OWN);
				ownCallbackInfo.setAdID(render.mAdUnitId);
				ownCallbackInfo.setTitle(title);
				ownCallbackInfo.setUrl(url);
				ownCallbackInfo.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
				ownCallbackInfo.setShowTitle(true);
				AdFillOwnBean adFillOwnBean = OwnNativeHelper.getAdFillOwnBean(adOwnData.selfConfigValue);
				if (adFillOwnBean != null) {
					ownCallbackInfo.setOwnH5ShowTime(adFillOwnBean.inAppH5ShowTime);
				}
				ownClickCallBack.toCommonWebView(ownCallbackInfo);
			}
		}
	}
}
