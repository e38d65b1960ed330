/*
 * Passes the compliance dialog view's readiness on to its renderer. On ready, the renderer's
 * prepare is given the held view; on failure, only a log line is written under the placement id.
 */
package com.ralbetec.jalnoren.ad.own.helper.render;

import com.ralbetec.jalnoren.ad.core.internal.IDownloadComplianceDialogView;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseDownloadComplianceDialogRenderer;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

class OwnDownloadComplianceReadyListener implements IDownloadComplianceDialogView.OnReadyListener {
	/**
	 * Read only for its placement id, which tags both log lines.
	 */
	final OwnNativeViewRender render;

	final BaseDownloadComplianceDialogRenderer dialogRenderer;
	final IDownloadComplianceDialogView confirmDialog;

	OwnDownloadComplianceReadyListener(OwnNativeViewRender render, BaseDownloadComplianceDialogRenderer dialogRenderer, IDownloadComplianceDialogView confirmDialog) {
		this.render = render;
		this.dialogRenderer = dialogRenderer;
		this.confirmDialog = confirmDialog;
	}

	@Override
	public void onFail() {
		LogUtil.iP(render.mPlacementId, () -> "onFail 无法展示直客下载六要素二次确认框。");
	}

	@Override
	public void onReady() {
		LogUtil.iP(render.mPlacementId, () -> "onReady 展示直客下载六要素二次确认框。");
		dialogRenderer.prepare(confirmDialog);
	}
}
