package parentcheck;

import android.content.Context;

import com.ralbetec.jalnoren.core.widget.dialog.CommonDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;

/**
 * The warning shown before audio plays over mobile data: confirm plays on, cancel leaves the page.
 * The two keys name the warning (its kind and its reason) for the records.
 */
public class ParentCheckDialog {

    private final Context context;
    private final ParentCheckDialogListener listener;
    private final boolean cancelable;
    private CommonDialog dialog;

    public ParentCheckDialog(Context context, ParentCheckDialogListener listener, boolean cancelable,
                             String warningKey, String reasonKey) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        updateContent();
    }

    /** Builds the dialog afresh (a shown one stays as it is). */
    public void updateContent() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CommonDialog(context, "取消", "继续播放", "正在使用移动网络，继续播放将消耗流量",
                new DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }

                    @Override
                    public void onCancel() {
                        listener.cancel();
                    }

                    @Override
                    public void onDismiss(boolean clicked) {
                        listener.onDismiss();
                        listener.onHide();
                        if (!clicked) {
                            listener.onSkip();
                        }
                    }
                }, false, cancelable, false, false, 0.9f);
        dialog.setOnShowListener(d -> listener.onShow());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
