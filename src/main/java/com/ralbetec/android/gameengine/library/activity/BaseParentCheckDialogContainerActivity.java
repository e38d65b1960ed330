/*
 * Dialog host that runs one parent or anti-addiction check, chosen by the "request_code" intent
 * extra, then finishes. onCreate dispatches to a forbidden confirmation, settings check, try-play
 * or reward-ad dialog, or cellular download check. Any other code goes to game verification or the
 * engine's anti-addiction listener. Outcomes return through onCheckSuccess/onCheckFailed or
 * antiAddictionCheckSuccess/Fail, which set an activity result, fire legacy named callbacks or
 * message the main process, and then finish. Without a business service, parent checks count as
 * passed.
 */
package com.ralbetec.android.gameengine.library.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ralbetec.android.antiaddiction.IAntiAddictionParentCheckListener;
import com.ralbetec.android.gameengine.base.OldGameCallbackManager;
import com.ralbetec.android.gameengine.base.business.ifs.IParentCheckResult;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean;
import com.ralbetec.android.gameengine.base.rewardad.IRewardAdDialogCallback;
import com.ralbetec.android.gameengine.base.tryplay.ITryPlayDialogCallback;
import com.ralbetec.android.gameengine.library.BBGameEngine;
import com.ralbetec.android.gameengine.library.GameRewardAdManager;
import com.ralbetec.android.gameengine.library.R;
import com.ralbetec.android.gameengine.library.TryPlayManager;
import com.ralbetec.android.util.GsonUtils;

public class BaseParentCheckDialogContainerActivity extends BaseActivity implements IAntiAddictionParentCheckListener, IParentCheckResult {
    /**
     * Result codes share numbers with request codes (1000, 1001) but travel in a separate field.
     */
    public static final int RESULT_CODE_CHECK_FAIL = 1000;
    public static final int RESULT_CODE_CHECK_SUCCESS = 1001;

    public static final int REQUEST_CODE_ANTI_ADDICTION = 1000;
    public static final int REQUEST_CODE_GAME_VERIFY = 1001;
    public static final int REQUEST_CODE_FORBIDDEN_CONFIRM = 1002;
    public static final int REQUEST_CODE_ANTI_ADDICTION_SETTING = 1003;
    public static final int REQUEST_CODE_TRY_PLAY = 1004;
    // 激励式广告
    public static final int REQUEST_CODE_REWARD_AD = 1005;
    // 移动网络下载确认
    public static final int REQUEST_CODE_CELLULAR_CHECK = 1006;

    /**
     * 激励式广告弹框关闭
     */
    public static final int RESULT_CODE_REWARD_AD_DIALOG_DISMISS = 1003;
    /**
     * 试玩弹框关闭
     */
    public static final int RESULT_CODE_TRY_PLAY_DIALOG_DISMISS = 1002;

    /**
     * Zero when the extra is missing. onCreate routes that to the anti-addiction branch, and the
     * check callbacks to their default case.
     */
    private int requestCode = 0;
    private String gameName;
    private String antiAddictionType;

    private void sendAntiAddictionMessage(boolean success, String type) {
        // 5103 reports success and 5102 reports failure; the bundle is attached only when type is
        // non-empty.
        int what = success ? 5103 : 5102;
        Message msg = new Message();
        msg.what = what;
        if(!TextUtils.isEmpty(type)){
            Bundle bundle = new Bundle();
            bundle.putString("antiAddictionType",type);
            msg.setData(bundle);
        }
        BBGameEngine.getInstance().sendMsgToServer(msg,null);
    }

    /**
     * 请求家长验证
     */
    private void requestParentCheck(int type, String operation) {
        // Without a business service the check is skipped and treated as passed, returning
        // RESULT_CODE_CHECK_SUCCESS.
        if (BBGameEngine.getInstance().getBusinessService() != null) {
            BBGameEngine.getInstance().getBusinessService().showParentCheck(this, type, operation, this);
            return;
        }
        setResult(RESULT_CODE_CHECK_SUCCESS);
        finish();
    }

    /**
     * 请求设置验证
     */
    private void requestSettingsCheck() {
        if (BBGameEngine.getInstance().getBusinessService() != null) {
            // Type 2 here; the forbidden confirmation uses 3, the cellular check 0 and game verify
            // 1.
            BBGameEngine.getInstance().getBusinessService().showParentCheck(this, 2, "进入设置，请进行家长验证", this);
            return;
        }
        setResult(RESULT_CODE_CHECK_SUCCESS);
        finish();
    }

    /**
     * 禁止体验互动
     */
    private void requestForbiddenConfirm() {
        if (BBGameEngine.getInstance().getBusinessService() != null) {
            BBGameEngine.getInstance().getBusinessService().showParentCheck(this, 3,
                    "请确认禁止体验互动启蒙程序\n《" + gameName + "》", this);
            return;
        }
        setResult(RESULT_CODE_CHECK_SUCCESS);
        finish();
    }

    private void showRewardAd() {
        // A missing gameId finishes at once. Otherwise the activity stays open, because the dialog
        // callback does nothing.
        String gameId = getIntent().getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {
            GameRewardAdManager.INSTANCE.showRewardAdDialog(gameId, new IRewardAdDialogCallback() {
                @Override
                public void onContinuePlay() {
                }
            });
        } else {
            finish();
        }
    }

