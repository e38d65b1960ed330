/*
 * Hosts short parent-check and prompt flows for a game and returns their outcome to the activity
 * that started it. onCreate reads the int extra request_code and picks one flow: a parent check to
 * confirm forbidding a game, a try-play dialog, a reward-ad dialog, or a delete-game confirmation.
 * Any other code runs an anti-addiction check through BBGame's anti-addiction listener, with this
 * activity as the callback. Every flow ends with finish(), after a setResult with one of the
 * RESULT_CODE constants where the flow produced one; paths without setResult leave the platform
 * default RESULT_CANCELED. Anti-addiction outcomes are also sent to the host with what 1220 or
 * 1219.
 */
package com.ralbetec.android.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.rewardad.GameRewardAdManager;
import com.ralbetec.android.game.rewardad.IRewardAdDialogCallback;
import com.ralbetec.android.game.tryplay.ITryPlayDialogCallback;
import com.ralbetec.android.game.tryplay.TryPlayManager;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Field;
import java.util.Objects;

import com.ralbetec.android.game.interfaces.IAntiAddictionParentCheckListener;

public class BaseParentCheckDialogContainerActivity extends BaseActivity implements IAntiAddictionParentCheckListener {

    /**
     * onCreate never tests REQUEST_CODE_ANTI_ADDICTION; that code reaches the anti-addiction flow
     * through the final else branch, like any unmatched code.
     */
    public static final int REQUEST_CODE_ANTI_ADDICTION = 1000;//防沉迷校验
    public static final int REQUEST_CODE_FORBIDDEN_CONFIRM = 1001;//家长确认禁止使用中心游
    public static final int REQUEST_CODE_TRY_PLAY = 1003;//免费体验一定时间

    public static final int REQUEST_CODE_REWARD_AD = 1005;//广告激励dialog

    public static final int REQUEST_CODE_DELETE_GAME = 1006;//删除游戏弹窗

    /**
     * Set once in onCreate from the request_code extra, and 0 when the extra is absent.
     */
    private int requestCode = 0;

    /**
     * The result codes reuse the numbers 1000 and 1001 from the request codes, but they travel
     * separately, as the resultCode the caller receives.
     */
    public static final int RESULT_CODE_CHECK_FAIL = 1000;
    public static final int RESULT_CODE_CHECK_SUCCESS = 1001;
    public static final int RESULT_CODE_TRY_PLAY_DIALOG_DISMISS = 1002;


    public static final int RESULT_CODE_REWARD_AD_DIALOG_DISMISS = 1003;

    public static final int RESULT_CODE_DELETE_GAME_SUCCESS = 1007;


