package menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.core.service.ModuleRouter;

/**
 * The function menu under the recommend page's toolbar: parent settings, feedback, and rating the
 * app (the host shows the rating dialog when the child comes back, see shouldShowComment).
 */
public class MainMenuPopup {

    private final PopupWindow popupWindow;
    private OnMenuDismissListener dismissListener;
    private boolean showComment;

    public MainMenuPopup(Activity activity) {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        addItem(menu, R.string.rec8b_menu_setting, () -> ModuleRouter.getInstance().build("/mytab/setting").navigation(activity));
        addItem(menu, R.string.rec8b_menu_feedback, () -> ModuleRouter.getInstance().build("/mytab/feedback").navigation(activity));
        addItem(menu, R.string.rec8b_menu_comment, () -> showComment = true);
    }

    private void addItem(LinearLayout menu, int titleRes, Runnable action) {
        TextView item = new TextView(menu.getContext());
        int padding = menu.getResources().getDimensionPixelSize(R.dimen.rec8b_menu_item_padding);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.parseColor("#333333"));
        item.setText(titleRes);
        item.setOnClickListener(v -> {
            popupWindow.dismiss();
            action.run();
        });
        menu.addView(item);
    }

    public void setOnDismissListener(OnMenuDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Whether the child picked "rate the app" and the rating dialog is still to be shown.
     */
    public boolean shouldShowComment() {
        return showComment;
    }

    public void resetCommentFlag() {
        showComment = false;
    }
}
