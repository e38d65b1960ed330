/*
 * Feedback form where the user enters content and optional contact details. Submission goes to the
 * presenter only after a domain request has succeeded and the device is online. loadData starts
 * that request: code 1001 closes the page with a no-network toast, and any other code sets
 * domainReady. The presenter answers through showFeedback, which shows a toast, reports events and
 * closes the activity. Or it answers through showFeedbackError, which picks a toast and dismisses
 * the progress dialog. A second label opens a confirm dialog that hands off to FeedbackHelper to
 * join a user group.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetec.android.requestdomain.interfaces.RequestResultCallback;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.mytab.mvp.FeedbackContract;
import com.ralbetec.jalnoren.android.mytab.mvp.FeedbackPresenter;
import com.ralbetec.jalnoren.android.mytab.helper.FeedbackHelper;
import com.ralbetec.jalnoren.android.mytab.helper.TextFilter;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.utils.DomainRequestHelper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.util.NumberFormatter;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;
import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

/**
 * 意见反馈页
 */
public class FeedbackFragment extends BaseFragment<FeedbackContract.Presenter, FeedbackContract.View>
        implements FeedbackContract.View, View.OnClickListener{

    EditText etContent;
    EditText etContact;
    TextView tvJoinUs;

    private ProgressDialog progressDialog;
    /**
     * 反馈内容
     */
    private String feedbackContent;
    /**
     * 联系方式
     */

    private String contactInfo;

    /**
     * Set in initView when the arguments hold a non-empty KeySpecifyExitPage value; showFeedback
     * then also reports the success to LiteAppAiolos.
     */
    private boolean hasExitPage;
    /**
     * Stays false until loadData's domain request returns a code other than 1001; submitFeedback
     * refuses to send while it is false.
     */
    private boolean domainReady = false;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_feedback;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments the flag keeps its default false.
            hasExitPage = !TextUtils.isEmpty(bundle.getString("KeySpecifyExitPage",""));
        }
        etContent = root.findViewById(R.id.my_tab_et_content);
        etContact = root.findViewById(R.id.my_tab_et_contact);
        TextView tvSubmit = root.findViewById(R.id.my_tab_tv_submit);
        tvJoinUs = root.findViewById(R.id.my_tab_tv_join_us);

        bindClickListeners(root);
        // Created only while the host activity is alive, so it may stay null; showFeedbackError
        // checks for null before dismissing it.
        if (mActivity != null && !mActivity.isFinishing()) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.my_tab_feedback_submit));

        }
        NumberFormatter.format(tvJoinUs, getString(R.string.my_tab_join_qq_group), 0, 4);
    }

    private void bindClickListeners(View root) {
        root.findViewById(R.id.my_tab_tv_submit).setOnClickListener(this);
        root.findViewById(R.id.my_tab_tv_join_us).setOnClickListener(this);
    }

    /**
     * 提交反馈内容
     */
    void submitFeedback() {
        // Both fields are trimmed and filtered before the checks, so input made only of spaces or
        // filtered symbols counts as empty.
        feedbackContent = etContent.getEditableText().toString().trim();
        //过滤特殊符号及表情
        feedbackContent = TextFilter.filter(feedbackContent);
        contactInfo = etContact.getEditableText().toString().trim();
        contactInfo = TextFilter.filter(contactInfo);
        if (TextUtils.isEmpty(feedbackContent) || feedbackContent.trim().length() == 0) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_feedback_content_null));
        } else if(!domainReady || !NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        }else {
            //拼装联系方式为空时，传默认值为12345678
            mPresenter.submitFeedback(feedbackContent, TextUtils.isEmpty(contactInfo) ? "12345678" : contactInfo, "2");
        }
        // Reported on every tap, whether or not anything was sent.
        SharjahUtils.reportFamilyCenterClick("意见反馈页-点击提交");
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
    @Override
    public void loadData() {
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return;
        }
        // Only code 1001 counts as failure and closes the page; every other code, whatever its
        // value, marks the domain ready.
        DomainRequestHelper.getInstance().requestDomain(3, mActivity, new RequestResultCallback() {
            @Override
            public void onResult(int i, boolean b, String s) {
                Log.e("RequestDomain", "success code:" + i + " extral " + s + " turnto " + b);
                if (i == 1001) {
                    if (null != mActivity) {
                        ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
                        mActivity.finish();
                    }
                } else {
                    domainReady = true;
                }
            }
        });
    }
    @Override
    protected FeedbackContract.Presenter initPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void onClick(View v) {
        int id  =v.getId();
        if (id == R.id.my_tab_tv_submit) {
            submitFeedback();
        } else if (id == R.id.my_tab_tv_join_us) {
            showJoinUsDialog();
        }
    }

    @Override
    public void showFeedback(String info) {
        ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_feedback_suc));
        SharjahUtils.reportFamilyCenterClick("意见反馈页-提交反馈成功");
        // feedbackContent still holds the filtered text from the last submitFeedback call.
        if (hasExitPage) {
            LiteAppAiolos.liteAppFeedbackSuccess(feedbackContent);
        }
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }

    }

    @Override
    public void showFeedbackError(String s) {
        // A null or empty message falls back to a generic failure text, and a message containing
        // the too-frequent phrase is swapped for a localized operation-too-fast tip. Anything else
        // is shown as received.
        if (null == s || TextUtils.isEmpty(s)) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_feedback_fail));
        } else if (s.contains("反馈太频繁")) {
            ToastUtil.showShortToast(mActivity, getString(R.string.dialog_commend_tips_operation_too_fast));
        } else {
            ToastUtil.showShortToast(mActivity, s);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * 显示加入我们弹窗
     */
    void showJoinUsDialog() {
        // When offline it shows the no-network toast and returns before any dialog is built.
        if(!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }
        String tipText = String.format(getString(R.string.my_tab_join_us_tip),
                mActivity.getString(R.string.replaceable_string_app_name));
        // Only confirm has an action; cancel and dismiss do nothing. The remaining flags and the
        // 0.8 factor go to CommonDialog unchanged.
        CommonDialog confirmDialog = new CommonDialog(mActivity,
                getString(R.string.common_cancel),
                getString(R.string.common_confirm),
                tipText,
                new DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        FeedbackHelper.joinUserGroup(mActivity);
                    }

                    @Override
                    public void onDismiss(boolean clicked) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, true, false, false, 0.8f);
        confirmDialog.show();
    }
}
