/*
 * Shows a full-screen exit popup that promotes one product and lets the user leave or stay, with
 * analytics along the way. inflateContentView picks a layout by closableMode and passes it to
 * initView. initView starts page tracking, wires the buttons, loads the product image with Glide
 * and sets up the finger hint. dismiss and dismissAllowingStateLoss end the page tracking.
 * closableMode, title and product are read when the view is inflated. The download fields are read
 * only when the image is tapped, which turns the product into an AppDownloadInfo through
 * buildDownloadInfo.
 */
package com.ralbetec.jalnoren.android.main.exitrecomm;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalnoren.overseas.superjojo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.engine.bean.PageData;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;

import com.bumptech.glide.request.target.Target;

import com.ralbetec.jalnoren.core.service.apk.appinfo.AppDownloadInfo;

import com.ralbetec.jalnoren.core.service.download.AppDownloadHelper;

import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import com.ralbetec.jalnoren.core.service.download.DownloadCallback;

import com.ralbetec.android.analysis.helper.AiolosAssistHelper;

import com.bumptech.glide.load.DataSource;

import com.ralbetec.jalnoren.base.utils.PageTracker;

/**
 * @desc 退出
 */
public class ExitRecommDialog extends BaseFullDialogFragment {
    ImageView recommImage;
    Button exitButton;
    Button stayButton;
    CheckBox noRemindCheckBox;
    TextView noRemindText;
    LinearLayout leftLayout;
    LinearLayout dialogLayout;

    /**
     * Starts as an empty bean so initView can call its getters before a real product is set; if
     * its app key is null or empty, checkAppExposed sends nothing.
     */
    PageData.ExitRecommBean.ProductListBean product = new PageData.ExitRecommBean.ProductListBean();
    ImageView fingerImage;
    TextView titleView;

    /**
     * Int flags where 1 means true; any other value, including the default 0, becomes false in
     * buildDownloadInfo.
     */
    int downloadCheck;
    int turnToAppDetail;
    String title;
    int selfMediaId;
    /**
     * 1 selects the closable layout with the no-remind checkbox; any other value uses the plain
     * layout and leaves noRemindCheckBox null.
     */
    int closableMode;
    /**
     * The same default banner serves as placeholder and error image, so a failed load still shows
     * a picture.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.replaceable_drawable_banner_default)
            .placeholder(R.drawable.replaceable_drawable_banner_default);

    /**
     * Runs on each successful image load and on each onResume, so one showing of the dialog can
     * report the exposure more than once.
     */
    private void checkAppExposed() {
        if (product != null && !TextUtils.isEmpty(product.getAppKey())) {
            //曝光
            AiolosAssistHelper.eventPot(
                    AppContextHolder.getContext().getString(R.string.main_aiolos_exit_recommend),
                    "退屏",
                    product.getAppKey());
        }
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (closableMode == 1) {
            view = inflater.inflate(R.layout.main_dialog_exit_closable, container, false);
        } else {
            view = inflater.inflate(R.layout.main_dialog_exit, container, false);
        }
        initView(view);
        return view;
    }

    /**
     * Copies the product's key, logo, size and URL into a download request and turns the int flags
     * into booleans (1 → true). It also nests an AppDetailParam that reuses the same app key and
     * analysis page, so a jump to the detail page is tracked under this popup.
     */
    private AppDownloadInfo buildDownloadInfo(PageData.ExitRecommBean.ProductListBean product) {
        AppDownloadInfo downloadInfo = new AppDownloadInfo();
        downloadInfo.setAppKey(product.getAppKey());//通过app key唯一标识app
        downloadInfo.setAppLogo(product.getLogo());//app图标
        downloadInfo.setAppSize(product.getSize());//app大小
        downloadInfo.setAppDownloadUrl(product.getTargetUrl());//app下载的地址
        downloadInfo.setOppoAppKey(product.getOppoAppKey());
        downloadInfo.setAppName(product.getAppName());
        downloadInfo.setDownloadCheck(downloadCheck == 1);
        downloadInfo.setPage("自媒体");
        downloadInfo.setAppOwnAnalysisPage("ZMT_Song_ExitPopup");
        downloadInfo.setUseSystemDownload(true);
        downloadInfo.setUseTurnToAppDetail(turnToAppDetail == 1);
        AppDetailParam appDetailParam = new AppDetailParam();
        appDetailParam.setAppKey(downloadInfo.getAppKey());//APP标识
        appDetailParam.setOwnAnalysisPage(downloadInfo.getAppOwnAnalysisPage());
        appDetailParam.setSelfMediaId(selfMediaId);
        downloadInfo.setAppDetailParam(appDetailParam);
        return downloadInfo;
    }

