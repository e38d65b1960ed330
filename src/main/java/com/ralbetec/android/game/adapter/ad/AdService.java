/*
 * Routes the ad channel's method calls to an injected IAdService. createBanner checks the banner
 * rectangle against the app screen and its alignment strings before asking the service for a code
 * id, and replies with errors on any failure. show, hide and destroy read an id and forward it,
 * and disableReservedAd posts a game-load event. These four always reply success, even without a
 * service. Method names that are not listed get no reply.
 */
package com.ralbetec.android.game.adapter.ad;

import android.text.TextUtils;

import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.bean.GameLoadEvent;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

public class AdService implements MethodCallHandler, MethodCallHandler2 {
    private IAdService iAdService;

    public AdService(IAdService iAdService) {
        this.iAdService = iAdService;
    }

    @Override
    public void onMethodCall(String methodName, String params, InvokeResult result) {
        if(methodName.equals("createBanner")) {
            // A null bean means the params could not be parsed into an AdPositionBean.
            AdPositionBean b = GsonUtils.fromJson(params, AdPositionBean.class);
            if(b == null){
                if(result!=null){
                    result.error("PARAM","广告坐标参数获取失败",null);
                }
                return;
            }
            // The left and top edges must lie on screen; a left of -1 is rejected here.
            if(b.left < 0 || b.top < 0){
                result.error("PARAM","广告坐标参数传递错误","左上超出屏幕");
                return;
            }
            // The right and bottom edges must fit the app screen. For example, with sw = 1080 a
            // right edge of 1100 fails, while a right edge of exactly 1080 passes.
            int sw = ScreenUtils.getAppScreenWidth();
            int sh = ScreenUtils.getAppScreenHeight();
            if(b.right > sw || b.bottom > sh){
                result.error("PARAM", "广告坐标参数传递错误","右下超出屏幕 sw = "+sw+", sh = "+sh);
                return;
            }
            if(TextUtils.isEmpty(b.horizontalAlign)||TextUtils.isEmpty(b.verticalAlign)){
                result.error("PARAM","广告坐标参数传递错误","未传递水平或垂直对齐方式");
                return;
            }
            // Besides empty strings, the literal text "null" is also rejected as an alignment.
            if("null".equals(b.horizontalAlign)||"null".equals(b.verticalAlign)){
                result.error("PARAM","广告坐标参数传递错误","水平或垂直对齐方式为null");
                return;
            }
            // The code id returned by the service becomes the success value, and an
            // InvokeFailException becomes a PARAM error carrying its message.
            if (iAdService != null)
                try {
                    String codeId = iAdService.createBanner(b);
                    if(result!=null) {
                        result.success(codeId);
                    }
                } catch (InvokeFailException e) {
                    e.printStackTrace();
                    if(result!=null) {
                        result.error("PARAM", "广告位创建失败！",e.getMessage());
                    }
                }
            else{
                if(result!=null) {
                    result.error("NO SERVICE","无广告服务注入，无法创建广告位",null);
                }
            }
        }else if(methodName.equals("show")){
            String id = "";
            if (iAdService != null) {
                try {
                    // If the params are not valid JSON, or have no id, the id stays "" and the
                    // call is still forwarded.
                    id = new JSONObject(params).optString("id");
                } catch (JSONException e) {
                    L.log("onMethodCall: BusinessService解析参数失败:"+e.getMessage());
                }
                iAdService.showBanner(id);
            }
            if(result!=null) {
                result.success(null);
            }
        }else if(methodName.equals("hide")){
            String id = "";
            if (iAdService != null) {
                try {
                    id = new JSONObject(params).optString("id");
                } catch (JSONException e) {
                    L.log("onMethodCall: BusinessService解析参数失败:"+e.getMessage());
                }
                iAdService.hideBanner(id);
            }
            if(result!=null) {
                result.success(null);
            }
        }else if(methodName.equals("destroy")){
            String id= "";
            if (iAdService != null) {
                try {
                    id = new JSONObject(params).optString("id");
                } catch (JSONException e) {
                    L.log("onMethodCall: BusinessService解析参数失败:"+e.getMessage());
                }
                iAdService.destroyBanner(id);
            }
            if(result!=null) {
                result.success(null);
            }
        }else if (methodName.equals("disableReservedAd")){
            if (iAdService != null) {
                //取消预留广告
                EventBus.getDefault().post(new GameLoadEvent(5));
            }
            if(result!=null) {
                result.success(null);
            }
        }
    }

    @Override
    public void onDestroy(){
        // After this, createBanner replies NO SERVICE and the other calls reply success without
        // forwarding.
        iAdService = null;
    }

    @Override
    public int getVersion() {
        // Fixed at 2, unlike AccountService, which takes its version from the host.
        return 2;
    }
}
