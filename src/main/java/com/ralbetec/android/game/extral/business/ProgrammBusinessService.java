/*
 * Handles business calls by method name. Names accepted by the inherited contain check go to
 * BaseBusinessService, and this class serves getMiniAppInfo and setAdVisibility itself. Those two
 * calls need a business service that implements IProgrammBusinessService; the constructor keeps
 * that typed reference and caches whether host purchase pages are supported. Without it, both
 * calls still answer success, so callers get a reply.
 */
package com.ralbetec.android.game.extral.business;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.business.BaseBusinessService;
import com.ralbetec.android.game.adapter.business.IBaseBusinessService;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 业务服务实现
 */
public final class ProgrammBusinessService extends BaseBusinessService implements MethodCallHandler2 {
    /**
     * Null unless the wrapped service implements IProgrammBusinessService.
     */
    private IProgrammBusinessService mSuperBusinessService;
    //是否支持宿主跳转订单界面
    private boolean isSupportHostPurchasePage = false;

    public ProgrammBusinessService(IBaseBusinessService businessService) {
        super(businessService);
        if (businessService instanceof IProgrammBusinessService) {
            mSuperBusinessService = (IProgrammBusinessService) businessService;
            // Read once here, so later changes in the service are not reflected by this class's
            // isSupportHostPurchasePage().
            isSupportHostPurchasePage = mSuperBusinessService.isSupportHostPurchasePage();
        }
    }

    @Override
    public void onMethodCall(String method, String paramStr, InvokeResult result) {
        // Methods the base class reports through contain take precedence over the cases below.
        if (contain(method)) {
            super.onMethodCall(method, paramStr, result);
            return;
        }
        switch (method) {
            case "getMiniAppInfo":
                // Both the typed service and a result are needed; if the service is missing but a
                // result exists, the else branch answers success(null).
                if (mSuperBusinessService != null && result != null) {
                    SimpleGameBean simpleGameBean = mSuperBusinessService.getMiniAppInfo();
                    if (simpleGameBean != null) {
                        // Unlike the cached field, this flag is read fresh from the service and
                        // written onto the bean before the map is built.
                        simpleGameBean.setSupportHostPurchasePage(mSuperBusinessService.isSupportHostPurchasePage());
                    }
                    Map<String, Object> data = new HashMap<>();
                    // A null bean leaves the map empty, so the caller receives the JSON form of an
                    // empty map rather than null.
                    if (simpleGameBean != null) {
                        data.put("ageGroup", BBGame.getInstance().getAgeGroup());
                        data.put("appName", simpleGameBean.getName());
                        data.put("programId", simpleGameBean.getGameId());
                        data.put("versionCode", simpleGameBean.getVerID());
                        data.put("versionName", simpleGameBean.getVersion());
                        data.put("isVipProgram", simpleGameBean.isVip());
                        data.put("isSupportHostPurchasePage", simpleGameBean.isSupportHostPurchasePage());
                    }
                    result.success(GsonUtils.toJson(data));
                    if (BBGame.getInstance().isDebug()) {
                        L.log("自研--", GsonUtils.toJson(data));
                    }
                } else {
                    if (result != null) {
                        result.success(null);
                    }
                }
                break;
            case "setAdVisibility":
                // Stays false when parsing fails or the "visible" key is missing, so bad input is
                // forwarded as setAdVisibility(false).
                boolean visible = false;
                try {
                    JSONObject jsonObject = new JSONObject(paramStr);
                    visible = jsonObject.optBoolean("visible");
                } catch (JSONException e) {
                    L.error("onMethodCall: BusinessService解析参数失败:" + e.getMessage());
                }
                if (mSuperBusinessService != null) {
                    mSuperBusinessService.setAdVisibility(visible);
                }
                if (result != null) {
                    result.success(null);
                }
                break;
            default:
                if (result != null) {
                    result.notImplemented();
                }
        }
    }

    @Override
    public int getVersion() {
        return 4;
    }

    /**
     * Returns the value cached in the constructor, which is false when the wrapped service is not
     * an IProgrammBusinessService.
     */
    public boolean isSupportHostPurchasePage() {
        return isSupportHostPurchasePage;
    }
}
