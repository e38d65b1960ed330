/*
 * Provides a developer settings screen whose switches, spinners and edit fields write straight
 * into the shared BBDeveloper singleton and related managers (BBNetwork, BbAdShowManager, L,
 * UmengAssistHelper). onCreate binds every view first, then loadPushAndCookieInfo fills the push
 * and cookie section, and then setupSettings copies the stored DeveloperBean into the widgets
 * before it attaches any listener. The visit-day buttons read the device-init JSON, rewrite
 * selected keys and save it through saveDeviceInitInfo, which also refreshes the shared list later
 * handed to ChangeDeviceInfoActivity. Any domain spinner selection sets domainChanged, and
 * onDestroy then wipes the external cache dir and CacheClient.
 */
package com.ralbetec.android.develop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.ad.ui.library.BbAdShowManager;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.develop.adapter.DeveloperExtraAdapter;
import com.ralbetec.android.develop.adapter.DeveloperValueAdapter;
import com.ralbetec.android.develop.bean.DeveloperBean;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;
import com.ralbetec.android.develop.interceptor.NetworkErrorLoggingInterceptor;
import com.ralbetec.android.develop.util.DateUtil;
import com.ralbetec.android.modulebase.library.widget.SwitchView;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.game.scanbase.helper.ScanAccessHelper;
import com.ralbetec.jalnoren.game.scanbase.interfaces.IScanResultListener;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.CacheClient;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.DeviceHelper;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 开发者配置
 */
public class DeveloperActivity extends Activity {
    private SwitchView developerSwitch;
    private SwitchView adLogSwitch;
    private SwitchView umengLogSwitch;
    private SwitchView apiLogSwitch;
    private SwitchView adDebugDataSwitch;
    private SwitchView xxtEncryptModeSwitch, debugSwitch;
    private SwitchView appLogSwitch;
    /**
     * All three spinners share onItemSelectedListener, which tells them apart by view id.
     */
    private AppCompatSpinner appDomainSpinner, mediaDomainSpinner, configDomainSpinner;
    private RecyclerView otherRecyclerView, valuesRecyclerView;
    private EditText imeiEdit, openIdEdit, androidIdEdit, visitDayEdit, activeVisitDayEdit, bcpVersionEdit;
    private Button modifyVisitDayButton, modifyActiveVisitDayButton, modifyBcpVersionButton;
    private TextView globalConfigButton, networkErrorButton, pushTokenText, cookieInfoHeadText, cookieInfoText, deviceInfoButton, scanGameButton;
    /**
     * Set by any domain spinner selection and read only in onDestroy to decide whether caches are
     * cleared.
     */
    private boolean domainChanged = false;

    /**
     * Assigned from BBDeveloper's show list in setupSettings. It is refilled in place by
     * saveDeviceInitInfo and passed as a Serializable extra to ChangeDeviceInfoActivity.
     */
    private List<DeveloperDeviceInitInfoBean> list;

    /**
     * 设置加密模式
     */
    private void applyXxtEncryptMode(boolean isOpen) {
        // The flag is inverted on purpose: an open switch means encryption is closed. isOpen true
        // selects EncryptTypeEnum.NONE and false selects XXTEA, and the same value is stored as
        // the close-XXT flag.
        xxtEncryptModeSwitch.toggleSwitch(isOpen);
        BBNetwork.getInstance().setEncryptType(isOpen ? EncryptTypeEnum.NONE : EncryptTypeEnum.XXTEA);
        BBDeveloper.getInstance().setCloseXXTEncryptMode(isOpen);
    }

    /**
     * 设置是否调试模式
     */
    private void applyDebugMode(boolean isDebug) {
        // Updates the switch, the network logging and the stored flag together, so the UI and the
        // persisted state stay in step.
        debugSwitch.toggleSwitch(isDebug);
        BBNetwork.getInstance().setLog(isDebug);
        BBDeveloper.getInstance().setIsDebug(isDebug);
    }