    private void initView(View view) {
        PageTracker.getInstance().onPageStart("退屏");
        titleView = (TextView) view.findViewById(R.id.exit_dialog_tv_title);
        titleView.setText(title);
        exitButton = (Button) view.findViewById(R.id.exit_dialog_btn_exit);
        stayButton = (Button) view.findViewById(R.id.exit_dialog_btn_stay);
        recommImage = (ImageView) view.findViewById(R.id.exit_dialog_iv_recomm);
        fingerImage = (ImageView) view.findViewById(R.id.exit_dialog_iv_finger);
        // Only the closable layout has these views; with the other layout they stay null, which is
        // why the exit and stay handlers check noRemindCheckBox for null.
        if (closableMode == 1) {
            noRemindCheckBox = (CheckBox) view.findViewById(R.id.exit_dialog_cb);
            noRemindText = (TextView) view.findViewById(R.id.exit_dialog_no_remaind);
            // Tapping the label flips the checkbox, so the text behaves as part of it.
            noRemindText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noRemindCheckBox.setChecked(!noRemindCheckBox.isChecked());
                }
            });
        }
        // Tapping the area around the dialog closes it.
        leftLayout = (LinearLayout) view.findViewById(R.id.exit_dialog_ll_root);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Stops audio and saves the no-remind choice before finishing the host activity, so this
        // button closes the screen under the dialog as well.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayHelper.stopPlay(BaseApplication.getContext().getApplicationContext());
                if (noRemindCheckBox != null && noRemindCheckBox.isChecked()) {
                    ExitRemindManager.getInstance().disableRemind();
                }
                getActivity().finish();
            }
        });
        // Setting a click listener, even null, makes the view clickable, so taps inside the dialog
        // are consumed here and never reach the outer layout that dismisses.
        dialogLayout = (LinearLayout) view.findViewById(R.id.exit_dialog_ll_dialog);
        dialogLayout.setOnClickListener(null);
        // Only closes the dialog; the no-remind choice is still saved on this path.
        stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (noRemindCheckBox != null && noRemindCheckBox.isChecked()) {
                    ExitRemindManager.getInstance().disableRemind();
                }
            }
        });
        // The load is skipped when isActivityAlive reports false; the image then keeps what the
        // layout gives it.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            Glide.with(getActivity()).load(product.getImg()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    checkAppExposed();
                    // Returning false lets Glide still put the drawable into recommImage.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(recommImage);
        }
        recommImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built at tap time from the current field values. The dialog is
                // dismissed right after download is called, without waiting for the callbacks.
                AppDownloadInfo downloadInfo = buildDownloadInfo(product);
                AppDownloadHelper.prepare(getActivity(), downloadInfo, null);
                AppDownloadHelper.download(getActivity(), downloadInfo, new DownloadCallback() {
                    @Override
                    public void onClick() {
                        if (downloadInfo != null) {
                            UmengAssistHelper.eventPot("a014", "app-subject-click", downloadInfo.getAppName());
                        }
                    }

                    @Override
                    public void onDownload(boolean succ) {
                        // The a015 event is sent only when the download does not turn to the app
                        // detail page.
                        if (downloadInfo != null && !downloadInfo.isUseTurnToAppDetail()) {
                            UmengAssistHelper.eventPot("a015", "app-back-download", downloadInfo.getAppName());
                        }
                    }
                });
                dismiss();
            }
        });
        // The hint shows only when the flag is 1; the cast requires the layout's finger drawable
        // to be an AnimationDrawable.
        if (product.getHasFingerTip() == 1) {
            fingerImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) fingerImage.getDrawable()).start();
        } else {
            fingerImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAppExposed();
    }

    /**
     * Both dismiss paths end the "退屏" page that initView started, keeping the tracking calls
     * paired.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        PageTracker.getInstance().onPageEnd("退屏");
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        PageTracker.getInstance().onPageEnd("退屏");
    }
}
