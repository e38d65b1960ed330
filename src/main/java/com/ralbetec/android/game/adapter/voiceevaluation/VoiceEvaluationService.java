/*
 * Routes method calls by name to an IVoiceEvaluation and answers each one through InvokeResult.
 * startWordEval reads text and language from the JSON arguments, creates a random request id,
 * returns that id to the caller and then starts evaluation with it. stopWordEval stops evaluation
 * and reports success with no payload. Any other name is reported as not implemented, and
 * onDestroy passes teardown on to the evaluator.
 */
package com.ralbetec.android.game.adapter.voiceevaluation;

import java.util.UUID;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 语音评测(路由)
 * 类名: VoiceEvaluationService
 **/
public class VoiceEvaluationService implements MethodCallHandler, MethodCallHandler2 {

    private IVoiceEvaluation mIVoiceEvaluation;

    public VoiceEvaluationService(IVoiceEvaluation mIVoiceEvaluation) {
        this.mIVoiceEvaluation = mIVoiceEvaluation;
    }



    /**
     * 解析json参数下的key对应的值
     *
     * @param arguments json
     * @param key       json对应的key
     * @return
     */
    protected String getValue(String arguments, String key) {
        // Missing keys and malformed JSON both yield an empty string; malformed JSON is also
        // logged.
        String value = "";
        try {
            JSONObject argsJson = new JSONObject(arguments);
            value = argsJson.optString(key);
        } catch (JSONException e) {
            L.error("onMethodCall: NavigationService解析参数失败:" + e.getMessage());
        }

        return value;
    }

    @Override
    public void onDestroy() {
        if(mIVoiceEvaluation!=null){
            mIVoiceEvaluation.onDestroy();
        }
    }
    @Override
    public void onMethodCall(String methodName, String arguments, InvokeResult result) {
        switch (methodName) {
            case "startWordEval":
                if(mIVoiceEvaluation!=null){
                    String text = getValue(arguments, "text");
                    String language = getValue(arguments, "language");
                    // The success reply is sent before startWordEval runs, so the caller has the
                    // id even if starting fails afterwards.
                    String mRequestId = UUID.randomUUID().toString();
                    result.success("{ \"requestId\": \"" + mRequestId + "\" }");
                    mIVoiceEvaluation.startWordEval(text,language,mRequestId);
                }else {
                    // Without an evaluator, both start and stop answer with an error, so no call
                    // is left without a reply.
                    result.error("语音评测", "未初始化IVoiceEvaluation", "");
                }
                break;
            case "stopWordEval":
                if(mIVoiceEvaluation!=null){
                    mIVoiceEvaluation.stopWordEval();
                    result.success(null);
                }else {
                    result.error("语音评测", "未初始化IVoiceEvaluation", "");
                }
                break;
            default:
                result.notImplemented();
                break;
        }

    }




    /**
     * Reports version 1 for this handler.
     */
    @Override
    public int getVersion() {
        //当前版本为1
        return 1;
    }
}