    private void showTryPlay() {
        // Same pattern as showRewardAd: a missing gameId finishes, and otherwise the empty
        // callback leaves the activity open.
        String gameId = getIntent().getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {
            TryPlayManager.INSTANCE.showTryPlayDialog(gameId, new ITryPlayDialogCallback() {
                @Override
                public void onClick(int btnId, boolean canceled) {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void antiAddictionCheckFail(String type) {
        // The main process is messaged before the result is set and the activity finishes.
        sendAntiAddictionMessage(false, type);
        setResult(RESULT_CODE_CHECK_FAIL);
        finish();
    }

    @Override
    public void antiAddictionCheckSuccess(String type) {
        sendAntiAddictionMessage(true, type);
        setResult(RESULT_CODE_CHECK_SUCCESS);
        finish();
    }

    @Override
    protected boolean isLifeCycleReportEnabled() {
        return true;
    }

    @Override
    public void onCheckFailed() {
        // Game verify fails both legacy callbacks with "0", and the cellular check fails only
        // GLOBAL_VERIFY_CALLBACK. Codes 0, 1000, 1004 and 1005 hit the default and fail only
        // GLOBAL_VERIFY_CALLBACK_PINGYIN. Only forbidden-confirm and settings set an activity
        // result; the others leave the default, RESULT_CANCELED.
        switch (requestCode) {
            case REQUEST_CODE_GAME_VERIFY:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "0");
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK_PINGYIN", "0");
                break;
            case REQUEST_CODE_FORBIDDEN_CONFIRM:
                setResult(RESULT_CODE_CHECK_FAIL);
                break;
            case REQUEST_CODE_ANTI_ADDICTION_SETTING:
                setResult(RESULT_CODE_CHECK_FAIL);
                break;
            case REQUEST_CODE_CELLULAR_CHECK:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "0");
                break;
            default:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK_PINGYIN", "0");
                break;
        }
        finish();
    }

    @Override
    public void onCheckSuccess() {
        // Mirrors onCheckFailed, with "1" and RESULT_CODE_CHECK_SUCCESS.
        switch (requestCode) {
            case REQUEST_CODE_GAME_VERIFY:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "1");
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK_PINGYIN", "1");
                break;
            case REQUEST_CODE_FORBIDDEN_CONFIRM:
                setResult(RESULT_CODE_CHECK_SUCCESS);
                break;
            case REQUEST_CODE_ANTI_ADDICTION_SETTING:
                setResult(RESULT_CODE_CHECK_SUCCESS);
                break;
            case REQUEST_CODE_CELLULAR_CHECK:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK", "1");
                break;
            default:
                OldGameCallbackManager.sendNamedCallback("VERIFY_CALLBACK", "GLOBAL_VERIFY_CALLBACK_PINGYIN", "1");
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 the declared orientation is cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == 26) {
            clearScreenOrientation();
        }
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra("request_code", 0);
        // Immersive mode is applied before any dialog is shown.
        hideSystemUi();
        if (requestCode == REQUEST_CODE_FORBIDDEN_CONFIRM) {
            gameName = getIntent().getStringExtra("game_name");
            requestForbiddenConfirm();
        } else if (requestCode == REQUEST_CODE_ANTI_ADDICTION_SETTING) {
            requestSettingsCheck();
        } else if (requestCode == REQUEST_CODE_TRY_PLAY) {
            showTryPlay();
        } else if (requestCode == REQUEST_CODE_REWARD_AD) {
            showRewardAd();
        } else if (requestCode == REQUEST_CODE_CELLULAR_CHECK) {
            requestParentCheck(0,getString(R.string.cellular_net_download_check_tip));
        } else {
            antiAddictionType = getIntent().getStringExtra("antiAddictionType");
            // A missing type defaults to ANTI_ADDICTION_OTHER_TYPE.
            if(TextUtils.isEmpty(antiAddictionType)){
                antiAddictionType = "ANTI_ADDICTION_OTHER_TYPE";
            }
            // gameInfo holds a GameInfoBean as JSON. A missing string, a null parse result or no
            // anti-addiction listener finishes with no result set.
            String gameInfo = getIntent().getStringExtra("gameInfo");
            if (TextUtils.isEmpty(gameInfo)) {
                finish();
                return;
            }
            GameInfoBean info = GsonUtils.fromJson(gameInfo, GameInfoBean.class);
            if (BBGameEngine.getInstance().getAntiAddictionListener() == null || info == null) {
                finish();
                return;
            }
            // Game verify goes through the parent check with type 1. Every other code runs the
            // anti-addiction listener, which answers through antiAddictionCheckSuccess or
            // antiAddictionCheckFail.
            if (requestCode != REQUEST_CODE_GAME_VERIFY) {
                BBGameEngine.getInstance().getAntiAddictionListener().onAntiAddictionCheck(this, info,antiAddictionType, this);
            } else {
                requestParentCheck(1, "进入设置，请进行家长验证");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so immersive mode holds whenever this host returns to the
        // foreground.
        hideSystemUi();
    }
}
