/*
 * Full-screen, transparent menu dialog that reports each button press to a MenuClickListener as an
 * integer type plus the cancelled flag. onCreateView picks a tablet or phone layout, and
 * onViewCreated wires whichever buttons that layout contains. onActivityCreated and onStart make
 * the window non-focusable, hide the system bars and stretch the window to fill the screen. A
 * dismissal reports type 3 and then drops the listener, so each new show needs setMenuListener
 * again. show resets cancelled and two private DialogFragment flags, then adds the fragment with a
 * commit that tolerates state loss, so the same instance can be shown again.
 */
package com.ralbetec.jalnoren.base.webview.game;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.jalnoren.ad.apibase.util.VirtualKeyUtil;

import java.lang.reflect.Field;

import com.ralbetec.android.base.util.L;

/**
 * 菜单弹框
 */

public class FakeCapMenuDialog extends DialogFragment {

  /**
   * Cleared after onDismiss reports type 3, and again in onDestroy.
   */
  private MenuClickListener menuListener;
    private boolean offlineMode;
    private boolean collected;
    /**
     * True only when cancelBtn or dialogBg closed the dialog since the last show; it is forwarded
     * with most menu types.
     */
    private boolean cancelled;

  private void hideBottomMenu() {
    Window window = getDialog().getWindow();

    View decorView = window.getDecorView();
    if (decorView != null) {
      // The layout-behind and hide flags, together with IMMERSIVE_STICKY, keep the status and
      // navigation bars hidden and let them reappear only briefly after a swipe.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    VirtualKeyUtil.hideVirtualKey(decorView);
  }

  private void setWindowParam() {
    Window window = getDialog().getWindow();
    // 设置透明
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics dm = new DisplayMetrics();
    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    window.getDecorView().setPadding(0, 0, 0, 0);
    // No dimming, bottom gravity and MATCH_PARENT in both directions, applied after the decor
    // padding is zeroed, make the transparent window cover the whole screen.
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.dimAmount = 0;
    wl.gravity = Gravity.BOTTOM;
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(wl);

  }

  @Override
  public void onStart() {
    super.onStart();
    // The layout is forced to full size on every start, before setWindowParam reapplies the other
    // attributes.
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    setWindowParam();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Set before super.onActivityCreated, so the dialog window does not take input focus.
    getDialog().getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    super.onActivityCreated(savedInstanceState);
    // A cancel is turned into a plain dismiss, so cancelled stays false and onDismiss still
    // reports type 3.
    getDialog().setOnCancelListener(new OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        dismiss();
      }
    });
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    hideBottomMenu();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // requestFeature has to run before the dialog's content view is set, which DialogFragment does
    // after onCreateView returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    View view;
    offlineMode = OfflineModeHelper.isIsOfflineMode();
    // Tablets get dialog_menu_hd; because isMoreThan4Btn returns false, phones always get
    // dialog_menu_mobile.
    if (PhoneOrPadCheckUtils.isPad()) {
      view = inflater.inflate(R.layout.dialog_menu_hd, container, false);
    } else {
      if (isMoreThan4Btn()) {
        view = inflater.inflate(R.layout.dialog_menu_mobile_more_than_4, container, false);
      } else {
        view = inflater.inflate(R.layout.dialog_menu_mobile, container, false);
      }
    }
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (menuListener != null) {
      menuListener = null;
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // Every dismiss path ends here, including cancelBtn, dialogBg, a cancel and the feedback
    // button, and it reports type 3 with the current cancelled value before the listener is
    // dropped.
    super.onDismiss(dialog);
    if (menuListener != null) {
      menuListener.onClick(3, cancelled);
    }
    menuListener = null;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

        // Buttons are looked up by id, and the visibility set after wiring decides which ones can
        // be pressed; download, anti-addiction, collection, forbidden, restart and clear-data are
        // set GONE.
        View downloadBtn = view.findViewById(R.id.btn_download);
        if (downloadBtn != null) {
            downloadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        menuListener.onClick(5, cancelled);
                    }
                }
            });
            downloadBtn.setVisibility(View.GONE);
        }
        View feedbackBtn = view.findViewById(R.id.btn_feedback);
        if (feedbackBtn != null) {
            feedbackBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        // Type 1 is reported first, then dismissAllowingStateLoss closes the
                        // dialog, so onDismiss follows with type 3.
                        menuListener.onClick(1, cancelled);
                    }
                    FakeCapMenuDialog.this.dismissAllowingStateLoss();
                }
            });
            feedbackBtn.setVisibility(View.VISIBLE);
        }
        View antiAddictionBtn = view.findViewById(R.id.btn_anti_addiction);
        if (antiAddictionBtn != null) {
            antiAddictionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        menuListener.onClick(4, cancelled);
                    }
                }
            });
            antiAddictionBtn.setVisibility(View.GONE);
        }
        View collectionBtn = view.findViewById(R.id.btn_collection);
        TextView collectionText = view.findViewById(R.id.tv_collection);
        ImageView collectionIcon = view.findViewById(R.id.iv_collection);
        if (collectionBtn != null && collectionText != null && collectionIcon != null) {
            collectionBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        // Collection and forbidden always pass false instead of the cancelled
                        // flag.
                        menuListener.onClick(6, false);
                    }
                }
            });
            collectionBtn.setVisibility(View.GONE);
            if (collectionBtn.getVisibility() == View.VISIBLE) {
                collectionBtn.setVisibility(View.VISIBLE);
                collectionIcon.setSelected(collected);
                if(collected){
                    collectionText.setText(R.string.service_progress_more_btn_collected);
                }else {
                    collectionText.setText(R.string.service_progress_more_btn_collection);
                }
            }
        }
        View forbiddenBtn = view.findViewById(R.id.btn_forbidden);
        if (forbiddenBtn != null) {
            forbiddenBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        menuListener.onClick(7, false);
                    }
                }
            });
            forbiddenBtn.setVisibility(View.GONE);
        }
        View exitBtn = view.findViewById(R.id.btn_restart);
        if (exitBtn != null) {
            exitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    L.w("自研--CapMenuDialog", "重启按钮点击  listener == null " + (menuListener == null));
                    if (menuListener != null) {
                        menuListener.onClick(2, cancelled);
                    }
                }
            });
        }
        exitBtn.setVisibility(View.GONE);
        View cancelBtn = view.findViewById(R.id.btn_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting cancelled before dismiss lets onDismiss report type 3 with true.
                    cancelled = true;
                    FakeCapMenuDialog.this.dismiss();
                }
            });
        }
        View dialogBg = view.findViewById(R.id.dialog_bg);
        if (dialogBg != null) {
            dialogBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the background outside the container acts like the cancel button.
                    cancelled = true;
                    FakeCapMenuDialog.this.dismiss();
                }
            });
        }
        View dialogContainer = view.findViewById(R.id.dialog_container);
        if (dialogContainer != null) {
            // Consumes taps on the menu body so they do not reach dialogBg and close the dialog.
            dialogContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // HACK 占位，防止点击穿透
                }
            });
        }
        View btnClearData = view.findViewById(R.id.btn_clear_data);
        if (btnClearData != null) {
            btnClearData.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuListener != null) {
                        menuListener.onClick(8, cancelled);
                    }
                }
            });
            btnClearData.setVisibility(View.GONE);
        }
    }

    private boolean isMoreThan4Btn() {
        return false;
    }

  public void setMenuListener(MenuClickListener listener){
      L.w("自研--CapMenuDialog", "重启按钮设置监听  listener == null " + (listener == null));
      // Call this before each show, since a dismissal clears the listener.
      this.menuListener = listener;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Cleared so that the dismiss following this show reports only its own cancel.
    cancelled = false;

    try {
      // Resetting the private mDismissed and mShownByMe fields lets a previously dismissed
      // instance be added again; any failure is caught and printed, and the add still runs.
      Class mClass = Class.forName("androidx.fragment.app.DialogFragment");
      Object dialogFragment = this;
      Field field = mClass.getDeclaredField("mDismissed");
      field.setAccessible(true);
      field.set(dialogFragment, false);

      Field field1 = mClass.getDeclaredField("mShownByMe");
      field1.setAccessible(true);
      field1.set(dialogFragment, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // commitAllowingStateLoss avoids the IllegalStateException that a normal commit throws after
    // the host's state is saved, at the cost that the transaction may be lost on restore.
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(this, tag);
    ft.commitAllowingStateLoss();

  }

  /**
   * type identifies the action: 1 feedback, 2 btn_restart, 3 dismissal, 4 anti-addiction, 5
   * download, 6 collection, 7 forbidden, 8 clear data.
   */
  public interface MenuClickListener{

        void onClick(int type, boolean cancelled);
  }

}
