/*
 * Full-screen dialog that shows one promotional picture whose URL comes from a
 * CourseSellConfigBean passed in the fragment arguments under the key "config". Inflating the view
 * first wires the click handlers, then starts the Glide load. The close button is made visible
 * only when the picture loads. Tapping the picture while online calls callback.onConfirm with the
 * config and dismisses the dialog; offline, it shows a toast and the dialog stays open. Tapping
 * close calls callback.cancel and dismisses. The callback field must be assigned before the user
 * taps, or either handler throws a NullPointerException.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursesellconfig;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.widget.BaseFullDialogFragment;




/**
 * 购课会员引导弹窗
 */
public class CourseSellDialog extends BaseFullDialogFragment {

    FrameLayout rootFrame;
    private RelativeLayout rootLayout;
    ImageView contentImage;
    ImageView closeImage;

    CourseSellConfigBean config;
    /**
     * The same default drawable serves as both placeholder and error image, so the content area
     * shows something while the picture loads and after a failed load.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.replaceable_drawable_table_screen_content_default)
            .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);

    CourseSellCallback callback;

    @Override
    public View inflateContentView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.businessconfig_vip_lead_dialog, container, false);
        // initView must run before loadPicture, because the load targets contentImage and its
        // listener touches closeImage; both are null until they are found here.
        initView(view);
        loadPicture();
        return view;
    }

    private void loadPicture() {
        // The click handler sends this same config to onConfirm, so a missing "config" argument
        // fails here, before any click.
        config = (CourseSellConfigBean) getArguments().getSerializable("config");
        Glide.with(getActivity())
                .load(config.getPicUrl())
                .apply(requestOptions.priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 图片加载成功后才显示关闭按钮
                        closeImage.setVisibility(View.VISIBLE);
                        // Returning false leaves Glide to put the drawable into contentImage as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error drawable. closeImage is not
                        // made visible on this path.
                        return false;
                    }
                })
                .into(contentImage);
    }

    private void initView(View view) {
        rootFrame = view.findViewById(R.id.fl_root);
        rootLayout = view.findViewById(R.id.rl_root);
        contentImage = view.findViewById(R.id.iv_content);
        closeImage = view.findViewById(R.id.iv_close);
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check runs on each tap. Offline, the callback is not called and
                // the dialog stays open, so the user can retry.
                if (!NetworkUtils.isConnected(getActivity())) {
                    ToastUtil.showToast(getActivity(), R.string.common_no_net);
                } else {
                    callback.onConfirm(config);
                    dismiss();
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.cancel();
                dismiss();
            }
        });
    }
}