    //通过反射清除 Activity 固定的屏幕方向，仅在 android 8.0 上调用
    private boolean fixOrientation() {
        // Reads Activity's private mActivityInfo and sets screenOrientation to -1, the platform's
        // SCREEN_ORIENTATION_UNSPECIFIED. Any reflection failure is printed and returns false,
        // leaving the declared orientation in place.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void sendAddictionResultToServer(boolean success, String type) {
        // 1220 reports success and 1219 reports failure; the message has no target handler and is
        // delivered by BBGame.sendMsgToServer.
        int what = success ? 1220 : 1219;
        Message msg = new Message();
        msg.what = what;
        // The type is attached only when it is non-empty; the failure path passes "", so failure
        // messages carry no bundle.
        if (!TextUtils.isEmpty(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("antiAddictionType", type);
            msg.setData(bundle);
        }
        BBGame.getInstance().sendMsgToServer(msg, null);
    }

    /**
     * The check of the type this page was opened for failed.
     */
    @Override
    public void antiAddictionCheckFail() {
        // Falls back to ANTI_ADDICTION_OTHER_TYPE when the launching intent had no
        // antiAddictionType, the same default onCreate uses.
        String type = getIntent().getStringExtra("antiAddictionType");
        antiAddictionCheckFail(TextUtils.isEmpty(type) ? "ANTI_ADDICTION_OTHER_TYPE" : type);
    }

    public void antiAddictionCheckFail(String type) {
        Intent intent = new Intent();
        intent.putExtra("antiAddictionType", type);
        // Checks of ANTI_ADDICTION_SETTING_TYPE are not reported to the host, but every type still
        // gets its result code with the type in the result intent.
        if (!Objects.equals(type, "ANTI_ADDICTION_SETTING_TYPE")) {
            sendAddictionResultToServer(false, "");
        }
        this.setResult(RESULT_CODE_CHECK_FAIL, intent);
        finish();

    }

    @Override
    public void antiAddictionCheckSuccess(String type) {
        Intent intent = new Intent();
        intent.putExtra("antiAddictionType", type);
        if (!Objects.equals(type, "ANTI_ADDICTION_SETTING_TYPE")) {
            sendAddictionResultToServer(true, type);
        }

        this.setResult(RESULT_CODE_CHECK_SUCCESS, intent);
        finish();
    }

    /**
     * With no common parent-check listener, the forbid request counts as confirmed and
     * RESULT_CODE_CHECK_SUCCESS is set without asking.
     */
    private void showParentCheckForForbidden() {
        if (BBGame.getInstance().getCommonParentCheckListener() != null) {
            String gameName = getIntent().getStringExtra("game_name");

            BBGame.getInstance().getCommonParentCheckListener().
                    showParentCheck("请确认禁止体验该互动启蒙程序\n《" + gameName + "》", 0, new IParentCheckResult() {
                        @Override
                        public void onResult(boolean success) {
                            // Success maps to RESULT_CODE_CHECK_SUCCESS and anything else to
                            // RESULT_CODE_CHECK_FAIL; finish() runs in both cases, so the
                            // container closes once the prompt answers.
                            if (success) {
                                setResult(RESULT_CODE_CHECK_SUCCESS);
                            } else {
                                setResult(RESULT_CODE_CHECK_FAIL);
                            }
                            finish();
                        }
                    });
        } else {
            setResult(RESULT_CODE_CHECK_SUCCESS);
            finish();
        }
    }

    private void showTryPlayDialog() {
        // Without a gameId nothing is shown, and the activity finishes with no result set.
        String gameId = getIntent().getStringExtra("gameId");
        if (TextUtils.isEmpty(gameId)) {
            finish();
            return;
        }
        // This result code only tells the caller that the dialog closed, not what the user chose
        // in it.
        TryPlayManager.INSTANCE.realShowTryPlayDialog(gameId, new ITryPlayDialogCallback() {
            @Override
            public void onDialogDismiss() {
                setResult(RESULT_CODE_TRY_PLAY_DIALOG_DISMISS);
                finish();
            }
        });
    }

    private void showRewardAdDialog() {
        String gameId = getIntent().getStringExtra("gameId");
        if (TextUtils.isEmpty(gameId)) {
            finish();
            return;
        }
        GameRewardAdManager.INSTANCE.realShowRewardAdDialog(gameId, new IRewardAdDialogCallback() {
            @Override
            public void onDialogDismiss() {
                setResult(RESULT_CODE_REWARD_AD_DIALOG_DISMISS);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs only on API 26 and before super.onCreate, so the cleared orientation is already in
        // place when the platform's own onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Any code not matched below, including the default 0, falls through to the anti-addiction
        // check.
        requestCode = getIntent().getIntExtra("request_code", 0);
        if (requestCode == REQUEST_CODE_FORBIDDEN_CONFIRM) {
            showParentCheckForForbidden();
        } else if (requestCode == REQUEST_CODE_TRY_PLAY) {
            showTryPlayDialog();
        } else if (requestCode == REQUEST_CODE_REWARD_AD) {
            showRewardAdDialog();
        } else if (requestCode == REQUEST_CODE_DELETE_GAME) {
            String strJson = getIntent().getStringExtra("gameInfo");
            if (TextUtils.isEmpty(strJson)) {
                finish();
                return;
            }
            SimpleGameBean gameBean = GsonUtils.fromJson(strJson, SimpleGameBean.class);
            BBGame.getInstance().deleteGameConfirm(gameBean, BaseParentCheckDialogContainerActivity.class.getName(), new ICommonCheckCallback() {
                @Override
                public void onResult(boolean success) {
                    // A declined or failed deletion sets no result, so the caller sees
                    // RESULT_CANCELED rather than a failure code.
                    if (success) {
                        setResult(RESULT_CODE_DELETE_GAME_SUCCESS);
                    }
                    finish();
                }
            });
        } else {
            String type = getIntent().getStringExtra("antiAddictionType");
            if (TextUtils.isEmpty(type)) {
                type = "ANTI_ADDICTION_OTHER_TYPE";
            }
            String strJson = getIntent().getStringExtra("gameInfo");
            if (TextUtils.isEmpty(strJson)) {
                finish();
                return;
            }
            SimpleGameBean gameBean = GsonUtils.fromJson(strJson, SimpleGameBean.class);
            // A missing listener or a null game bean ends the flow without a result code or a
            // report to the host.
            if (BBGame.getInstance().getAntiAddictionListener() == null || gameBean == null) {
                finish();
            } else {
                // This activity is passed as both the context and the listener, so the check ends
                // through antiAddictionCheckSuccess or antiAddictionCheckFail.
                BBGame.getInstance().getAntiAddictionListener().antiAddictionCheck(this, gameBean, type, this);
            }
        }
        // Hides the system bars behind whichever prompt was opened. It still runs when the
        // anti-addiction branch has already called finish(), since finish() only schedules the
        // close.
        hideBottomMenu();
    }

}
