/*
 * A non-cancelable dialog offering a seven-day VIP claim, with an image and cancel and confirm
 * buttons. onCreate must run first: it builds the static and GIF image configs and reads the image
 * URL from the "key_img" argument, and inflateContentView then uses both to pick a loader and wire
 * the buttons. Each button requests a dismiss and then calls the optional ReceiveCallback.
 * onDestroyView reports onDismiss. show is overridden to set DialogFragment's internal shown state
 * by reflection and commit with state loss allowed.
 */
package com.ralbetec.jalnoren.base.sevendayvip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.bean.RoundedDirection;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import java.lang.reflect.Field;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ToastUtil;

public class SevenVipReceiveDialog extends BaseDialogFragment {

    private String imageUrl;

    /**
     * Optional: every use is null-checked, so the dialog works without a callback.
     */
    private ReceiveCallback callback;

    private ImageLoadConfig imageConfig;

    private ImageLoadConfig gifConfig;

    /**
     * onCancel and onConfirm run right after a dismiss is requested; onDismiss runs from
     * onDestroyView on any close path.
     */
    public interface ReceiveCallback {
        void onConfirm();
        void onCancel();
        void onDismiss();
    }

    public void setReceiveCallback(ReceiveCallback callback) {
        this.callback = callback;
    }

    private void initView(View view) {
        view.findViewById(R.id.cl_seven_vip_mask);

        ImageView iv_seven_vip_img = view.findViewById(R.id.iv_seven_vip_img);

        TextView tv_seven_vip_cancel = view.findViewById(R.id.tv_seven_vip_cancel);
        TextView tv_seven_vip_confirm = view.findViewById(R.id.tv_seven_vip_confirm);

        // The loader is chosen by the URL text. For example, "banner.gif?w=1" goes to loadGif,
        // while "banner.png", an empty URL or a null URL goes to loadImage.
        if (isGifUrl(imageUrl)) {
            ImageLoaderManager.getInstance().loadGif(iv_seven_vip_img, imageUrl, gifConfig);
        } else {
            ImageLoaderManager.getInstance().loadImage(iv_seven_vip_img, imageUrl, imageConfig);
        }

        tv_seven_vip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is requested before the callback, so the callback runs while the
                // dismissal is already under way.
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        tv_seven_vip_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the toast is shown and the dialog stays open, and onConfirm is
                // not called.
                if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
                    ToastUtil.showToast(BaseApplication.getContext(), getString(R.string.common_no_net));
                } else {
                    dismissAllowingStateLoss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            }
        });
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_seven_vip_receive, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the back key and outside touches do not close it; only the two
        // buttons do.
        setCancelable(false);

        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        int defaultDrawable = R.drawable.common_seven_vip_dialog_img_default;
        // Both configs use the same default drawable as placeholder and error image, radius 20,
        // the same RoundedDirection and crop type 1.
        imageConfig = builder.setPlaceHolderResId(defaultDrawable).setErrorResId(defaultDrawable)
                        .setRoundedCorners(true).setRoundedDirection(new RoundedDirection(true, true, false, false))
                        .setRoundingRadius(20).setCropType(1).build();

        // The GIF config also sets the SOURCE disk cache strategy and setAsGif(true).
        gifConfig = new ImageLoadConfig.Builder().setPlaceHolderResId(defaultDrawable).setErrorResId(defaultDrawable)
                        .setRoundedCorners(true).setRoundingRadius(20).setRoundedDirection(new RoundedDirection(true, true, false, false))
                        .setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE).setAsGif(true)
                        .setCropType(1).build();

        // Without arguments, imageUrl stays null and the static loader is used.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("key_img");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDismiss is reported after the view is torn down, whichever button or path closed the
        // dialog.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Sets mDismissed to false and mShownByMe to true by reflection, as DialogFragment.show would,
     * and then adds the fragment itself with commitAllowingStateLoss. This lets it be shown after
     * the host has saved its state without the IllegalStateException a normal commit throws.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            dismissField.setAccessible(true);
            shownField.setAccessible(true);
            dismissField.set(this, false);
            shownField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the fields cannot be found or set, the error is logged and the dialog is still
            // added below.
            e.printStackTrace();
            L.d("DialogFragment", "弹窗错误");
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    private boolean isGifUrl(String imageUrl) {
        // Matches ".gif" anywhere in the string, including a query or path segment, not only at
        // the end.
        return !TextUtils.isEmpty(imageUrl) && imageUrl.contains(".gif");
    }

}
