/*
 * Runs one game in a web view inside its own process and keeps it in step with a host process over
 * Messenger IPC. onCreate binds the messenger service and builds the layout; the first onResume
 * runs init, which asks the host to open or update the game. The host's reply leads to
 * setOpenOrUpdateSuccess, a framework update on an io thread and loadGame under a timeout. The
 * outcome arrives as a GameLoadEvent on a background thread, and the static isLoaded flag, guarded
 * by lock against the timeout, steers later pauses and resumes. Teardown ends the process.
 */
package com.ralbetec.android.game.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.ad.AdPositionBean;
import com.ralbetec.android.game.adapter.ad.IAdService;
import com.ralbetec.android.game.adapter.exception.BugglyExceptionReporter;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.adapter.voiceevaluation.AudioRecordPermissionEvent;
import com.ralbetec.android.game.adapter.voiceevaluation.DialogShowEvent;
import com.ralbetec.android.game.bean.GameLoadEvent;
import com.ralbetec.android.game.bean.InstanceStateBean;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.helper.BussinessDialogChecker;
import com.ralbetec.android.game.helper.GameRuntimeExceptionChecker;
import com.ralbetec.android.game.interfaces.IClearTmpListener;
import com.ralbetec.android.game.interfaces.IDownloadPermissionListener;
import com.ralbetec.android.game.interfaces.IForbiddenDialogSuccessListener;
import com.ralbetec.android.game.interfaces.INavOperateListener;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.game.interfaces.IServiceConnectListener;
import com.ralbetec.android.game.interfaces.IntervalTimeCallback;
import com.ralbetec.android.game.manager.GameLoadingInterceptManager;
import com.ralbetec.android.game.manager.LayoutManager;
import com.ralbetec.android.game.manager.ServiceManager;
import com.ralbetec.android.game.muiltprocess.IpcUtils;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.game.presenter.BBGamePresenter;
import com.ralbetec.android.game.receiver.HomeAndScreenWatcherReceiver;
import com.ralbetec.android.game.receiver.IAppForegroundVisibleCallBack;
import com.ralbetec.android.game.rewardad.GameRewardAdManager;
import com.ralbetec.android.game.strategy.ForceUpdateStrategy;
import com.ralbetec.android.game.tryplay.TryPlayManager;
import com.ralbetec.android.service.R;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ImageUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.PhoneOrPadCheckUtils;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralbetec.jalnoren.game.GameConfig;
import com.ralbetec.jalnoren.game.GameFrameworkUpdater;
import com.ralbetec.jalnoren.game.GameRuntime;
import com.ralbetec.jalnoren.game.BridgeCallback;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;

import org.greenrobot.eventbus.ThreadMode;

import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Subclasses supply the container activity for parental, forbidden and delete screens, and the
 * process name that keys this game process with the host; the messenger, load and resume flow
 * below is shared by all of them.
 */
public abstract class BaseGameActivity extends BaseActivity implements IAppForegroundVisibleCallBack {
  /**
   * Request code for the record-audio permission; onRequestPermissionsResult turns the grant into
   * an AudioRecordPermissionEvent. The parental check also uses 1000, but as an activity request
   * code, so the two callbacks never meet.
   */
  public static final int REQUEST_AUDIO_RECORD_CODE = 1000;
  /**
   * Passed to the account service by toLogin; when onActivityResult sees it and the user is now
   * logged in, the collect request (resultType 13) is sent again.
   */
  private static final int REQUEST_CODE_LOGIN_BY_COLLECT = 111;
  private static final String TAG = "自研--messenger-client";
  /**
   * Rebuilt by initLayoutManager and set to null by clearInited and destroyAndReleaseResource, so
   * uses outside the load path check for null first.
   */
  private LayoutManager layoutManager;
  /**
   * Folder of the unpacked game, taken from OfflineModeHelper.obtainDestPath with the game id and
   * isOffline; loadGame, the framework update and the orientation reader all read it, and a new
   * game in onNewIntent clears it.
   */
  private String destPath;
  /**
   * Stays false until the first resume runs init; clearInited sets it back so the next resume
   * builds everything again instead of resuming.
   */
  private boolean isInited;
  private ServiceConnection serviceConnection;
  /**
   * Follows the intent's "isOffline" extra through obtainOfflineExtra, is saved with the instance
   * state and picks which folder obtainDestPath returns.
   */
  private boolean isOffline = false;
  /**
   * Set in onServiceConnected and null until the host service binds; direct sends check it, so
   * messages sent before binding are dropped.
   */
  private Messenger sendMessenger;
  /**
   * Wraps the main-thread handler from initMessenger and is placed in replyTo of outgoing
   * messages, so host replies land in that handler.
   */
  private Messenger acceptMessenger;
  private AudioManager audioManager;
  private SimpleGameBean gameBean;
  /**
   * 游戏开始加载时间
   */
  private long gameLoadTime;
  /**
   * 游戏开始可玩的时间
   */
  private long gamePlayTime;
  /**
   * Created over the web view once the layout has initialised a game; destroyed and nulled on
   * restart, reload and teardown, so callbacks test it before use.
   */
  private GameRuntime gameRuntime;
  /**
   * Monitor shared by the load-timeout callback and the load-success event, so the check of
   * isLoaded in one and the setting of it in the other never interleave.
   */
  private final Byte[] lock = new Byte[0];
  /**
   * 游戏是否已加载完成
   */
  private static volatile boolean isLoaded;
  /**
   * Stamped in onStop; gameResume compares now minus this with the quick-resume window (300000 ms
   * by default). Example: stopped at T and resumed at T+120000 gives 120000 < 300000, so the game
   * just resumes.
   */
  public static long outTime = System.currentTimeMillis();
  /**
   * Built in initExtraData; told when the game has loaded and asked to check each runtime error
   * the reporter passes on.
   */
  private GameRuntimeExceptionChecker gameREChecker = null;
  /**
   * True once the activity has reached the foreground after init; pause sets it false when the
   * user left for the launcher, and gameResume uses it with isNewIntent to tell a start from a
   * plain return.
   */
  private boolean isForceGround = false;
  /**
   * Set when the task is sent back or a new intent arrives; gameResume then reports start
   * statistics once and clears it.
   */
  private boolean isNewIntent = false;

  /**
   * True only for the duration of onGameDialogShow's resume call, letting a dialog closed by
   * cancel take the quick-resume path.
   */
  private boolean isResumeGameByClickCancelDialog = false;
  /**
   * Set by a GameLoadEvent with state 5; it stops the automatic banner shown a second after load
   * and makes restartGame hide banners with an empty type instead of "jumpTarget".
   */
  private boolean disableReservedAd = false;

  /**
   * Activity that hosts parental checks, forbidden and delete prompts and the reward or try-play
   * dialogs; its results come back through onActivityResult.
   */
  protected abstract Class getParentCheckContainerActivity();

  /**
   * Lets the app-level back listener run first, then sends the task to the back rather than
   * finishing it.
   */
  private void back() {
    if (BBGame.getInstance().getBackBtnClickListener() != null) {
      BBGame.getInstance().getBackBtnClickListener().onClick(this);
    }

    finishActivity();
  }

  /**
   * moveTaskToBack keeps the process and the loaded game alive, so coming back later is a hot
   * start; isNewIntent makes that return report start statistics, and 1227 goes to the host.
   */
  private void finishActivity() {
    isNewIntent = true;
    moveTaskToBack(true);
    sendMsgToMainHandler(1227, null);
  }

  /**
   * Called when the host connection drops. Only a screen still loading shows error 1100 and
   * reports it; a loaded game keeps running without the host.
   */
  private void disConnect() {
    if(layoutManager != null && layoutManager.isLoading()){
      L.d(TAG,"和主进程通信中断,显示加载失败");
      showLoadError(1100);
      BBGame.getInstance().upUmeng("z020","Interrupt","和主进程通信中断");
    }else{
      L.d(TAG,"和主进程通信中断,不处理");
    }
  }

  /**
   * Skips the call when the requested orientation already matches, avoiding a needless
   * configuration change.
   */
  private void requestOrientation(int orientation) {
    if (getRequestedOrientation() != orientation) {
      L.log(TAG, "屏幕旋转为 " + orientation);
      setRequestedOrientation(orientation);
    }
  }

  /**
   * An offline download request (resultType 10) is allowed only after the layout reports a
   * successful load; otherwise a toast asks the user to wait. The host's answer comes back as
   * resultType 10 in the handler.
   */
  private void downloadCheck() {
    if (layoutManager != null && layoutManager.getStatus().isSuccess()) {
      sendMsg(getMsg(gameBean, 10, false), null);
    } else {
      ToastUtil.showAutoToast(this, getString(R.string.service_offline_download_wait_for_loaded));
    }
  }

  /**
   * init installs the same click callbacks again when the layout already exists, so a change to
   * one set has to be made in both. Collecting a VIP game when the collection listener requires
   * login goes to toLogin first, and the request continues in onActivityResult.
   */
  protected void initLayoutManager() {
    layoutManager = new LayoutManager(this,
        (ViewGroup) findViewById(R.id.container),
        getSupportFragmentManager(),
        new LayoutManager.IOnClickListener() {
          @Override
          public void onBack() {
            back();
          }

          @Override
          public void onRestart() {
            L.d(TAG, "点击重启  onRestart");
            restartGame();
          }

          @Override
          public void onFinish() {
            finishActivity();
          }

          @Override
          public void onDownload() {
            downloadCheck();
          }

          @Override
          public void onFeedBack(boolean isCapMenuClick) {
            sendMsg(getMsg(gameBean, 2, isCapMenuClick), null);
          }

          @Override
          public void onAntiAddiction() {
            showParentCheck("ANTI_ADDICTION_SETTING_TYPE");
          }

          @Override
          public void onDeleteGame(boolean isDeleted) {
            showDeleteGameDialog();
          }

          @Override
          public void onCollectClick() {
            if (gameBean != null && gameBean.isVip() && BBGame.getInstance().getCollectionListener().isNeedLoginWhenCollectVipGame()) {
              if (!BBGame.getInstance().getBusinessAccountService().isLogin()) {
                toLogin();
                return;
              }
            }

            sendMsg(getMsg(gameBean, 13, true), null);
          }

          @Override
          public void onForbiddenClick() {
            showParentCheckForForbidden();
          }
        }, isLoaded);
  }

  /**
   * The locale context has to be built before super attaches it, so resource lookups in this
   * process use the app language chosen in the host.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    newBase = updateLocaleConfiguration(newBase);
    super.attachBaseContext(newBase);
  }

  /**
   * Combines the app language from IpcUtils, defaulting to "en", with the device's current
   * country; for example language "fr" and country "CA" give fr_CA. From Android N it sets the
   * default LocaleList and returns a new configuration context; before N it sets the default
   * Locale and updates the resources in place, returning the same context.
   */
  private Context updateLocaleConfiguration(Context context) {
    String appLanguage = IpcUtils.getCurrentAppLanguage();
    if (appLanguage == null) {
      appLanguage = "en";
    }

    String country = Locale.getDefault().getCountry();
    if (country == null) {
      country = "";
    }

    Locale targetLocale = new Locale(appLanguage, country);
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    configuration.setLocale(targetLocale);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      LocaleList localeList = new LocaleList(targetLocale);
      LocaleList.setDefault(localeList);
      configuration.setLocales(localeList);
      context = context.createConfigurationContext(configuration);
    } else {
      Locale.setDefault(targetLocale);
      resources.updateConfiguration(configuration, displayMetrics);
    }

