/*
 * Routed dialog-style screen that runs the parent check and acts on its result. initWidget hides
 * the toolbar and reads the warning, remarks and pass-command extras from the launching intent. It
 * passes warning and remarks to ParentChecker and keeps the pass command for the success callback.
 * The check's callbacks then decide the outcome: a pass may allow mobile-data playback and resume
 * audio, and dismissal finishes this activity.
 */
package com.ralbetec.jalnoren.android.audio.parentcheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback;
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs;
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingHelper;

@Route(path = "/audio/parentcheck")
public class ParentCheckDialogActivity extends BaseActivity {

	/**
	 * Extra keys that callers set on the launching intent; each string value defaults to an empty
	 * string when it is not set.
	 */
	public static final String BUNDLE_KEY_IS_CANCELED_ON_TOUCH_OUTSIDE =
			"bundle_key_is_canceled_on_touch_outside";
	public static final String BUNDLE_KEY_CHECK_PASS_COMMAND = "bundle_key_check_pass_command";
	public static final String BUNDLE_KEY_WARNING = "bundle_key_warning";
	public static final String BUNDLE_KEY_REMARKS = "bundle_key_remarks";

	private boolean canceledOnTouchOutside;
	private String warning, remarks, checkPassCommand;

	@Override
	protected int getLayoutId() {
		return R.layout.audio_activity_parent_check_dialog;
	}

	@Override
	protected IPresenter initPresenter() {
		return null;
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		mToolbar.setVisibility(View.GONE);

		canceledOnTouchOutside = getIntent()
				.getBooleanExtra(BUNDLE_KEY_IS_CANCELED_ON_TOUCH_OUTSIDE, false);
		// A null extra becomes an empty string, so ParentCheckArgs and the pass-command comparison
		// never receive null.
		warning = getIntent().getStringExtra(BUNDLE_KEY_WARNING) == null ? ""
				: getIntent().getStringExtra(BUNDLE_KEY_WARNING);
		remarks = getIntent().getStringExtra(BUNDLE_KEY_REMARKS) == null ? ""
				: getIntent().getStringExtra(BUNDLE_KEY_REMARKS);
		checkPassCommand = getIntent().getStringExtra(BUNDLE_KEY_CHECK_PASS_COMMAND) == null ? ""
				: getIntent().getStringExtra(BUNDLE_KEY_CHECK_PASS_COMMAND);

		// The third ParentCheckArgs argument is fixed at false for every launch of this screen.
		ParentChecker.Companion.show(this, new ParentCheckArgs(warning, remarks, false), new OnResultCallback() {
			@Override
			public void onSuccess(Intent data) {
				// Only this command has an effect on pass; any other or empty command lets the
				// dialog close with nothing done. Mobile-data play is allowed before playback resumes.
				if (TextUtils.equals("music_check_pass_net", checkPassCommand)) {
					SettingHelper.getInstance().setCanPlayOn4G(true);
					AudioPlayHelper.resumePlay(mActivity);
				}
			}

			@Override
			public void onDismiss() {
				// Every way the check closes ends here, so a cancel or a fail needs nothing else.
				finish();
			}
		});
	}

	@Override
	public void loadData() {

	}
}
