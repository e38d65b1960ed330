/*
 * Collects feedback text and an optional contact, then sends them through the presenter, which
 * reports back through showFeedback or showFeedbackError. The submit button stays disabled until
 * the filtered content is non-empty. Submitting first checks the network, and with no connection
 * only a toast is shown. The launching intent can name an exit page. initWidget records whether
 * that extra is present, and loadData stores the class name that finish later starts. On success,
 * a named exit page also causes the lite app to be told of the submitted content before the page
 * closes.
 */
package com.ralbetec.jalnoren.android.mytab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil;

import com.ralbetec.jalnoren.android.mytab.helper.TextFilter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.mytab.mvp.FeedbackContract;
import com.ralbetec.jalnoren.android.mytab.mvp.FeedbackPresenter;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import com.ralbetec.jalnoren.core.service.util.SoundEffectUtil;
import com.ralbetec.jalnoren.core.service.util.ToastUtil;

/**
 * 个人中心-意见反馈界面
 *
 */
@Route(path = "/mytab/feedback")
public class FeedbackActivity extends BaseActivity<FeedbackContract.Presenter, FeedbackContract.View> implements FeedbackContract.View, View.OnClickListener {

    TextView submitView;

    EditText contactEdit;

    EditText contentEdit;

    /**
     * Activity class name that finish opens. Empty or null means no page is opened.
     */
    private String SpecifyExitPage;

    /**
     * Set in initWidget from the intent. It is checked only on success, to decide whether the lite
     * app is notified.
     */
    private  boolean hasSpecifyExitPage;
    /**
     * Analysis source read from the intent and passed unchanged with each submission. It is null
     * when the extra is absent.
     */
    private String feedbackFrom;


    private ProgressDialog progressDialog;

    /**
     * Latest filtered content, overwritten by both the text watcher and submitFeedback.
     * showFeedback forwards it to the lite app.
     */
    private String content;

    private String contact;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_fragment_feedback;
    }

    @Override
    protected FeedbackContract.Presenter initPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * 绑定事件监听
     */
    @Override
    protected void bindEventListener() {


        //监听提交按钮
        submitView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. Whitespace-only text, or text that TextFilter reduces to
                // nothing, leaves the button disabled.
                content = contentEdit.getEditableText().toString().trim();
                content = TextFilter.filter(content);

                submitView.setEnabled(!TextUtils.isEmpty(content.trim()));
            }
        });
    }

    @Override
    public void finish() {
        // The exit page is started after super.finish, with the class name as given. The toolbar
        // back button and a successful submit both go through here, so both open it.
        super.finish();
        //退出页面的跳转页
        if(!TextUtils.isEmpty(SpecifyExitPage)){
            Intent lastPageIntent = new Intent();
            lastPageIntent.setClassName(mActivity, SpecifyExitPage);
            startActivity(lastPageIntent);
        }
    }


    private TextView backView;
    private TextView titleView;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        //初始化toolbar
        getToolbar().setVisibility(View.VISIBLE);
        // In right-to-left layouts the back control is the toolbar's right view, otherwise its
        // left view.
        if(AppLanguageUtil.INSTANCE.isRtlLayout()){
            backView=(TextView)getToolbarRightView();
        }else{
            backView=(TextView)getToolbarLeftView();
        }
        titleView=(TextView)getToolbarTitleView();
        initToolbar();


        String exitPage = getIntent().getStringExtra("SpecifyExitPage");

        feedbackFrom = getIntent().getStringExtra("FeedbackFrom4Analyse");

        // Only whether the extra is present is kept here. loadData reads the name itself again.
        hasSpecifyExitPage = !TextUtils.isEmpty(exitPage);


        contentEdit =findViewById(R.id.my_tab_et_content);

        contactEdit = findViewById(R.id.my_tab_et_contact);

        submitView = findViewById(R.id.my_tab_tv_submit);

        // Stays disabled until the text watcher sees non-empty filtered content.
        submitView.setEnabled(false);

        if(!isFinishing()){
            progressDialog =new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.my_tab_feedback_submit));
        }
    }

    @Override
    public void loadData() {

        // Skips reading extras for an activity that is no longer alive, leaving SpecifyExitPage
        // null.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        Bundle data = getIntent().getExtras();

        if (data != null) {
            // Defaults to an empty string, so a missing extra means finish opens nothing.
            SpecifyExitPage = data.getString("SpecifyExitPage", "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_tab_tv_submit) {
            //提交反馈
            submitFeedback();
        }
    }

    void submitFeedback() {

        // Both fields are re-read at click time. The contact field has no watcher, so this is the
        // only place it is trimmed and filtered.
        content = contentEdit.getEditableText().toString().trim();

        content = TextFilter.filter(content);

        contact = contactEdit.getEditableText().toString().trim();

        contact = TextFilter.filter(contact);

        // With no connection nothing is sent, but the click event below is still reported.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showShortToast(mActivity, mActivity.getString(R.string.common_no_net));
        } else {
            //提交反馈，未填联系方式时使用默认值
            mPresenter.submitFeedback(content, !TextUtils.isEmpty(contact)?contact:"12345678",feedbackFrom);
        }
        //记录点击提交事件
        SharjahUtils.reportFamilyCenterClick("意见反馈页-点击提交");
    }

    @Override
    public void showFeedback(String message) {
        // The message from the presenter is ignored; the fixed success string is shown instead.
        ToastUtil.showShortToast(this, getString(R.string.my_tab_feedback_suc));
        SharjahUtils.reportFamilyCenterClick("意见反馈页-提交反馈成功");
        if (hasSpecifyExitPage) {
            //通知轻应用反馈成功
            LiteAppAiolos.liteAppFeedbackSuccess(content);
        }
        // Avoids calling finish again, and so starting the exit page twice, when the page is
        // already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void showFeedbackError(String message) {
        // A null or empty message gets the generic failure text. A message containing the
        // frequency phrase gets the shared too-fast text, and any other message is shown as is.
        if (message == null || TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(mActivity, getString(R.string.my_tab_feedback_fail));
        } else {
            if (message.contains("反馈太频繁")) {
                //统一提示为操作太快
                ToastUtil.showShortToast(mActivity, getString(R.string.dialog_commend_tips_operation_too_fast));
            } else {
                ToastUtil.showShortToast(mActivity, message);
            }
        }
        // The null check covers the case where initWidget ran while the activity was already
        // finishing and created no dialog.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }



    /**
     *初始化toolbar
     */
    private void initToolbar(){
        if(backView!=null){
            // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
            // current bounds, unlike the intrinsic-bounds variant.
            Drawable leftDrawable = ContextCompat.getDrawable(this,R.drawable.replaceable_drawable_back);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            backView.setCompoundDrawablePadding(12);
            backView.setCompoundDrawables(leftDrawable, null, null, null);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Goes through the overridden finish, so a named exit page is opened here as
                    // well.
                    SoundEffectUtil.INSTANCE.playClickSound();
                    finish();
                }
            });
        }

        if(titleView!=null){
            titleView.setText(getString(R.string.my_tab_feedback));
        }
    }
}