    /**
     * 选中的域名为空时，提醒用户
     */
    private void showEmptyDomainToast(View view) {
        // Falls back to an empty name when the selected row view is not a TextView, so the toast
        // still shows.
        String text = "";
        if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        }
        ToastUtil.showAutoToast(getApplicationContext(), "当前选中的" + text + "域名为空");
    }

    /**
     * 应用设置友盟日志
     */
    private void applyUmengLog(boolean isShowUmengLog) {
        umengLogSwitch.toggleSwitch(isShowUmengLog);
        UmengAssistHelper.setDeveloper(isShowUmengLog);
        BBDeveloper.getInstance().setShowUmengLog(isShowUmengLog);
    }

    /**
     * 设置广告测试数据
     */
    private void applyDebugAdData(boolean isShowTestAdData) {
        adDebugDataSwitch.toggleSwitch(isShowTestAdData);
        BBDeveloper.getInstance().setShowDebugAdData(isShowTestAdData);
    }

    /**
     * 设置广告日志
     */
    private void applyAdLog(boolean isShowAdLog) {
        adLogSwitch.toggleSwitch(isShowAdLog);
        BbAdShowManager.getInstance().setLog(isShowAdLog);
        BBDeveloper.getInstance().setShowAdLog(isShowAdLog);
    }

    /**
     * 设置接口日志
     */
    private void applyApiLog(boolean isShowApiLog) {
        apiLogSwitch.toggleSwitch(isShowApiLog);
        BBDeveloper.getInstance().setShowApiLog(isShowApiLog);
    }

    /**
     * 应用日志
     */
    private void applyAppLog(boolean isShowAppLog) {
        appLogSwitch.toggleSwitch(isShowAppLog);
        // L.showLog changes app-wide logging right away, and the stored flag keeps the choice for
        // later reads of DeveloperBean.
        L.showLog(isShowAppLog);
        BBDeveloper.getInstance().setShowAppLog(isShowAppLog);
    }

    /**
     * 保存设备信息
     */
    private void saveDeviceInitInfo(Map<String, String> map) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Persists the whole map as one JSON string. Keys the caller did not touch are written
        // back unchanged.
        BBDeveloper.getInstance().setDeviceInitInfo(json);
        // Clears and refills the same list object rather than replacing the field, so references
        // already holding it see the new rows. This throws if setupSettings has not yet assigned
        // list.
        list.clear();
        list.addAll(BBDeveloper.getInstance().getShowList());
    }

    /**
     * Cookie信息
     */
    private String formatCookies(List<Cookie> cookies) {
        // Null and empty input both give "", so the cookie text view is left as it is.
        if (cookies == null || cookies.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int size = cookies.size();
        for (int i = 0; i < size; i++) {
            // The separator goes before every cookie except the first. For example, cookies a=1
            // and b=2 give "a=1", then the separator line, then "b=2".
            if (i > 0) {
                sb.append("-----------------------\r\n");
            }
            Cookie cookie = cookies.get(i);
            sb.append(cookie.name());
            sb.append('=');
            sb.append(cookie.value());
        }
        return sb.toString();
    }

    /**
     * 加载Push及Cookie信息
     */
    private void loadPushAndCookieInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            L.debug("DeveloperActivity", "intent == null");
            return;
        }
        String pushToken = "";
        int pushType = 0;
        // 0 is the default when the extra is missing, and any value other than 0 or 1 leaves
        // pushToken empty and pushType 0.
        int fromWhere = intent.getIntExtra("fromWhere", 0);
        if (fromWhere == 0) {
            pushToken = intent.getStringExtra("pushToken");
            pushType = intent.getIntExtra("pushType", 0);
        } else if (fromWhere == 1) {
            try {
                // When opened with fromWhere 1, developer mode is switched on and the device-init
                // info is pulled from SharjahAssistHelper before the screen reads it.
                BBDeveloper.getInstance().setDeveloper(true);
                String deviceInitInfo = SharjahAssistHelper.getDeviceInitInfo();
                BBDeveloper.getInstance().setDeviceInitInfo(deviceInitInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The push helper is looked up by class name at runtime, so a missing class or
                // method only lands in the catch below.
                Class<?> aClass = Class.forName("com.ralbetec.jalnoren.android.push.PushDataHelper");
                Method getInstance = aClass.getMethod("getInstance");
                Object instance = getInstance.invoke(new Object());

                Method getPushRegId = aClass.getMethod("getPushRegId");
                Method getPushTokenType = aClass.getMethod("getPushTokenType");
                pushToken = (String) getPushRegId.invoke(instance);
                pushType = (int) getPushTokenType.invoke(instance);
            } catch (Exception e) {
                e.printStackTrace();
                // Only the type is reset on failure; a token that was already read before the
                // exception is kept.
                pushType = 0;
            }
        }

        int cookieCount = 0;
        String cookieInfoClient = SpUtil.getInstance("jalnoren_develop").getString("develop_cookie_info", "");
        if (!TextUtils.isEmpty(cookieInfoClient)) {
            // The cookie JSON is read from the "jalnoren_develop" preferences under
            // "develop_cookie_info". A null parse result is counted as 0 cookies.
            List<Cookie> cookies = GsonUtils.fromJson(cookieInfoClient, new TypeToken<List<Cookie>>() {
            }.getType());
            cookieCount = cookies == null ? 0 : cookies.size();
            cookieInfoText.setText(formatCookies(cookies));
        }

        // The header is always set, so with no stored cookies it shows a count of 0.
        String cookieInfoHead = String.format(getResources().getString(R.string.develop_network_cookie_info), cookieCount);
        cookieInfoHeadText.setText(cookieInfoHead);

        // Copied into final locals because the anonymous click listener can only capture
        // effectively final values.
        final String finalPushToken = pushToken;
        final int finalPushType = pushType;
        pushTokenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeveloperActivity.this, EtPushTokenActivity.class);
                intent.putExtra("pushToken", finalPushToken);
                intent.putExtra("pushType", finalPushType);
                // NEW_TASK is set on the launch intent, matching the device-info button below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * 切换域名
     */
    private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Marks a change on every selection callback, including one that is reverted below, so
            // onDestroy clears caches whenever any selection callback ran.
            domainChanged = true;
            if (parent.getId() == mediaDomainSpinner.getId()) {//资源域名选中
                BBDeveloper.getInstance().setMediaDomain(position);
                // The index is stored first and then checked through the resolved URL. An empty
                // URL rolls the index back to 0, warns the user and moves the spinner back to 0,
                // which fires this listener again with position 0.
                if (TextUtils.isEmpty(BBDeveloper.getInstance().getMediaDomainUrl())) {
                    BBDeveloper.getInstance().setMediaDomain(0);
                    showEmptyDomainToast(view);
                    mediaDomainSpinner.setSelection(0);
                }
            } else if (parent.getId() == configDomainSpinner.getId()) {// 配置域名选中
                BBDeveloper.getInstance().setConfigDomain(position);
                if (TextUtils.isEmpty(BBDeveloper.getInstance().getConfigDomainUrl())) {
                    BBDeveloper.getInstance().setConfigDomain(0);
                    showEmptyDomainToast(view);
                    configDomainSpinner.setSelection(0);
                }

            } else if (parent.getId() == appDomainSpinner.getId()) {// 应用域名选中
                BBDeveloper.getInstance().setAppDomain(position);
                if (TextUtils.isEmpty(BBDeveloper.getInstance().getAppDomainUrl())) {
                    BBDeveloper.getInstance().setAppDomain(0);
                    showEmptyDomainToast(view);
                    appDomainSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * 设置数据
     */
    @SuppressLint("MissingPermission")
    private void setupSettings() {
        DeveloperBean developerBean = BBDeveloper.getInstance().getDeveloperBean();
        // Each switch gets setOpened and toggleSwitch from the stored bean here, and the state
        // listeners are attached only further down, so this initial sync runs before any apply
        // method is wired up.
        developerSwitch.setOpened(developerBean.isDeveloper());
        developerSwitch.toggleSwitch(developerBean.isDeveloper());

        xxtEncryptModeSwitch.setOpened(developerBean.isCloseXXTEncryptMode());
        xxtEncryptModeSwitch.toggleSwitch(developerBean.isCloseXXTEncryptMode());

        debugSwitch.setOpened(developerBean.isDebug());
        debugSwitch.toggleSwitch(developerBean.isDebug());

        adLogSwitch.setOpened(developerBean.isShowAdLog());
        adLogSwitch.toggleSwitch(developerBean.isShowAdLog());

        umengLogSwitch.setOpened(developerBean.isShowUmengLog());
        umengLogSwitch.toggleSwitch(developerBean.isShowUmengLog());

        apiLogSwitch.setOpened(developerBean.isShowApiLog());
        apiLogSwitch.toggleSwitch(developerBean.isShowApiLog());

        appLogSwitch.setOpened(developerBean.isShowAppLog());
        appLogSwitch.toggleSwitch(developerBean.isShowAppLog());

        adDebugDataSwitch.setOpened(developerBean.isShowDebugAdData());
        adDebugDataSwitch.toggleSwitch(developerBean.isShowDebugAdData());

        // A null stored version is shown as an empty field rather than the text "null".
        bcpVersionEdit.setText(developerBean.getBcpAppVersion() == null ? "" : developerBean.getBcpAppVersion());

        // Restores each spinner to its stored domain index. The shared selection listener is
        // attached only later in this method.
        mediaDomainSpinner.setSelection(BBDeveloper.getInstance().getMediaDoMainType(), true);
        configDomainSpinner.setSelection(BBDeveloper.getInstance().getConfigDomainType(), true);
        appDomainSpinner.setSelection(BBDeveloper.getInstance().getAppDomainType(), true);

        DeveloperExtraAdapter developerExtraAdapter = new DeveloperExtraAdapter(R.layout.developer_item_extra, BBDeveloper.getInstance().getDeveloperExtraBeanList());
        otherRecyclerView.setAdapter(developerExtraAdapter);
        otherRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        otherRecyclerView.setHasFixedSize(true);
        otherRecyclerView.setNestedScrollingEnabled(false);

        DeveloperValueAdapter developerValueAdapter = new DeveloperValueAdapter(R.layout.developer_item_value, BBDeveloper.getInstance().getDeveloperValueBeanList());
        valuesRecyclerView.setAdapter(developerValueAdapter);
        valuesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        valuesRecyclerView.setHasFixedSize(true);
        valuesRecyclerView.setNestedScrollingEnabled(false);

        // These identifier fields are filled for display only; no handler in this screen reads
        // them back.
        imeiEdit.setText(DeviceHelper.getImei());
        openIdEdit.setText(DeviceHelper.getUuid());
        androidIdEdit.setText(DeviceHelper.getAndroidId(BBModuleManager.getContext()));

        // Must be assigned before the modify buttons and the device-info button can be used,
        // because saveDeviceInitInfo and the device-info intent both use this list.
        list = BBDeveloper.getInstance().getShowList();

        developerSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                developerSwitch.toggleSwitch(false);
                // Turning the switch off calls setDeveloperBean on BBDeveloper, while turning it
                // on sets the developer flag and adds a logging interceptor.
                BBDeveloper.getInstance().setDeveloperBean();
            }

            @Override
            public void toggleToOn(SwitchView v) {
                developerSwitch.toggleSwitch(true);
                BBDeveloper.getInstance().setDeveloper(true);
                // A new NetworkErrorLoggingInterceptor is added each time the switch turns on.
                BBNetwork.getInstance().addInterceptor(new NetworkErrorLoggingInterceptor());
            }
        });

        debugSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyDebugMode(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyDebugMode(true);
            }
        });

        xxtEncryptModeSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyXxtEncryptMode(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyXxtEncryptMode(true);
            }
        });

        adLogSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyAdLog(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyAdLog(true);
            }
        });

        umengLogSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyUmengLog(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyUmengLog(true);
            }
        });

        apiLogSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyApiLog(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyApiLog(true);
            }
        });

        appLogSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyAppLog(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyAppLog(true);
            }
        });

        adDebugDataSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView v) {
                applyDebugAdData(false);
            }

            @Override
            public void toggleToOn(SwitchView v) {
                applyDebugAdData(true);
            }
        });

        mediaDomainSpinner.setOnItemSelectedListener(onItemSelectedListener);
        appDomainSpinner.setOnItemSelectedListener(onItemSelectedListener);
        configDomainSpinner.setOnItemSelectedListener(onItemSelectedListener);

        modifyVisitDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String visitTotalDay = visitDayEdit.getText().toString();
                // Empty input shows the "enter a value" toast. Non-numeric input and values of 0
                // or below show the "enter a correct value" toast, and in both cases nothing is
                // saved.
                if (!TextUtils.isEmpty(visitTotalDay)) {
                    int visitDay;
                    try {
                        visitDay = Integer.parseInt(visitTotalDay);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(DeveloperActivity.this, "请输入要修改的正确值");
                        return;
                    }
                    if (visitDay <= 0) {
                        ToastUtil.showToast(DeveloperActivity.this, "请输入要修改的正确值");
                        return;
                    }

                    try {
                        String deviceInitInfo = BBDeveloper.getInstance().getDeviceInitInfo();
                        // With no stored device-init info, the click does nothing and no toast is
                        // shown.
                        if (!TextUtils.isEmpty(deviceInitInfo)) {
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
                            }.getType());

                            // Only keys already in the stored JSON are rewritten, matched without
                            // regard to case; a missing key is not added.
                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if (entry.getKey().equalsIgnoreCase("deviceRegister")) {//注册时间
                                    //注册时间 = 当前日期 - （修改的访问时间 - 1）
                                    Date modifyVisitDay = DateUtil.addToDate(new Date(System.currentTimeMillis()), Calendar.DAY_OF_MONTH, -(visitDay - 1));
                                    long time = modifyVisitDay.getTime();
                                    map.put("deviceRegister", time + "");
                                } else if (entry.getKey().equalsIgnoreCase("visitTotalDay")) {//访问总天数
                                    // Stores the raw text as typed, not the parsed int.
                                    map.put("visitTotalDay", visitTotalDay);
                                }
                            }
                            saveDeviceInitInfo(map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(DeveloperActivity.this, "请输入要修改的值");
                }
            }
        });

        modifyActiveVisitDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String visitDay = activeVisitDayEdit.getText().toString();
                if (!TextUtils.isEmpty(visitDay)) {
                    int activeVisitDay;
                    try {
                        // Only parsing is checked here; zero and negative values are accepted and
                        // handled by the loop below.
                        activeVisitDay = Integer.parseInt(visitDay);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(DeveloperActivity.this, "请输入要修改的正确值");
                        return;
                    }

                    try {
                        String deviceInitInfo = BBDeveloper.getInstance().getDeviceInitInfo();
                        if (!TextUtils.isEmpty(deviceInitInfo)) {
                            Gson gson = new Gson();
                            Map<String, String> map = gson.fromJson(deviceInitInfo, new TypeToken<Map<String, String>>() {
                            }.getType());

                            for (Map.Entry<String, String> entry : map.entrySet()) {
                                if (entry.getKey().equalsIgnoreCase("visitLastDay")) {
                                    //近30天的访问记录，前 activeVisitDay 天标记为1
                                    StringBuilder builder = new StringBuilder();
                                    // Builds a 30-character flag string whose first activeVisitDay
                                    // positions are '1'. For example, 5 gives five 1s followed by
                                    // 25 0s, 0 or below gives all 0s, and 30 or more gives all 1s.
                                    for (int i = 0; i < 30; i++) {
                                        if (activeVisitDay <= 0) {
                                            builder.append("0");
                                        } else {
                                            if (i < activeVisitDay) {
                                                builder.append("1");
                                            } else {
                                                builder.append("0");
                                            }
                                        }
                                    }
                                    map.put("visitLastDay", builder.toString() + "");
                                }
                            }
                            saveDeviceInitInfo(map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(DeveloperActivity.this, "请输入要修改的值");
                }
            }
        });

        modifyBcpVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bcpVersion = bcpVersionEdit.getEditableText().toString();
                // Saves the text as typed, and an empty field stores an empty string.
                BBDeveloper.getInstance().setBcpAppVersion(bcpVersion);
            }
        });

        deviceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeveloperActivity.this, ChangeDeviceInfoActivity.class);
                // Hands over the shared list, which reflects the latest saveDeviceInitInfo call.
                intent.putExtra("list", (Serializable) list);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        globalConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeveloperActivity.this, GlobalConfigActivity.class);
                // Forwards all extras this screen was opened with, such as fromWhere and the push
                // values, to the next screen.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
        });

        networkErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeveloperActivity.this, NetworkErrorLogActivity.class);
                if (getIntent() != null && getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
        });

        scanGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the interface's default methods, so the scan result is not handled
                // here beyond the forwarding in onActivityResult.
                IScanResultListener listener = new IScanResultListener() {
                };
                ScanAccessHelper.startGameScan(DeveloperActivity.this, listener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to ScanAccessHelper, with null as the last argument.
        ScanAccessHelper.forwardActivityResult(DeveloperActivity.this, requestCode, resultCode, data, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Together these flags let the layout draw under a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.developer_activity_developer);
        developerSwitch = findViewById(R.id.developer_sv_developer);
        xxtEncryptModeSwitch = findViewById(R.id.developer_sv_xxt_encrypt_mode);
        debugSwitch = findViewById(R.id.developer_sv_isdebug);
        adLogSwitch = findViewById(R.id.developer_sv_ad_log);
        umengLogSwitch = findViewById(R.id.developer_sv_umeng_log);
        apiLogSwitch = findViewById(R.id.developer_sv_api_log);
        appLogSwitch = findViewById(R.id.developer_sv_app_log);
        adDebugDataSwitch = findViewById(R.id.developer_sv_ad_debug_data);
        otherRecyclerView = findViewById(R.id.developer_rv_others);
        valuesRecyclerView = findViewById(R.id.developer_rv_values);
        imeiEdit = findViewById(R.id.developer_et_imei);
        openIdEdit = findViewById(R.id.developer_et_openid);
        androidIdEdit = findViewById(R.id.developer_et_android_id);

        mediaDomainSpinner = findViewById(R.id.developer_sp_media_domain_url);
        appDomainSpinner = findViewById(R.id.developer_sp_app_domain_url);
        configDomainSpinner = findViewById(R.id.developer_sp_config_domain_url);
        visitDayEdit = findViewById(R.id.et_modify_visit_day);
        modifyVisitDayButton = findViewById(R.id.btn_modify_visit_day);
        activeVisitDayEdit = findViewById(R.id.et_modify_active_visit_day);
        modifyActiveVisitDayButton = findViewById(R.id.btn_modify_active_visit_day);

        bcpVersionEdit = findViewById(R.id.et_modify_bcp_version);
        modifyBcpVersionButton = findViewById(R.id.btn_modify_bcp_version);
        pushTokenText = findViewById(R.id.developer_push_token);
        deviceInfoButton = findViewById(R.id.btn_device_info);
        globalConfigButton = findViewById(R.id.btn_global_config);
        networkErrorButton = findViewById(R.id.btn_network_error);
        cookieInfoHeadText = findViewById(R.id.tv_cookie_info_head);
        cookieInfoText = findViewById(R.id.tv_cookie_info);
        scanGameButton = findViewById(R.id.btn_scan_game);

        // Every view must be bound before these two calls, because both write to the views;
        // loading push and cookie info first also means fromWhere 1 sets up developer mode before
        // setupSettings reads the bean.
        loadPushAndCookieInfo();
        setupSettings();
    }

    @Override
    protected void onDestroy() {
        // Cached files and the CacheClient cache are dropped only when a domain spinner selection
        // happened during this screen's lifetime.
        if (domainChanged) {
            FileUtils.delete(getExternalCacheDir());
            CacheClient.getInstance().clear();
        }
        super.onDestroy();
    }
}