    return context;
  }

  /**
   * 初始化messenger
   */
  @SuppressLint("HandlerLeak")
  private void initMessenger() {
    // Created on the main thread in onCreate, so host replies are handled there. Replies are keyed
    // by what; codes not listed fall through silently.
    Handler handler = new Handler() {
      @Override
      public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          //服务端返回消息，添加到缓存成功
          case 1213:
            L.d(TAG, "服务端返回，添加到缓存成功");
            break;
          //服务端返回消息：移除页面信息
          case 1214:
            // Bundles from another process are unparcelled lazily, so the class loader is set
            // before any value is read.
            Bundle bundle = msg.getData();
            bundle.setClassLoader(Thread.currentThread().getContextClassLoader());
            String processName = bundle.getString("processName");
            L.d(TAG, "服务端返回消息：" + processName + "移除页面信息");
            // The host names the process whose page is removed; only the matching process tears
            // itself down.
            if (processName().equals(processName)) {
              tryFinishAndRemoveTask();
            }
            break;
          //主进程返回的进度或结果
          case 1217:
            Bundle bundle1 = msg.getData();

            int type = bundle1.getInt("resultType");
            switch (type) {
              case 10:
                String desc = bundle1.getString("desc");
                boolean isNextCheck = bundle1.getBoolean("nextCheck");
                // When the host asks for a further check, BBGame runs the download permission step
                // here; only when it permits is the real download (resultType 11) sent and the
                // message shown.
                if (isNextCheck) {
                  BBGame.getInstance().downloadOffline(gameBean, BaseGameActivity.this, new IDownloadPermissionListener() {
                    @Override
                    public void permit(boolean result) {
                      BBGame.getInstance().eventReportDownload(gameBean, System.currentTimeMillis(), 0L,
                          "触发下载-前置校验-" + (result ? "成功" : "失败"),
                          "数据流量家长验证");
                      if (result) {
                        sendMsg(getMsg(gameBean, 11, false), null);
                        ToastUtil.showToast(BaseGameActivity.this, desc);
                      }
                    }
                  });
                } else {
                  ToastUtil.showToast(BaseGameActivity.this, desc);
                }
                break;
              case 12:
                boolean canToUpdate = bundle1.getBoolean("checkResult");
                if (canToUpdate) {
                  ToastUtil.showToast(BaseGameActivity.this, getString(R.string.service_offline_down_higher_version, gameBean.getName()));
                }
                break;
              case 6:
                boolean isResult = bundle1.getBoolean("isResult");
                L.d(TAG, "接收到主进程返回的游戏数据 " + isResult);
                // isResult false means a progress update for the loading bar; true carries the
                // final bean and result code.
                if (isResult) {
                  boolean needUpdate = bundle1.getBoolean("success");
                  String donwLoadDesc = bundle1.getString("desc");
                  String gameBeanStr = bundle1.getString("gameBean");
                  int resultCode = bundle1.getInt("resultCode");
                  L.d(TAG, "接收到主进程返回的游戏数据 " + needUpdate + resultCode + "  " + donwLoadDesc + "  ");
                  // resultCode 1102 only shows a weak-network toast and leaves the page as it is;
                  // a missing or id-less bean ends the process, and anything else goes to
                  // setOpenOrUpdateResult.
                  if (resultCode == 1102) {
                    ToastUtil.showToast(BaseGameActivity.this, getString(R.string.service_progress_download_network_weak));
                  } else {
                    if (TextUtils.isEmpty(gameBeanStr)) {
                      L.d(TAG, "主进程返回的游戏数据为空");
                      tryFinishAndRemoveTask();
                    } else {
                      SimpleGameBean gameBean4 = GsonUtils.fromJson(gameBeanStr, SimpleGameBean.class);
                      if (gameBean4 == null || TextUtils.isEmpty(gameBean4.getGameId())) {
                        L.d(TAG, "主进程返回的游戏数据为空");
                        tryFinishAndRemoveTask();
                      } else {
                        setOpenOrUpdateResult(resultCode, needUpdate, donwLoadDesc, gameBean4);
                      }
                    }
                  }
                } else {
                  int progress = bundle1.getInt("progress");
                  if (layoutManager != null) {
                    layoutManager.setProgress(progress);
                  }
                }
                break;
            }
            break;
          //显示防沉迷弹窗
          case 1221:
            if (BBGame.getInstance().getAntiAddictionListener() != null){
              Bundle data = msg.getData();
              String antiAddictionType = data != null ? data.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE") : "ANTI_ADDICTION_OTHER_TYPE";
              showParentCheck(antiAddictionType);
            }
            break;
          //隐藏防沉迷弹窗
          case 1223:
          case 1231:
            if (BBGame.getInstance().getAntiAddictionListener() != null){
              Bundle data = msg.getData();
              String antiAddictionType = data != null ? data.getString("anti_addiction_type", "ANTI_ADDICTION_OTHER_TYPE") : "ANTI_ADDICTION_OTHER_TYPE";
              hideParentCheck(antiAddictionType);
            }
            break;
          // The host's play-time setting changed; a held or open left-time check is dropped.
          case 1232:
            if(BBGame.getInstance().getAntiAddictionListener() != null){
              onAntiAdditionPlayTimeSettingChanged();
            }
            break;
          // Once the forbidden-success dialog closes, the game process is removed.
          case 1234:
            if(BBGame.getInstance().getForbiddenListener() != null){
              BBGame.getInstance().getForbiddenListener().showForbiddenSuccessDialog(gameBean.getName(), new IForbiddenDialogSuccessListener() {
                @Override
                public void onDialogShow() {

                }

                @Override
                public void onDialogClose() {
                  tryFinishAndRemoveTask();
                }
              });
            }
            break;
          case 1233:
            if(BBGame.getInstance().getCollectionListener() != null){
              BBGame.getInstance().getCollectionListener().showCollectSuccessDialog();
            }
            break;
        }
      }
    };
    acceptMessenger = new Messenger(handler);
  }

  /**
   * Rebuilds the game, folder, offline flag and orientation from the JSON saved under
   * "saveInstanceState". If the bean is missing or has no id the result is null, so init falls
   * back to a fresh start, though gameBean keeps whatever was restored.
   */
  @SuppressLint("WrongConstant")
  private InstanceStateBean readInstanceState(Bundle savedInstanceState) {
    instanceStateBean = null;
    if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("saveInstanceState"))) {
      instanceStateBean = GsonUtils.fromJson(savedInstanceState.getString("saveInstanceState"), InstanceStateBean.class);
      if (instanceStateBean != null) {
        setGameBean(instanceStateBean.getGameBean());
        destPath = instanceStateBean.getDestPath();
        isOffline = instanceStateBean.isOffline();
        setRequestedOrientation(instanceStateBean.getOrientation());
      }
      if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
        L.d(TAG, "读取状态时,获取的数据不完整");
        instanceStateBean = null;
      }
    }

    return instanceStateBean;
  }


  /**
   * Only fills destPath; an empty game id still computes a path, then ends the process because
   * there is nothing to load.
   */
  private void initOrientation() {
    if (gameBean != null && !TextUtils.isEmpty(gameBean.getGameId())) {
      destPath = OfflineModeHelper.obtainDestPath(gameBean.getGameId(), isOffline);
    } else {
      destPath = OfflineModeHelper.obtainDestPath(null, isOffline);
      L.d(TAG, "游戏id为空");
      tryFinishAndRemoveTask();
    }
    L.d(TAG, "isOffline:" + isOffline + ",destPath:" + destPath);
  }

  /**
   * The process-to-game entry is cleared before the finishing check, so it goes even when the
   * activity is already closing. Otherwise the task is removed, resources are released and the
   * process is killed, in that order.
   */
  public void tryFinishAndRemoveTask() {
    String processName = ProcessUtils.getCurrentProcessName();
    SpUtil.getInstance("ProcessGameSP").put(processName, "");
    if (isDestroyed() || isFinishing()) {
      L.d(TAG, "页面已经关闭");
      return;
    }
    L.d(TAG, "tryFinishAndRemoveTask 页面开始移除");
    finishAndRemoveTask();
    destroyAndReleaseResource();
    killProcess();
  }

  protected String getActivityName() {
    return this.getClass().getName();
  }
  /**
   * Asks the host (what 1216) to kill this process; if the host connection is down, the listener
   * kills it from here instead.
   */
  private void killProcess() {
    Message message = Message.obtain();
    message.what = 1216;
    Bundle bundle = new Bundle();
    bundle.putString("processName", processName());
    message.setData(bundle);
    sendMsg(message, new IServiceConnectListener() {
      @Override
      public void onDisconnect() {
        killProcessBySelf();
      }
    });
    L.d(TAG, "tryFinishAndRemoveTask kill process");
  }


  /**
   * Kills each running process whose name ends with ":" plus processName(); for example
   * processName "game2" matches "app.pkg:game2". A null manager or an empty list does nothing.
   */
  private void killProcessBySelf() {
    ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return;
    }
    List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
    if (appProcessList == null || appProcessList.isEmpty()) {
      return;
    }

    String myPkgName = AppContextHolder.getContext().getPackageName();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
      String childProcessName = appProcess.processName;
      if (!TextUtils.isEmpty(childProcessName) && childProcessName.endsWith(":" + processName())) {
        Process.killProcess(appProcess.pid);
      }
    }

  }

  /**
   * Shared by tryFinishAndRemoveTask and onDestroy, so it can run twice; each step checks and
   * clears its field so the second run skips what the first released.
   */
  private void destroyAndReleaseResource() {
    L.d(TAG, "tryFinishAndRemoveTask ondestroy被调用");
    if (gameRuntime != null) {
      gameRuntime.destroy();
      gameRuntime = null;
    }
    if (layoutManager != null) {
      layoutManager.destroy();
    }

    layoutManager = null;
    if (serviceManager != null) {
      serviceManager.destroy();
    }
    serviceManager = null;
    if (audioManager != null) {
      audioManager.abandonAudioFocus(null);
      audioManager = null;
    }
    if (serviceConnection != null) {
      unbindService(serviceConnection);
      serviceConnection = null;
    }
    EventBus.getDefault().unregister(this);
    unRegisterHomeAndScreenWatcherReceiver();
  }


  /**
   * Plain result report (resultType 1) with a success flag and text, used for load outcomes and
   * open errors.
   */
  private Message getMsg(boolean result, String desc) {
    Message message = Message.obtain(null, 1217);
    Bundle bundle = new Bundle();
    bundle.putBoolean("isSuccess", result);
    bundle.putString("desc", desc);
    bundle.putInt("resultType", 1);
    message.setData(bundle);
    message.replyTo = acceptMessenger;
    return message;
  }


  /**
   * what becomes resultType, and the bean goes as JSON in every case. Restart (3) adds the zip
   * path and flags from the launching intent and, unless the channel code is "C006" with a known
   * bean, swaps in the intent's bean JSON when present. Feedback, download, update check and
   * anti-addiction (2, 10, 11, 9) add the activity name; open (6) adds zip path, force-update and
   * offline flags.
   */
  private Message getMsg(SimpleGameBean gameBean, int what, boolean isCapMenuClick) {
    Message message = Message.obtain(null, 1217);
    Bundle bundle = new Bundle();
    bundle.putInt("resultType", what);
    bundle.putString("gameBean", GsonUtils.toJson(gameBean));
    bundle.putBoolean("isCapMenuClick", isCapMenuClick);
    if (what == 3) {
      L.log(TAG, "通知主进程重启");
      bundle.putString("zipPath", getIntent().getStringExtra("zipPath"));
      if (!"C006".equals(ProjectHelper.getChannelCode()) || gameBean == null) {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("gameBean"))) {
          bundle.putString("gameBean", getIntent().getStringExtra("gameBean"));
        }
      }
      bundle.putBoolean("isCheckRemote", getIntent().getBooleanExtra("isCheckRemote", false));
      bundle.putBoolean("isOffline", isOffline);
    } else if (what == 2) {
      L.log(TAG, "通知主进程意见反馈");
      bundle.putString("activity", getActivityName());
    } else if (what == 10) {
      bundle.putString("activity", getActivityName());
    } else if (what == 11) {
      bundle.putString("activity", getActivityName());
    } else if (what == 9) {
      L.log(TAG, "通知主进程防沉迷设置");
      bundle.putString("activity", getActivityName());
    } else if (what == 6) {
      L.log(TAG, "通知主进程请求打开游戏");
      bundle.putString("zipPath", getIntent().getStringExtra("zipPath"));
      bundle.putBoolean("isForceUpdate", getIntent().getBooleanExtra("isForceUpdate", false));
      bundle.putBoolean("isOffline", isOffline);
    }
    message.setData(bundle);
    message.replyTo = acceptMessenger;
    return message;
  }

  /**
   * Messages go through BBGame, which reports a broken connection to the listener; a null message
   * is only logged.
   */
  private void sendMsg(Message messenger, IServiceConnectListener listener) {
    if (messenger == null) {
      L.d(TAG, "发送的消息为空");
      return;
    }
    BBGame.getInstance().sendMsgToServer(messenger, listener);
  }

  /**
   * 设置当前游戏，并记录当前进程对应的游戏id
   */
  private void setGameBean(SimpleGameBean gameBean) {
    // Also stores this process's game id under the process name in "ProcessGameSP", which
    // tryFinishAndRemoveTask clears. With no process name or a null bean nothing is stored, but
    // the field is still set.
    this.gameBean = gameBean;
    String processName = ProcessUtils.getCurrentProcessName();
    if (TextUtils.isEmpty(processName) || gameBean == null) {
      return;
    }
    SpUtil.getInstance("ProcessGameSP").put(processName, gameBean.getGameId());
  }

  private InstanceStateBean instanceStateBean;

  /**
   * Reparses the intent extra on every call; a valid bean also replaces gameBean, while a missing
   * or id-less one returns null and leaves gameBean as it was.
   */
  public SimpleGameBean getGameBean() {
    SimpleGameBean bean = getGameBean(getIntent().getStringExtra("gameBean"));
    return bean;
  }

  /**
   * 解析传入的游戏数据
   */
  private SimpleGameBean getGameBean(String gameBeanStr) {
    // An empty string returns null at once, and a bean without an id is ignored.
    L.log(TAG, "传入gameBean : " + gameBeanStr);
    if (!TextUtils.isEmpty(gameBeanStr)) {
      SimpleGameBean simpleGameBean = GsonUtils.fromJson(gameBeanStr, SimpleGameBean.class);
      if (!TextUtils.isEmpty(simpleGameBean.getGameId())) {
        setGameBean(simpleGameBean);
        return simpleGameBean;
      }
    }
    return null;
  }

  /**
   * Prefers the current game's id; before a bean is known it defers to the parent.
   */
  @Override
  protected String getGameId() {
    if (gameBean != null) {
      return gameBean.getGameId();
    }

    return super.getGameId();
  }

  /**
   * Takes transient music focus with no listener; destroyAndReleaseResource later abandons focus
   * with the same null listener.
   */
  private void requestAudioFocus() {
    if (audioManager == null) {
      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }
    //声音焦点
    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
  }

  /**
   * Two callers: setOpenOrUpdateSuccess passes true right after creating the runtime, and the
   * retry button in showLoadError passes false, which first destroys the old runtime and web view
   * and builds new ones. An already loaded game only resumes its layout. Otherwise services are
   * registered, the framework is updated on an io thread and, back on the main thread, the game
   * loads under a timeout.
   */
  @SuppressLint("CheckResult")
  private void loadGame(boolean needReleaseGameObject) {
    // Restart and teardown null the service manager, so it is recreated here rather than assumed.
    if (serviceManager == null) {
      L.d(TAG, "注册服务管理类未初始化");
      serviceManager = new ServiceManager();
    }

    if (layoutManager == null) {
      L.d(TAG, "页面未初始化");
      BBGame.getInstance().saveLog(TAG, "页面未初始化");
      return;
    }

    if (isLoaded) {
      L.d(TAG, "游戏已加载完成,不用重新加载");
      layoutManager.onResume(isLoaded);
      return;
    } else {
      if (!needReleaseGameObject) {
        if (gameRuntime != null) {
          //重新加载游戏前先销毁前一个的引擎
          gameRuntime.destroy();
          gameRuntime = null;
        }
        //第一次加载前先销毁前一个webview,如果有
        layoutManager.destroyWebview();
        // Stops here if the fresh web view fails to initialise; the screen stays as it was.
        if (!layoutManager.initGame(GameConfig.readOrientation(destPath))) {
          L.d(TAG, "重新加载游戏, 初始化webview失败");
          return;
        }

        gameRuntime = new GameRuntime(layoutManager.getWebView(), BBGame.getInstance().getServiceCallback().getLogger(),
            new BugglyExceptionReporter("[" + gameBean.getName() + "]") {
              @Override
              public void reportException(Throwable throwable) {
                super.reportException(throwable);
                BBGame.getInstance().eventPortGameError(gameBean, "小程序框架异常", throwable.getMessage());
                BBGame.getInstance().upError(gameBean, throwable.getMessage(), GsonUtils.toJson(throwable.getStackTrace()));
              }

              @Override
              public void reportExceptionMessage(String errorType, String msg, Map<String, String> customInfo) {
                super.reportExceptionMessage(errorType, msg, customInfo);
                if (gameREChecker != null) {
                  gameREChecker.checkGameException(gameBean, BaseGameActivity.this, errorType);
                }

                BBGame.getInstance().eventPortGameError(gameBean, "小程序运行报错", errorType);
                BBGame.getInstance().upError(gameBean, errorType, msg);
              }
              @Override
              public void reportWebviewRenderProcessGone(boolean didCrash) {
                L.log(TAG,"reportWebviewRenderProcessGone:"+didCrash);
                if(layoutManager != null){
                  layoutManager.submitWebViewConditionReport(didCrash,isResumed);
                }
              }
            }, BBGame.getInstance().isWebDebug());
        // A fresh load starts with a clear interceptor and no leftover services or ads from the
        // previous attempt.
        GameLoadingInterceptManager.getInstance().resetIntercept();
        GameLoadingInterceptManager.getInstance().clearService();
        IAdService adService = BBGame.getInstance().getiAdService();
        //重新加载游戏前隐藏漂浮和启动广告
        if (adService != null) {
          adService.hideBanner("jumpTarget");
          adService.hideLoadingAd();
        }
      }
    }

    serviceManager.registService(this, gameRuntime.getBridge(), layoutManager.getWebContainer(), (View) layoutManager.getWebView(), destPath, gameBean, new INavOperateListener() {
      @Override
      public void exit() {
        BaseGameActivity.this.back();
      }
    });
    //统计框架更新
    BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "框架更新开始", null);
    // GameFrameworkUpdater.update blocks, so it runs on an io thread and its result is handled on
    // the main thread. A failure tells the host and shows error 1007.
    Observable.create((ObservableEmitter<Boolean> emitter) -> {
      emitter.onNext(GameFrameworkUpdater.update(destPath, (s, stringStringMap) -> BBGame.getInstance().eventReportCustom(gameBean, s, stringStringMap)));
      emitter.onComplete();
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Boolean success) -> {
          BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, success ? "框架更新完毕" : "框架更新失败", null);
          if (!success) {
            sendMsg(getMsg(false, "框架更新失败"), null);
            showLoadError(1007);
            return;
          }

          // A restart or teardown may destroy the runtime while the update runs; the load is then
          // dropped.
          if (gameRuntime == null) {
            return;
          }

          //统计启动加载
          BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "启动加载-启动开始", null);
          gameLoadTime = System.currentTimeMillis();
          gameRuntime.load(destPath, false, gameBean.getParams());
          L.d(TAG, "游戏加载倒计开始" + isLoaded + needReleaseGameObject);
          // When the countdown ends without a load, the web view is paused and error 1006 shows.
          // The check runs under lock, so a success event that has already set isLoaded stops the
          // error.
          layoutManager.timeOutCountDown(() -> {
            L.d(TAG, "游戏加载倒计时结束" + isLoaded + needReleaseGameObject);
            synchronized (lock) {
              if (!isLoaded) {
                //停止加载游戏
                if (layoutManager != null) {
                  layoutManager.onPause();
                  L.d(TAG, "游戏加载超时，主动停止加载");
                }
                // Timeout statistics are sent only on the first-load path; the retry path skips
                // them.
                if (needReleaseGameObject) {
                  String failReason = "启动加载-启动失败";
                  String reason = "1006-游戏加载超时";
                  // A timeout while in the background is labelled an interruption rather than a
                  // failure.
                  if (!isResumed) {
                    failReason = "启动加载-启动中断";
                    reason = "1006-游戏加载超时"+"-因退到后台导致中断启动加载";
                  }
                  if (isResumed) {//前台加载超时
                    if (layoutManager != null && layoutManager.getWebView() != null) {
                      if(!layoutManager.getWebView().isX5Core()){
                        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "游戏加载超时-非X5内核", null);
                      }else{
                        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "游戏加载超时-是X5内核", null);
                      }
                    }
                  }
                  // The start time is set back by the timeout so the event spans the whole wait;
                  // with a timeout of 15000 ms at time T it reports start T-15000 and duration
                  // 15000.
                  BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis() - BBGame.getInstance().getGameLoadTimeOut(),
                          BBGame.getInstance().getGameLoadTimeOut(), failReason, reason);
                }
                //提示玩家加载超时
                showLoadError(1006);
              }
            }
          });
        });
  }

  /**
   * The game's own config in destPath decides the final orientation, overriding the hint from the
   * intent.
   */
  private void makeSureOrientationCorrect(String destPath) {
    GameConfig.Orientation orientation = GameConfig.readOrientation(destPath);
    L.log(TAG, " 最终游戏方向 " + orientation.name());
    setOrientation(orientation.name());
  }

  /**
   * Case is ignored, so "LANDSCAPE" maps to sensor landscape; any value other than landscape,
   * portrait or auto leaves the orientation unchanged.
   */
  private void setOrientation(String orientationStr) {
    int currentOrientation = getRequestedOrientation();
    orientationStr = orientationStr.toLowerCase();
    L.log(TAG, "当前屏幕" + currentOrientation + " gamebean orientation " + orientationStr);
    switch (orientationStr) {
      case "landscape":
        //横屏
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
          L.log(TAG, "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
          requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        break;
      case "portrait":
        //竖屏
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
          L.log(TAG, "SCREEN_ORIENTATION_SENSOR_PORTRAIT");
          requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        break;
      case "auto":
        //自适应
        if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
          L.log(TAG, "SCREEN_ORIENTATION_FULL_SENSOR");
          requestOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Support fragment state is removed so fragments are not rebuilt on restore, and the game,
   * folder, init flag, orientation and offline flag are saved as JSON for readInstanceState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.remove("android:support:fragments");
      instanceStateBean = new InstanceStateBean();
      instanceStateBean.setDestPath(destPath);
      instanceStateBean.setGameBean(gameBean);
      instanceStateBean.setInited(isInited);
      instanceStateBean.setOrientation(getRequestedOrientation());
      instanceStateBean.setOffline(isOffline);
      outState.putString("saveInstanceState", GsonUtils.toJson(instanceStateBean));
      L.log(TAG, "保存状态: " + GsonUtils.toJson(instanceStateBean));
    }
  }

  /**
   * 显示加载失败的布局
   */
  private void showLoadError(final int error) {
    // Error 1101 shows the unloaded view instead of a fail page. The retry reloads in place with
    // loadGame(false) when a runtime and bridge still exist; otherwise it asks the host for a full
    // restart.
    if (layoutManager == null) {
      L.d(TAG, "页面未初始化");
      BBGame.getInstance().saveLog(TAG, "页面未初始化");
      return;
    }

    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (gameRuntime != null && gameRuntime.getBridge() != null) {
          if (layoutManager != null) {
            layoutManager.startLoad();
            layoutManager.setProgress(100);
          }
          if (isNetworkAvailable()) {
            L.log(TAG, "重新加载游戏 ..");
            BBGame.getInstance().saveLog(TAG, "重新加载游戏 ..");
          } else {
            BBGame.getInstance().saveLog(TAG, "[" + gameBean.getName() + "] 重新加载时没网");
          }
          loadGame(false);
        } else {
          restartGame();
        }
      }
    };

    if (error != 1101) {
      layoutManager.showFail(error + "", listener);
    } else {
      layoutManager.unloadGame(listener);
    }
  }

  /**
   * With Wi-Fi on and not on 4G, only a Wi-Fi connection counts; otherwise any connection does.
   */
  private boolean isNetworkAvailable() {
    if (NetworkUtils.getWifiEnabled(this) && !NetworkUtils.is4G(this)) {
      return NetworkUtils.isWifiConnected(this);
    }
    return NetworkUtils.isConnected(this);
  }

  /**
   * Set true on resume and false on the user-leave hint or when the screen receiver reports the
   * app hidden; pause reads it to know the user went to the launcher.
   */
  private boolean isAppForeground;
  private boolean showParentCheckView;
  public boolean isAppForeground() {
    return isAppForeground;
  }

  /**
   * 重启游戏
   */
  private void restartGame() {
    //重启游戏
    sendMsg(getMsg(gameBean, 3, true), new IServiceConnectListener() {
      // If the host cannot be reached the restart becomes a load error, but only while a layout is
      // still loading.
      @Override
      public void onDisconnect() {
        disConnect();
      }
    });
    // Dropping the layout and runtime and clearing isInited makes the next resume run init again,
    // which waits for the host's open reply for the restarted game.
    clearInited();
    //重启时隐藏广告
    if (BBGame.getInstance().getiAdService() != null) {
      String showType = disableReservedAd ? "" : "jumpTarget";
      BBGame.getInstance().getiAdService().hideBanner(showType);
    }
  }

  /**
   * 清除已经初始化的数据
   */
  private void clearInited() {
    // Only the layout and runtime go; the messenger, service manager and receivers stay for reuse.
    if (layoutManager != null) {
      layoutManager.destroy();
      layoutManager = null;
    }
    if (gameRuntime != null) {
      gameRuntime.destroy();
      gameRuntime = null;
    }
    GameLoadingInterceptManager.getInstance().clearInited();
    isInited = false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    L.log(TAG, "new intent");
    String gameBeanStr = intent.getStringExtra("gameBean");
    if (TextUtils.isEmpty(gameBeanStr)) {
      L.log(TAG, "参数为空, 意见反馈里返回的");
      return;
    }

    boolean isOfflineChange = obtainOfflineExtra(intent);

    SimpleGameBean gameBean1 = GsonUtils.fromJson(gameBeanStr, SimpleGameBean.class);
    if (gameBean1 == null || TextUtils.isEmpty(gameBean1.getGameId())) {
      if(!isOfflineChange) {
        L.log(TAG, "参数为空, 意见反馈里返回的");
        return;
      }
    }
    L.log(TAG, "打开游戏 : " + gameBeanStr);
    isNewIntent = true;

    setIntent(intent);
    // The short circuit keeps a null gameBean1 from being read: a null bean only gets past the
    // check above when isOfflineChange is true, which ends this test early.
    if (!isOfflineChange && gameBean != null && TextUtils.equals(gameBean.getGameId(), gameBean1.getGameId()) && TextUtils.equals(gameBean.getParams(), gameBean1.getParams())) {
      sendMsg(getMsg(true, "打开在后台运行的游戏成功"), null);
      BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "热启动", null);
    } else {
      L.log(TAG, "新游戏 : " + gameBeanStr);
      if (instanceStateBean != null) {
        instanceStateBean = null;
      }
      if (!TextUtils.isEmpty(destPath)) {
        destPath = null;
      }
      if (BBGame.getInstance().getiAdService() != null) {
        //保存新的gamebean传给广告服务
        BBGame.getInstance().getiAdService().setGameBean(gameBean1);
        //切换游戏时隐藏广告，防止广告显示
        BBGame.getInstance().getiAdService().hideBanner("newGame");
      }
      clearInited();
      if (gameBean1 != null) {
        TryPlayManager.INSTANCE.init(gameBean1.getGameId(), getParentCheckContainerActivity());
        TryPlayManager.INSTANCE.checkAndShowTryPlayDialogIfNeed(BaseGameActivity.this);
        GameRewardAdManager.INSTANCE.initGameRewardAd(gameBean1, getParentCheckContainerActivity());
        GameRewardAdManager.INSTANCE.checkAndShowRewardAdDialogIfNeed(BaseGameActivity.this);
      }
      BussinessDialogChecker.reset(this);
    }
  }

  /**
   * A missing intent or extra means online. The mode is pushed to OfflineModeHelper on every call,
   * but true comes back only when the flag changed.
   */
  public boolean obtainOfflineExtra(Intent intent) {
    boolean newExtra = false;
    if (intent != null) {
      newExtra = intent.getBooleanExtra("isOffline", false);
    }
    OfflineModeHelper.setIsOfflineMode(newExtra);
    if (isOffline != newExtra) {
      isOffline = newExtra;
      return true;
    }
    return false;
  }

  /**
   * Pins fontScale to 1.0 so the system font size does not scale the game's text; the
   * configuration is rewritten only when it differs.
   */
  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    if (resources != null) {
      Configuration configuration = resources.getConfiguration();
      if (configuration != null) {
        if (configuration.fontScale != 1.0f) { // 非默认值
          configuration.fontScale = 1.0f;
          resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
      }
    }
    return resources;
  }

  /**
   * Open dialogs are closed and the layout gets the orientation worked out from the display.
   */
  @Override

  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    L.log(TAG, "横竖屏切换 " + newConfig.getLayoutDirection());
    if (layoutManager != null) {
      layoutManager.cancelDialog();
      layoutManager.updateGameInfo(getOrientation());
    }
  }

  /**
   * Works out the device's natural orientation from rotation and size, then maps rotation to a
   * sensor mode. Example: rotation 90 with width 2400 and height 1080 means a natural-portrait
   * device and gives sensor landscape; rotation 0 with width larger than height means natural
   * landscape and also gives sensor landscape.
   */
  private int getOrientation() {
    int rotation = getWindowManager().getDefaultDisplay().getRotation();
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int width = dm.widthPixels;
    int height = dm.heightPixels;
    int orientation;
    // if the device's natural orientation is portrait:
    if ((rotation == Surface.ROTATION_0
        || rotation == Surface.ROTATION_180) && height > width
        || (rotation == Surface.ROTATION_90
        || rotation == Surface.ROTATION_270) && width > height) {
      switch (rotation) {
        case Surface.ROTATION_0:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case Surface.ROTATION_90:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case Surface.ROTATION_180:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case Surface.ROTATION_270:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        default:
          L.d(TAG, "Unknown screen orientation. Defaulting to portrait.");
          orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
          break;
      }
    } else {
      switch (rotation) {
        case Surface.ROTATION_0:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case Surface.ROTATION_90:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case Surface.ROTATION_180:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case Surface.ROTATION_270:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        default:
          L.d(TAG, "Unknown screen orientation. Defaulting to landscape.");
          orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
          break;
      }
    }

    return orientation;
  }

  private ServiceManager serviceManager;

  /**
   * Sets the recent-apps label and icon. With no logo, or when loading it fails, the default icon
   * is used; a loaded logo is scaled to 80 dp square (112 dp on pads) and rounded with 15 dp (20
   * dp on pads). gameBean must be set.
   */
  protected void initTaskDesc() {
    if (TextUtils.isEmpty(gameBean.getLogo())) {
      setTaskDescription(new ActivityManager.TaskDescription(
          gameBean.getName(),
          BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_logo)
      ));
    } else {
      Glide.with(this)
          .asBitmap()
          .load(gameBean.getLogo())
          .into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
              super.onLoadFailed(errorDrawable);
              setTaskDescription(new ActivityManager.TaskDescription(
                  gameBean.getName(),
                  BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_logo)
              ));
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              int padding;
              int maxSize;
              if (PhoneOrPadCheckUtils.isPad()) {
                padding = DensityUtils.dp2px(AppContextHolder.getContext(), 20);
                maxSize = DensityUtils.dp2px(AppContextHolder.getContext(), 112);
              } else {
                padding = DensityUtils.dp2px(AppContextHolder.getContext(), 15);
                maxSize = DensityUtils.dp2px(AppContextHolder.getContext(), 80);
              }

              Bitmap bitmap = ImageUtils.scale(resource, maxSize, maxSize);
              bitmap = ImageUtils.toRoundCorner(bitmap, padding);
              setTaskDescription(new ActivityManager.TaskDescription(
                  gameBean.getName(),
                  bitmap
              ));
            }
          });
    }
  }

  /**
   * 发送processId
   *
   */
  private void sendProcessId() {
    // Re-registers this process and its game with the host on each resume. A failed send unbinds
    // and binds again, which also rebuilds the reply handler.
    if (sendMessenger != null) {
      try {
        Message message = Message.obtain();
        message.what = 1213;
        Bundle bundle = new Bundle();
        bundle.putString("processName", processName());
        if (gameBean != null) {
          bundle.putString("programId", gameBean.getGameId());
        }
        message.setData(bundle);
        message.replyTo = acceptMessenger;
        sendMessenger.send(message);
      } catch (RemoteException exception) {
        exception.printStackTrace();
        if (serviceConnection != null) {
          unbindService(serviceConnection);
        }
        bindMessenger();
      }
    }
  }

  /**
   * Order matters: the reply messenger and the connection must exist before binding, since
   * onServiceConnected reads both.
   */
  private void bindMessenger() {
    //设置messenger回调
    initMessenger();
    //设置服务端连接监听
    initServiceConnection();
    startAddServiceConnection();
  }

  /**
   * The messenger is bound before super so host replies can arrive early. Saved state wins over
   * the intent only for channel "C006"; otherwise an intent bean starts fresh and saved state is
   * read only when no bean was passed. Only the layout is built here; the rest waits for onResume.
   */
  @Override
  @SuppressLint("CheckResult")
  protected void onCreate(Bundle savedInstanceState) {
    L.d("计时:  ", " onCreate start");
    bindMessenger();

    super.onCreate(savedInstanceState);

    if (PhoneOrPadCheckUtils.isPad()) {
      setContentView(R.layout.activity_game_hd);
    } else {
      setContentView(R.layout.activity_game_m);
    }

    isInited = false;
    if ("C006".equals(ProjectHelper.getChannelCode()) && savedInstanceState != null) {
      L.log(TAG, "初始化activity  读取上次保存的状态");
      savedInstanceState.remove("android:support:fragments");
      readInstanceState(savedInstanceState);
    } else if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("gameBean"))) {
      instanceStateBean = null;
      L.log(TAG, "初始化activity");
    } else {
      if (savedInstanceState == null) {
        L.log(TAG, "初始化activity");
      } else {
        savedInstanceState.remove("android:support:fragments");
        readInstanceState(savedInstanceState);
        L.log(TAG, "初始化activity  读取上次保存的状态");
      }
    }
    //检查是否是离线模式
    obtainOfflineExtra(getIntent());

    initExtraData();
    EventBus.getDefault().register(this);
    serviceManager = new ServiceManager();

    L.d("计时:  ", " onCreate  end");
    registerHomeAndScreenWatcherReceiver();
    //只初始化了layoutManager，其他的在resume中初始化
    initLayoutManager();

    // Also called for its side effect: a valid intent bean becomes gameBean, which the check below
    // depends on.
    SimpleGameBean simpleGameBean = getGameBean();

    IAdService adService = BBGame.getInstance().getiAdService();
    //初始化广告服务
    if (adService != null) {
      adService.initAd(this, simpleGameBean != null ? simpleGameBean.getGameId() : "");
    }

    // A pending reward-ad dialog takes priority over the try-play dialog.
    if (gameBean != null) {
      if(GameRewardAdManager.INSTANCE.isNeedShowRewardDialog()){
        GameRewardAdManager.INSTANCE.initGameRewardAd(gameBean,getParentCheckContainerActivity());
        GameRewardAdManager.INSTANCE.checkAndShowRewardAdDialogIfNeed(BaseGameActivity.this);
      }else{
        TryPlayManager.INSTANCE.init(gameBean.getGameId(), getParentCheckContainerActivity());
        TryPlayManager.INSTANCE.checkAndShowTryPlayDialogIfNeed(BaseGameActivity.this);
      }
    }
  }

  /**
   * Name of this game's process; used as the key in host messages and matched as the ":" suffix
   * when killing processes.
   */
  protected abstract String processName();

  /**
   * Runs once per init cycle from resume. Without restored state it parses the intent bean and
   * sets destPath; then it either asks the host to open the game or, with a restored successful
   * state, loads straight from disk.
   */
  private void init() {
    updateVariable();
    if (instanceStateBean == null) {
      getGameBean();
      initOrientation();
    }
    hideBottomMenu();

    if (layoutManager == null) {
      initLayoutManager();
    } else {
      layoutManager.setOnClickListener(new LayoutManager.IOnClickListener() {
        @Override
        public void onBack() {
          back();
        }

        @Override
        public void onRestart() {
          L.d(TAG, "点击重启  onRestart");
          restartGame();
        }

        @Override
        public void onFinish() {
          finishActivity();
        }

        @Override
        public void onDownload() {
          downloadCheck();
        }

        @Override
        public void onFeedBack(boolean isCapMenuClick) {
          sendMsg(getMsg(gameBean, 2, isCapMenuClick), null);
        }

        @Override
        public void onAntiAddiction() {
          showParentCheck("ANTI_ADDICTION_SETTING_TYPE");
        }

        @Override
        public void onDeleteGame(boolean isSelected) {
          showDeleteGameDialog();
        }

        @Override
        public void onCollectClick() {
          if (gameBean != null && gameBean.isVip() && BBGame.getInstance().getCollectionListener().isNeedLoginWhenCollectVipGame()) {
            if (!BBGame.getInstance().getBusinessAccountService().isLogin()) {
              toLogin();
              return;
            }

          }
          sendMsg(getMsg(gameBean, 13, true), null);
        }

        @Override
        public void onForbiddenClick() {
          showParentCheckForForbidden();
        }
      });
    }

    layoutManager.webviewResume();

    //监听虚拟键盘
    if (keyboardLayoutListener != null) {
      // The old listener is removed first so repeated inits do not stack listeners on the decor
      // view.
      getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
    }
    getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                 @Override
                                                                                 public void onGlobalLayout() {
                                                                                   Rect r = new Rect();
                                                                                   // 这个方法调用后,Rect变量中就是当前界面的可视区域
                                                                                   getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                                                                                   int visibleTopY = getWindow().getDecorView().getRootView().getHeight();
                                                                                   // The keyboard counts as shown when more than a
                                                                                   // third of the root height lies below the visible
                                                                                   // frame. Example: root 2000 and bottom 1200 leave
                                                                                   // 800 > 666, shown; bottom 1900 leaves 100, hidden,
                                                                                   // so the system bars are hidden again.
                                                                                   boolean visible = visibleTopY - r.bottom > visibleTopY / 3;
                                                                                   if (!visible) {
                                                                                     // 隐藏虚拟键盘时候，重新隐藏虚拟键
                                                                                     hideBottomMenu();

                                                                                   }

                                                                                 }
                                                                               }
    );

    // Restored state skips the host round trip only when it recorded success.
    if (instanceStateBean == null || !instanceStateBean.isSuccess()) {
      openGame(this.gameBean);
    } else {
      checkGameInfo();
      setOpenOrUpdateSuccess(this.gameBean);
    }
  }

  /**
   * Fills missing name, logo and other display fields before showing game info. With name and logo
   * present nothing is looked up. Otherwise a local copy is used, and only without one, outside
   * ForceUpdateStrategy, is the remote package info fetched; server name and subtitle replace
   * differing values, other fields fill only empty ones.
   */
  private void checkGameInfo() {
    if (gameBean == null || TextUtils.isEmpty(gameBean.getGameId())) {
      L.d(TAG, "游戏id为空");
      return;
    }

    if (TextUtils.isEmpty(gameBean.getName()) || TextUtils.isEmpty(gameBean.getLogo())) {
      //获取本地的游戏信息
      SimpleGameBean locaGameBean = BBGame.getInstance().getLocalGameBean(gameBean.getGameId());
      if (locaGameBean == null && !(BBGame.getInstance().getStrategy() instanceof ForceUpdateStrategy)) {
        BBGamePresenter.getDefault().checkUpdateRemote(gameBean.getGameId(), new IRequestListener<PackageBean>() {
          @Override
          public void result(boolean success, String msg, PackageBean dataBean) {
            if (success) {
              if (!TextUtils.equals(gameBean.getName(), dataBean.getProgramName()) && !TextUtils.isEmpty(dataBean.getProgramName())) {
                gameBean.setName(dataBean.getProgramName());
              }

              if (!TextUtils.equals(gameBean.getSimpleName(), dataBean.getProgramSubName()) && !TextUtils.isEmpty(dataBean.getProgramSubName())) {
                gameBean.setSimpleName(dataBean.getProgramSubName());
              }

              if (TextUtils.isEmpty(gameBean.getLogo()) && !TextUtils.isEmpty(dataBean.getLogo())) {
                gameBean.setLogo(dataBean.getLogo());
              }

              if (TextUtils.isEmpty(gameBean.getLogoUrl()) && !TextUtils.isEmpty(dataBean.getDefaultLogo())) {
                gameBean.setLogoUrl(dataBean.getDefaultLogo());
              }

              if (gameBean.getSlogan() == null || gameBean.getSlogan().length == 0) {
                if (locaGameBean != null && locaGameBean.getSlogan() != null && locaGameBean.getSlogan().length != 0) {
                  gameBean.setSlogan(locaGameBean.getSlogan());
                }
              }

              if (TextUtils.isEmpty(gameBean.getStartUpImg())) {
                if (locaGameBean != null && !TextUtils.isEmpty(locaGameBean.getStartUpImg())) {
                  gameBean.setStartUpImg(locaGameBean.getStartUpImg());
                }
              }

              if (TextUtils.isEmpty(gameBean.getDescription()) && !TextUtils.isEmpty(dataBean.getDescription())) {
                gameBean.setDescription(dataBean.getDescription());
              }

            }

            // Game info and the task description are set even when the remote call fails, using
            // whatever the bean already holds.
            if (layoutManager != null) {
              layoutManager.setGameInfo(gameBean);
              initTaskDesc();
            }
          }
        });
      } else {
        // Local values only fill empty fields; existing ones are kept.
        if (locaGameBean != null) {
        if (TextUtils.isEmpty(gameBean.getName())) {
          if (!TextUtils.isEmpty(locaGameBean.getName())) {
            gameBean.setName(locaGameBean.getName());
          }
        }
        if (TextUtils.isEmpty(gameBean.getLogo())) {
          if (!TextUtils.isEmpty(locaGameBean.getLogo())) {
            gameBean.setLogo(locaGameBean.getLogo());
          }
        }

        if (TextUtils.isEmpty(gameBean.getLogoUrl())) {
          if (!TextUtils.isEmpty(locaGameBean.getLogoUrl())) {
            gameBean.setLogoUrl(locaGameBean.getLogoUrl());
          }
        }

        if (TextUtils.isEmpty(gameBean.getSimpleName())) {
          if (!TextUtils.isEmpty(locaGameBean.getSimpleName())) {
            gameBean.setSimpleName(locaGameBean.getSimpleName());
          }
        }

        if (gameBean.getSlogan() == null || gameBean.getSlogan().length == 0) {
          if (locaGameBean.getSlogan() != null && locaGameBean.getSlogan().length != 0) {
            gameBean.setSlogan(locaGameBean.getSlogan());
          }
        }

        if (TextUtils.isEmpty(gameBean.getStartUpImg())) {
          if (!TextUtils.isEmpty(locaGameBean.getStartUpImg())) {
            gameBean.setStartUpImg(locaGameBean.getStartUpImg());
          }
        }
        }

        if (layoutManager != null) {
          layoutManager.setGameInfo(gameBean);
        }
        initTaskDesc();
      }
    } else {
      if (layoutManager != null) {
        layoutManager.setGameInfo(gameBean);
      }
      initTaskDesc();
    }
  }

  /**
   * Applies the restored orientation, or the intent's "orientation" string on a fresh start;
   * makeSureOrientationCorrect may change it again once the game folder is known.
   */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    L.d("计时:  ", " onAttachedToWindow");
    if (instanceStateBean != null) {
      requestOrientation(instanceStateBean.getOrientation());
    } else {
      String orientationStr = getIntent().getStringExtra("orientation");
      if (!TextUtils.isEmpty(orientationStr)) {
        setOrientation(orientationStr);
      }
    }
  }

  /**
   * Clears the loaded flag, shows loading and asks the host to open the game (resultType 6);
   * progress and the final result return through the handler.
   */
  private void openGame(final SimpleGameBean gameBean) {
    isLoaded = false;
    if (layoutManager != null) {
      layoutManager.setGameLoaded(isLoaded);
      //设置加载中
      layoutManager.startLoad();
    }
    checkGameInfo();
    sendMsg(getMsg(gameBean, 6, false), new IServiceConnectListener() {
      @Override
      public void onDisconnect() {
        disConnect();
      }
    });
  }


  /**
   * Leaving time for the quick-resume check in gameResume.
   */
  @Override
  protected void onStop() {
    super.onStop();
    outTime = System.currentTimeMillis();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    L.log(TAG, "读取上次保存的状态");
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
    gameActivityResume(isBackFromAntiAddiction);
    isBackFromAntiAddiction = false;
    if (BBGame.getInstance().getiAdService() != null)
      BBGame.getInstance().getiAdService().onActivityResume();

    if (BBGame.getInstance().getGameStateListener() != null && gameBean != null) {
      BBGame.getInstance().getGameStateListener().onGameStart(gameBean);
    }

    if (isLoaded && gameBean != null) {//游戏加载完成才开始计时
      if (GameRewardAdManager.INSTANCE.getHasPendingShowRewardAdDialog()) {
        GameRewardAdManager.INSTANCE.setHasPendingShowRewardAdDialog(false);
        GameRewardAdManager.INSTANCE.startCountTimer(gameBean, getParentCheckContainerActivity());
      } else {
        //未设置激励游戏试玩游戏优先
        if (TryPlayManager.INSTANCE.isTryGame(gameBean.getGameId())) {
          TryPlayManager.INSTANCE.startCountTimer();
        } else {
          GameRewardAdManager.INSTANCE.startCountTimer(gameBean, getParentCheckContainerActivity());
        }
      }
    }

    if (layoutManager != null) {
      layoutManager.onActivityResume();
    }

  }

  /**
   * A parental check that arrived while hidden is shown now instead of restarting the
   * anti-addiction countdown.
   */
  private void gameActivityResume(boolean isBack) {
    L.d("计时:  ", " onResume  start");
    isAppForeground = true;
    resume(isBack);
    if (isPendingShowParentCheck) {
      showParentCheck(pendingAntiAddictionType);
    } else {
      startAddictionCountDown();
    }
  }

  /**
   * Pauses the game and host-side timers and stops the try-play clock; onGameDestroy is reported
   * on each pause when a listener and game exist.
   */
  @Override
  protected void onPause() {
    super.onPause();
    isResumed = false;
    pauseGame();
    if (BBGame.getInstance().getGameStateListener() != null && gameBean != null) {
      BBGame.getInstance().getGameStateListener().onGameDestroy(gameBean);
    }
    TryPlayManager.INSTANCE.stopCountTimer();
    if (layoutManager != null) {
      layoutManager.onActivityPause();
    }
  }

  /**
   * Ads are released after the shared cleanup.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyAndReleaseResource();
    IAdService adService = BBGame.getInstance().getiAdService();
    if (adService != null) {
      adService.releaseAd();
    }
  }

  /**
   * The host's anti-addiction timer is paused (1226) only once the game has loaded, matching
   * startAddictionCountDown.
   */
  private void pauseGame() {
    if (isLoaded) {//在游戏加载成功后的前后台切换
      if (BBGame.getInstance().getAntiAddictionListener() != null) {
        sendMsgToMainHandler(1226, null);
      }
    }

    pause();
    if (BBGame.getInstance().getiAdService() != null)
      BBGame.getInstance().getiAdService().hideBanner("jumpTarget");
  }

  /**
   * Drops the message while no host connection exists; send failures are only printed.
   */
  private void sendMsgToMainHandler(int what, Bundle extras) {
    try {
      if (sendMessenger != null) {
        Message message = Message.obtain(null, what);
        if (extras != null) {
          message.setData(extras);
        }
        sendMessenger.send(message);
      }
    } catch (RemoteException exception) {
      exception.printStackTrace();
    }
  }

  /**
   * 游戏暂停操作
   * 1、统计游戏可玩总时长
   * 2、游戏层执行pause()
   * 3、记录当前是否是回到桌面
   */
  private void pause() {
    //统计游戏可玩时长
    if (isLoaded && gamePlayTime > 0) {
      // Reports playable time since load or the last resume, then zeroes the start so it is not
      // counted twice. Example: start 1000 and now 61000 give 60000. A negative span is reported
      // on its own instead.
      long time = System.currentTimeMillis() - gamePlayTime;
      if (time < 0 && gameBean != null) {
        BBGame.getInstance().upUmeng("z020", "Game", "curTime" + System.currentTimeMillis() + " gameId:" + gameBean.getGameId() + " isForceGround:" + isForceGround);
      }
      if (time >= 0 && gameBean != null) {
        BBGame.getInstance().eventPortPlayTime(gameBean, gamePlayTime, time);
      }
      gamePlayTime = 0;
    }

    //游戏暂停
    if (layoutManager != null) {
      // Open dialogs close; the game itself is told to pause only after it has loaded.
      layoutManager.cancelDialog();
      if (layoutManager.getWebView() != null) {
        layoutManager.onPause();
        L.log(TAG, "onPause()  game pause..");
        if (isLoaded) {//确保游戏加载完成才通知游戏暂停
          if (gameRuntime != null && gameRuntime.getBridge() != null) {
            try {
              gameRuntime.getBridge().invoke("GameService", "pause", null, new BridgeCallback("GameService", "pause", null));
            } catch (Exception e) {
              e.printStackTrace();
              L.d(TAG, e.getMessage());
            }
          } else {
            L.log(TAG, "游戏已被销毁");
          }
        }
      }
    }

    if (serviceManager != null) {
      serviceManager.pause();
    }

    // Tells the host (1215) that the game went to the background.
    if (sendMessenger != null) {
      try {
        Message message = Message.obtain();
        message.what = 1215;
        sendMessenger.send(message);
      } catch (RemoteException exception) {
        exception.printStackTrace();
      }
    }

    if (!isAppForeground) {//此时为回到桌面
      isForceGround = false;
    }

    // Re-arms the loading interceptor with 7000 for the next resume.
    GameLoadingInterceptManager.getInstance().resetIntercept(7000);

  }

  /**
   * Reports success and restarts the play clock, so time before this call is not counted as play.
   */
  private void resumeEventPort() {
    BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "小程序启动成功", null);
    if(layoutManager != null && layoutManager.getWebView() != null){
      if(!layoutManager.getWebView().isX5Core()){
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "小程序启动成功时-非X5内核", null);
      } else{
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "小程序启动成功时-是X5内核", null);
      }
    }
    gamePlayTime = System.currentTimeMillis();
  }

  /**
   * The first resume after init or restart builds everything; later ones resume only when no
   * blocking dialog is showing. Restored state is dropped after its first use.
   */
  private void resume(boolean isBack) {
    if (!isInited) {
      isInited = true;
      L.log(TAG, "resume  init");
      init();
      sendProcessId();
      isForceGround = true;
    } else {
      sendProcessId();
      if (canResumeGame()) {
        gameResume(isBack);
      }
    }

    instanceStateBean = null;
    requestAudioFocus();
  }

  /**
   * A business dialog found by BussinessDialogChecker does not block; otherwise more than one
   * fragment counts as a dialog over the game.
   */
  private boolean hasDialogShowing(){
    if(BussinessDialogChecker.check(this)){
      return false;
    }
    if(getSupportFragmentManager().getFragments().size() > 1){
      return true;
    }

    return false;
  }

  private boolean canResumeGame(){
    return !hasDialogShowing();
  }

  /**
   * Chooses between a quick resume and the loading interceptor. needReload marks a layout that was
   * still loading when the user left.
   */
  private void gameResume(boolean isBack) {
    boolean needReload = false;
    if (layoutManager != null && layoutManager.isLoading()) {
      layoutManager.checkReload();
      needReload = true;
    }
    if (layoutManager == null) {
      initLayoutManager();
    } else {
      layoutManager.stopTimeOutCountDown();
    }
    updateVariable();

    //重置游戏加载拦截状态
    GameLoadingInterceptManager.getInstance().resetIntercept();
    //重置加载超时倒计时
    layoutManager.restartTimeOutCountDown();

    if (!isLoaded && !GameLoadingInterceptManager.getInstance().isGameReady()) {//游戏未加载时恢复webview
      layoutManager.webviewResume();
    }
    long time = System.currentTimeMillis();
    // Default quick-resume window; the ad service can replace it with its interval in seconds
    // times 1000 (120 gives 120000), unless this is a return from the parental check or the
    // interval is 0.
    int splashCount = 300 * 1000;//默认间隔五分钟

    if (!isBack) {
      IAdService adService = BBGame.getInstance().getiAdService();
      if (adService instanceof IntervalTimeCallback) {
        int nextTime = ((IntervalTimeCallback) adService).getSplashIntervalTime(this) * 1000;
        splashCount = (nextTime != 0 ? nextTime : splashCount);
      }
    }
    boolean isPay = false;
    if (serviceManager != null && serviceManager.getPaymentService() != null) {
      // A return from the purchase page is read once and reset.
      isPay = serviceManager.getPaymentService().isToPurchasePage();
      serviceManager.getPaymentService().setToPurchasePage(false);
    }
    Log.d(TAG, "BaseGameActivity->onResume>>>小于5分钟 : " + (time - outTime < splashCount));

    // && binds tighter than ||, so this reads: (within window, or back from the check, or a
    // cancel-closed dialog) and not reloading; or an ad was clicked; or a purchase returned.
    // Example: away 120000 ms with a 300000 window and not loading takes the quick path; a
    // still-loading layout goes to the else branch unless an ad or purchase applies.
    if (((splashCount > 0 && (time - outTime < splashCount)) || isBack || isResumeGameByClickCancelDialog) && !needReload || GameLoadingInterceptManager.getInstance().isClickAd() || isPay) {

      if (isLoaded) {
          if ((!isForceGround || isNewIntent)) {
            if (!layoutManager.getStatus().isSuccess()) {
              //如果当前状态不是加载成功状态，才重新统计一次
              resumeEventPort();
            }
          }
          layoutManager.onResume(isLoaded);

          if (layoutManager.getWebView() != null) {
            L.i(TAG, " Webview onResume");
            gameRuntime.getBridge().invoke("GameService", "resume", null, new BridgeCallback("GameService", "resume", null));
          }

          if (serviceManager != null) {
            serviceManager.resume();
          }
      } else {
        // Not loaded yet: the page resumes, and unless reloading or back from the check the
        // interceptor shows loading and a restart follows 500 ms later.
        layoutManager.webviewResume();
        if (!needReload&&!isBack) {
          GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, needReload);
          L.logNotice(TAG, " 小于5分钟且加载失败,显示loading重新加载");
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              restartGame();
            }
          },500);
        }

      }
      IAdService adService = BBGame.getInstance().getiAdService();
      if (adService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
        adService.showBanner("");
      }
    } else {
      if (layoutManager != null) {
        layoutManager.startLoad();
      }

      if (!GameLoadingInterceptManager.getInstance().isGameLoadingIntercept()) {
        if (layoutManager != null && layoutManager.isGameLoaded() && layoutManager.getWebView() != null) {
          IAdService adService = BBGame.getInstance().getiAdService();
          if (adService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
            adService.showBanner("");
          }
          layoutManager.onResume(isLoaded);
          L.i("===GameLoadingInterceptManager===", " Webview onResume");
          if (gameRuntime != null && gameRuntime.getBridge() != null) {
            gameRuntime.getBridge().invoke("GameService", "resume", null, new BridgeCallback("GameService", "resume", null));
          }
          if ((!isForceGround || isNewIntent)) {
            if (!layoutManager.getStatus().isSuccess()) {
              //如果当前状态不是加载成功状态，才重新统计一次
              resumeEventPort();
            }

          }
        }
        if (serviceManager != null) {
          serviceManager.resume();
        }
        GameLoadingInterceptManager.getInstance().resetIntercept(7000);
      } else {

        if (isLoaded)
          GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, false);
        else
          GameLoadingInterceptManager.getInstance().interceptGame(layoutManager, needReload);
      }
    }

    // A plain return only restarts the play clock; a start or new intent reports start statistics
    // once and resets both flags.
    if (isForceGround && !isNewIntent) {
      if (isLoaded && !showParentCheckView) {//防沉迷
        gamePlayTime = System.currentTimeMillis();//需要记录前台切换的时间
      }
    } else {
      if (layoutManager.getStatus().isSuccess()) {
        if (!isNewIntent)
          BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "触发启动自研小程序", null);
        resumeEventPort();
      } else if (layoutManager.getStatus().isFailure()) {
        BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "触发启动自研小程序", null);
      }

      isForceGround = true;
      isNewIntent = false;
    }
  }

  /**
   * Asks the host (1225) to start anti-addiction timing, only once the game has loaded and the
   * host is connected.
   */
  private void startAddictionCountDown() {
    if (BBGame.getInstance().getAntiAddictionListener() != null && sendMessenger != null) {
      if (isLoaded) {//在游戏加载成功后的前后台切换
        sendMsgToMainHandler(1225, null);
      }
    }
  }

  /**
   * Set when returning from the parental container; passed to resume as isBack and cleared right
   * after.
   */
  private boolean isBackFromAntiAddiction;
  /**
   * 主进程请求显示、隐藏防沉迷弹窗的标志位
   */
  private boolean isShowingParentCheck;
  /**
   * A check requested while not started is held here with its type and shown on the next
   * gameActivityResume.
   */
  private boolean isPendingShowParentCheck;
  private String pendingAntiAddictionType;
  private String currentAntiAddictionType;

  /**
   * Ignores a request while one is already showing. Only in STARTED or RESUMED state is the
   * container launched with request code 1000; otherwise the request is held.
   */
  private void showParentCheck(String antiAddictionType) {
    if (isShowingParentCheck) {
      return;
    }
    if (getLifecycle().getCurrentState() == Lifecycle.State.STARTED || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
      isShowingParentCheck = true;
      isPendingShowParentCheck = false;
      currentAntiAddictionType = antiAddictionType;
      Intent intent = new Intent(this, getParentCheckContainerActivity());
      intent.putExtra("antiAddictionType", antiAddictionType);
      intent.putExtra("gameInfo", GsonUtils.toJson(gameBean));
      intent.putExtra("request_code", 1000);
      startActivityForResult(intent, 1000);
    } else {
      isPendingShowParentCheck = true;
      pendingAntiAddictionType = antiAddictionType;
    }
  }

  /**
   * Cancels any held request; an open check is exempted through the listener and closed with
   * finishActivity(1000).
   */
  private void hideParentCheck(String antiAddictionType) {
    isPendingShowParentCheck = false;
    if (isShowingParentCheck) {//若隐藏时弹窗已弹出，均需将弹窗回退
      BBGame.getInstance().getAntiAddictionListener().exemptionAntiAddictionCheck(gameBean, antiAddictionType);
      finishActivity(1000);
      isShowingParentCheck = false;
    }
  }

  /**
   * A held or open left-time check is dropped after the setting changes; other types are left
   * alone.
   */
  private void onAntiAdditionPlayTimeSettingChanged() {
    if (isPendingShowParentCheck) {
      if ("ANTI_ADDICTION_LEFT_TIME_TYPE".equals(pendingAntiAddictionType)) {
        isPendingShowParentCheck = false;
      }
    } else if (isShowingParentCheck && "ANTI_ADDICTION_LEFT_TIME_TYPE".equals(currentAntiAddictionType)) {
      hideParentCheck("ANTI_ADDICTION_LEFT_TIME_TYPE");
    }
  }

  /**
   * Uses request code 1001; a pass sends resultType 14 from onActivityResult.
   */
  private void showParentCheckForForbidden() {
    if (isShowingParentCheck) {
      return;
    }
    Intent intent = new Intent(this, getParentCheckContainerActivity());
    intent.putExtra("game_name", gameBean.getName());
    intent.putExtra("request_code", 1001);
    startActivityForResult(intent, 1001);
  }

  /**
   * Request 1006; a 1007 result ends the process.
   */
  private void showDeleteGameDialog() {
    Intent intent = new Intent(this, getParentCheckContainerActivity());
    intent.putExtra("gameInfo", GsonUtils.toJson(gameBean));
    intent.putExtra("request_code", 1006);
    startActivityForResult(intent, 1006);
  }

  /**
   * Regaining focus asks for audio focus again, and the system bars are hidden either way.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      requestAudioFocus();
    }
    hideBottomMenu();
  }

  /**
   * 1003 and 1005 end the game only for non-VIP users (and, for reward ads, outside free mode).
   * 1000 is the parental check: a settings change sends resultType 9, a time limit ends the game,
   * otherwise the reward or try-play dialog is rechecked. Codes not matched above clear the
   * showing flag, and 1001 also reports the forbidden result.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1003) {//尝试玩
      if (resultCode == 1002) {
        if (BBGame.getInstance().getTryPlayService() != null && !BBGame.getInstance().getTryPlayService().isVipMember()) {
          tryFinishAndRemoveTask();
        }
      }
    } else if (requestCode == 1005) {//激励广告试玩
      if (resultCode == 1003) {
        if (BBGame.getInstance().getGameRewardAdService() != null && !BBGame.getInstance().getGameRewardAdService().isVipMember() && !BBGame.getInstance().getGameRewardAdService().isInFreeModel()) {
          tryFinishAndRemoveTask();
        }
      }
    } else if (requestCode == 1000) {
      isBackFromAntiAddiction = true;
      isShowingParentCheck = false;
      if (data != null && Objects.equals(data.getStringExtra("antiAddictionType"), "ANTI_ADDICTION_SETTING_TYPE")) {
        if (resultCode == 1001) {//防沉迷弹窗中改变了设置
          sendMsg(getMsg(gameBean, 9, false), null);
        }
      } else {//正常弹窗
        if (resultCode == 1000) {//正常弹窗弹到时间限制
          sendMsgToMainHandler(1227, null);
          tryFinishAndRemoveTask();
          return;
        }
        if (GameRewardAdManager.INSTANCE.isNeedShowRewardDialog()) {
          GameRewardAdManager.INSTANCE.checkAndShowRewardAdDialogIfNeed(BaseGameActivity.this);
        } else {
          TryPlayManager.INSTANCE.checkAndShowTryPlayDialogIfNeed(BaseGameActivity.this);
        }
      }
    } else if (requestCode == REQUEST_CODE_LOGIN_BY_COLLECT) {
      if (BBGame.getInstance().getBusinessAccountService().isLogin()) {
        sendMsg(getMsg(gameBean, 13, true), null);
      }
    } else if (requestCode == 1006 && resultCode == 1007) {
      tryFinishAndRemoveTask();
    } else {
      isShowingParentCheck = false;
      isBackFromAntiAddiction = true;
      if (requestCode == 1001) {
        String page = layoutManager == null ? "小程序启动页" : layoutManager.getPage();
        if (resultCode == 1001) {
          BBGame.getInstance().eventPortOperate(gameBean, page, "禁玩验证弹窗-通过");
          sendMsg(getMsg(gameBean, 14, true), null);
        } else {
          BBGame.getInstance().eventPortOperate(gameBean, page, "禁玩验证弹窗-关闭");
        }
      }
    }
  }

  /**
   * Delivered on a background thread, so UI work is posted with runOnUiThread. States: 2 failed, 1
   * loaded, 5 the game controls its own banner, 6 the interceptor released the load.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void onEventThread(GameLoadEvent event) {
    if(event != null){
      switch (event.getState()){
        case 2: {
          L.log(TAG, "baseactivity  gameLoadFailed");

          BBGame.getInstance().upBugly("[" + gameBean.getName() + "]1005-游戏加载失败", event.getErrInfo());
          Map<String, String> map = new HashMap<>();
          map.put("ErrorDetail", event.getErrInfo());
          BBGame.getInstance().eventPortStart(gameBean, gameLoadTime, System.currentTimeMillis() - gameLoadTime, "启动加载-启动失败", "1005-游戏加载失败", map);
          sendMsg(getMsg(false, "游戏sdk初始化失败"), null);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (layoutManager != null) {
                layoutManager.stopTimeOutCountDown();
              }
              showLoadError(1005);
            }
          });
          break;
        }
        // isLoaded is set under lock, so the timeout callback cannot show error 1006 after this
        // point.
        case 1: {
          L.log(TAG, "baseactivity  gameLoaded");
          synchronized (lock) {
            isLoaded = true;
            if (gameREChecker != null) {
              gameREChecker.markGameLoaded();
            }
            // Local copy because the field may be nulled on the main thread while this runs.
            LayoutManager loadedLayout = layoutManager;
            if (loadedLayout != null) {
              loadedLayout.stopTimeOutCountDown();//加载成功即停止倒计时
            }
            IAdService adService = BBGame.getInstance().getiAdService();
            if (adService != null) {
              adService.hideLoadingAd();
            }
            long startTime = gameLoadTime;
            L.logMessage("游戏加载成功时间=" + event.getLoadSuccessTimeStamp() + "  游戏开始加载时间=" + startTime);
            // A duration is reported only when the success stamp is after the load start; start
            // 1000 and success 4500 give 3500.
            if (event.getLoadSuccessTimeStamp() > startTime) {
              long endTime = System.currentTimeMillis();
              BBGame.getInstance().eventPortStart(gameBean, endTime, event.getLoadSuccessTimeStamp() - startTime,"启动加载-启动成功", "");
              BBGame.getInstance().eventPortStart(gameBean, endTime, event.getLoadSuccessTimeStamp() - startTime,"小程序启动成功", "");
            }

            if (loadedLayout != null) {
              loadedLayout.setGameLoaded(isLoaded);
              if (loadedLayout.getWebView() != null) {
                if(!loadedLayout.getWebView().isX5Core()){
                  BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "小程序启动成功时-非X5内核", null);
                } else{
                  BBGame.getInstance().eventPortStart(gameBean, System.currentTimeMillis(), 0L, "小程序启动成功时-是X5内核", null);
                }
              }

            }
            //记录游戏开始可玩的时间
            gamePlayTime = System.currentTimeMillis();

            sendMsg(getMsg(true, "游戏加载成功"), null);
            if (TryPlayManager.INSTANCE.isTryGame(gameBean.getGameId())) {
              TryPlayManager.INSTANCE.startCountTimer();
            } else {
              GameRewardAdManager.INSTANCE.startCountTimer(gameBean, getParentCheckContainerActivity());
            }

            if (isResumed && BBGame.getInstance().getAntiAddictionListener() != null) {
              //游戏加载完成后开始防沉迷倒计时,通知服务端托管防沉迷
              sendMsgToMainHandler(1225, null);
            }

            if(loadedLayout != null && loadedLayout.getStatus().isFailure()){
              BBGame.getInstance().upUmeng("z020","TimeOut","加载超时后又成功");
            }

            // If the user left during loading, the newly loaded game is paused at once.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (layoutManager != null) {
                  if (!isResumed) {//退到后台的情况
                    L.log(TAG, "游戏加载完成  webview pause..");
                    layoutManager.onPause();
                    if (isLoaded) {
                      //通知游戏暂停
                      gameRuntime.getBridge().invoke("GameService", "pause", null, new BridgeCallback("GameService", "pause", null));
                    }
                    if (serviceManager != null) {
                      serviceManager.pause();
                    }
                  } else {
                    layoutManager.onResume(isLoaded);
                  }
                  layoutManager.gameLoaded();
                }
              }
            });

            //延迟一秒加载广告
            Utils.runOnUiThreadDelayed(() -> {
              //展示广告
              if (!disableReservedAd && adService != null) {//游戏没有主动触发显示，才在这里进行显示
                // Banner box: left 100 dp, right the screen width minus 1.5 times left, top 0,
                // bottom 3/20 of 360 dp. At density 3 on a 1080 px screen: left 300, right 630,
                // bottom 162.
                AdPositionBean adPositionBean = new AdPositionBean();
                adPositionBean.left = DensityUtils.dp2px(this, 100);
                adPositionBean.right = ScreenUtils.getAppScreenWidth(this) - (adPositionBean.left * 1.5);
                adPositionBean.top = 0;
                adPositionBean.bottom = DensityUtils.dp2px(this, 360) * 3 / 20;
                adPositionBean.horizontalAlign = "left";
                adPositionBean.verticalAlign = "top";
                try {
                  adService.showBanner(adService.createBanner(adPositionBean));
                } catch (InvokeFailException e) {
                  e.printStackTrace();
                }
                L.d(TAG, "游戏未调用显示隐藏广告，自动显示");
              }

            }, 1000L);

            //通知主进程游戏加载成功
            sendMsg(getMsg(gameBean, 12, false), null);
          }
          break;
        }
        case 5:
          this.disableReservedAd = true;
          break;
        case 6:
          // Acted on only while resumed; a ready interceptor can mark the game loaded here without
          // a success event.
          if(isResumed){
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (layoutManager != null) {
                  if (!isLoaded && GameLoadingInterceptManager.getInstance().isGameReady()){
                    isLoaded = true;
                    layoutManager.setGameLoaded(isLoaded);
                    layoutManager.stopTimeOutCountDown();
                  }
                  IAdService adService = BBGame.getInstance().getiAdService();
                  if (adService != null && BBGame.getInstance().getiAdService().isShowBannerAd()) {
                    adService.showBanner("");
                  }
                  layoutManager.onResume(isLoaded);
                  if(layoutManager.isGameLoaded()){
                    if(layoutManager.getWebView()!=null){
                      resumeEventPort();
                      L.i("===GameLoadingInterceptManager===", " Webview onResume");
                      if(gameRuntime != null && gameRuntime.getBridge() != null){
                        gameRuntime.getBridge().invoke("GameService", "resume", null, new BridgeCallback("GameService", "resume", null));
                      }
                    }
                  }
                }
                if (serviceManager != null) {
                  serviceManager.resume();
                }
              }
            });
          }

          break;

      }
    }
  }


  /**
   * Runs on the main thread when a game dialog changes: a blocking dialog pauses the game,
   * otherwise the resume flow runs with the cancel flag set just for that call.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameDialogShow(DialogShowEvent event){
 if(hasDialogShowing()){
   pauseGame();
 }else{
   isResumeGameByClickCancelDialog = event.isClickCancel;
   gameActivityResume(false);
   isResumeGameByClickCancelDialog = false;
 }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if(requestCode == REQUEST_AUDIO_RECORD_CODE){
        //录音权限返回结果
        EventBus.getDefault().post(new AudioRecordPermissionEvent(grantResults.length>0  && grantResults[0] == PackageManager.PERMISSION_GRANTED ));
    }
  }

  /**
   * The back key runs back(), which moves the task behind instead of finishing, and is not passed
   * to the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if(layoutManager != null){
        BBGame.getInstance().eventPortOperate(gameBean, layoutManager.getPage(), "硬件返回");
      } else{
        BBGame.getInstance().eventPortOperate(gameBean, "小程序启动页", "硬件返回");
      }

      back();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * On success the new bean keeps the current report id and becomes the game before loading; on
   * failure a fail page with the code offers reopening, and the host gets the description.
   */
  private void setOpenOrUpdateResult(int errorCode, boolean success, String desc, SimpleGameBean gameBeanLocal) {
    if (layoutManager == null) {
      L.d(TAG, "页面未初始化");
      BBGame.getInstance().saveLog(TAG, "页面未初始化");
      return;
    }

    L.log(TAG, "游戏加载回调结果  setOpenOrUpdateResult " + errorCode + "  " + success + "  " + desc);
    if (success) {
      gameBeanLocal.setReportId(gameBean.getReportId());
      setGameBean(gameBeanLocal);
      setOpenOrUpdateSuccess(gameBeanLocal);
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (layoutManager != null) {
            layoutManager.showFail(errorCode + "", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                openGame(gameBean);
              }
            });
          }
        }
      });
      sendMsg(getMsg(false, desc), null);
      L.d(TAG, new Exception(desc));
    }

  }

  /**
   * A missing game folder shows 1002 with a retry. Otherwise, on the main thread, a runtime
   * without a bridge is replaced, a new runtime is created only if the web view initialises, and
   * the temp folder is cleared before loadGame(true).
   */
  private void setOpenOrUpdateSuccess(SimpleGameBean gameBeanLocal) {
    destPath = OfflineModeHelper.obtainDestPath(gameBeanLocal.getGameId(), isOffline);
    gameBeanLocal.setReportId(gameBean.getReportId());
    if (!FileUtils.isDir(destPath)) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (layoutManager != null) {
            layoutManager.showFail("1002", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                openGame(gameBean);
              }
            });
          }
        }
      });
      sendMsg(getMsg(false, "游戏路径错误: " + destPath), null);
      L.d(TAG, new NullPointerException("游戏路径错误: " + destPath));
    } else {

      gameLoadTime = System.currentTimeMillis();
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (layoutManager == null) {
            L.d(TAG, "页面未初始化");
            BBGame.getInstance().saveLog(TAG, "页面未初始化");
            return;
          }
          layoutManager.setProgress(100);

          makeSureOrientationCorrect(destPath);

          // A runtime that lost its bridge cannot load, so it is dropped and rebuilt below.
          if (gameRuntime != null && gameRuntime.getBridge() == null) {
            gameRuntime.destroy();
            gameRuntime = null;
          }

          if (gameRuntime == null && layoutManager.initGame(GameConfig.readOrientation(destPath))) {
            gameRuntime = new GameRuntime(layoutManager.getWebView(), BBGame.getInstance().getServiceCallback().getLogger(),
                new BugglyExceptionReporter("[" + gameBean.getName() + "]") {
                  @Override
                  public void reportException(Throwable throwable) {
                    super.reportException(throwable);
                    BBGame.getInstance().eventPortGameError(gameBean, "小程序框架异常", throwable.getMessage());
                    BBGame.getInstance().upError(gameBean, throwable.getMessage(), GsonUtils.toJson(throwable.getStackTrace()));
                  }

                  @Override
                  public void reportExceptionMessage(String reason, String stackTrace, Map<String, String> customInfo) {
                    super.reportExceptionMessage(reason, stackTrace, customInfo);
                    if (gameREChecker != null) {
                      gameREChecker.checkGameException(gameBean, BaseGameActivity.this, reason);
                    }

                    BBGame.getInstance().eventPortGameError(gameBean, "小程序运行报错", reason);
                    BBGame.getInstance().upError(gameBean, reason, stackTrace);
                  }

                  @Override
                  public void reportWebviewRenderProcessGone(boolean didCrash) {
                    L.log(TAG,"reportWebviewRenderProcessGone:"+didCrash);
                    if(layoutManager != null){
                      layoutManager.submitWebViewConditionReport(didCrash,isResumed);
                    }
                  }
                }, BBGame.getInstance().isWebDebug());
          }
          // Loading in the background is deferred: the unloaded view's retry starts it when the
          // user returns.
          if (!isResumed) {
            L.log(TAG, "游戏下载完成  webview pause..");
            BBGame.getInstance().saveLog(TAG, "游戏下载完成  webview pause..");
            layoutManager.onPause();
            showLoadError(1101);
            return;
          }
          if (!isNetworkAvailable()) {
            BBGame.getInstance().saveLog(TAG, "游戏下载完成, 但是没网");
          }
          L.log(TAG, "加载游戏 ..");
          BBGame.getInstance().saveLog(TAG, "加载游戏 ..");
          //加载前先清空游戏临时文件夹
          BBGame.getInstance().clearGameTmp(BaseGameActivity.this.gameBean.getGameId(), new IClearTmpListener() {
            @Override
            public void clearComplete(boolean success) {
              // The temp clear completes asynchronously, and the runtime or layout may be gone by
              // then.
              if (gameRuntime == null || layoutManager == null) {
                return;
              }
              loadGame(true);
            }
          });
        }
      });
    }
  }

  /**
   * Binds the in-package service by action; BIND_AUTO_CREATE starts it if it is not running.
   */
  private void startAddServiceConnection() {
    Intent intent = new Intent();
    intent.setPackage(getPackageName());
    intent.setAction("com.ralbetec.android.messenger");
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
  }

  /**
   * The registration sent here (1213) carries the reply messenger so the host can answer this
   * process.
   */
  private void initServiceConnection() {
    serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        sendMessenger = new Messenger(iBinder);
        Message message = Message.obtain(null, 1213);
        Bundle bundle = new Bundle();
        bundle.putString("processName", processName());
        if (gameBean != null) {
          bundle.putString("programId", gameBean.getGameId());
        }
        message.setData(bundle);
        message.replyTo = acceptMessenger;
        try {
          sendMessenger.send(message);
          L.d(TAG, "执行添加进程操作");
        } catch (RemoteException exception) {
          exception.printStackTrace();
          message.recycle();
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName componentName) {
      }
    };
  }

  /**
   * Called once from onCreate, before any load can report errors.
   */
  private void initExtraData() {
    gameREChecker = GameRuntimeExceptionChecker.build();
  }

  /**
   * Home or recents leaves the app; pause reads the false flag to mark a trip to the launcher.
   */
  @Override
  protected void onUserLeaveHint() {
    L.d("Test", "onUserLeaveHint进入后台");
    isAppForeground = false;
    super.onUserLeaveHint();
  }

  private HomeAndScreenWatcherReceiver homeAndScreenWatcherReceiver = null;
  /**
   * Close-system-dialogs, screen off/on and user-present broadcasts feed isAppForeground through
   * the receiver.
   */
  private String[] homeAndScreenWatcherAction = {Intent.ACTION_CLOSE_SYSTEM_DIALOGS, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT};

  /**
   * Registered on the application context and undone in destroyAndReleaseResource.
   */
  private void registerHomeAndScreenWatcherReceiver() {
    homeAndScreenWatcherReceiver = new HomeAndScreenWatcherReceiver();
    homeAndScreenWatcherReceiver.setAppForegroundVisibleCallBack(this);
    IntentFilter intentFilter = new IntentFilter();
    for (String action : homeAndScreenWatcherAction) {
      intentFilter.addAction(action);
    }
    AppContextHolder.getContext().registerReceiver(homeAndScreenWatcherReceiver, intentFilter);
  }

  /**
   * Detaches the callback before unregistering so no late broadcast reaches this activity.
   */
  private void unRegisterHomeAndScreenWatcherReceiver() {
    if (homeAndScreenWatcherReceiver != null) {
      homeAndScreenWatcherReceiver.setAppForegroundVisibleCallBack(null);
      AppContextHolder.getContext().unregisterReceiver(homeAndScreenWatcherReceiver);
      homeAndScreenWatcherReceiver = null;
    }
  }

  /**
   * A foreground report counts only if ProcessInfoManager also sees the app in front; otherwise
   * the flag stays false.
   */
  @Override
  public void isAppForeground(boolean isForeground) {
    if(isForeground){
      if(!ProcessInfoManager.getDefault().isAppForeground()){
        L.d("Test", "页面不可见，重置状态");
        isAppForeground = false;
        return;
      }
    }

    L.d("Test", "isAppForeground:" + isForeground);
    isAppForeground = isForeground;
  }

  /**
   * The game package is the process name from "package_game" onward, or the whole name when
   * absent; for example "app.pkg:package_game3" gives "package_game3". The main package is sent
   * empty.
   */
  private void toLogin() {
    String mainPackageName = "";
    String gamePackageName = "";
    String processName = ProcessUtils.getCurrentProcessName();
    if (!TextUtils.isEmpty(processName)) {
      gamePackageName = processName;
      int index = processName.indexOf("package_game");
      if (index != -1) {
        gamePackageName = processName.substring(index);
      }
    }

    String activityClassName = ActivityUtils.getTopActivity().getClass().getName();
    BBGame.getInstance().getBusinessAccountService().toLogin(gamePackageName, mainPackageName, activityClassName, REQUEST_CODE_LOGIN_BY_COLLECT);
  }

  /**
   * Copies intent settings into BBGame: age group only if non-empty, web debug every time (false
   * when missing), timeout only when positive.
   */
  private void updateVariable() {
    if (getIntent() != null) {
      String ageGroup = getIntent().getStringExtra("ageGroup");
      if (!TextUtils.isEmpty(ageGroup)) {
        BBGame.getInstance().setAgeGroup(ageGroup);
      }
      boolean isWebDebug = getIntent().getBooleanExtra("isWebDebug", false);
      BBGame.getInstance().setWebDebug(isWebDebug);
      long gameLoadTimeOut = getIntent().getLongExtra("timeOut", 0);
      if (gameLoadTimeOut > 0)
        BBGame.getInstance().setGameLoadTimeOut(gameLoadTimeOut);
    }
  }

  /**
   * Kept so init can remove the previous listener before adding a new one.
   */
  private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
  /**
   * Updated in onResume and onPause, and read from background threads by load callbacks.
   */
  private boolean isResumed;
}
