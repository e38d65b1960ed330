/*
 * Routes audio calls that arrive by method name with a JSON string parameter to the
 * AudioServiceImpl delegate, which owns every player. Each call gets its answer through the
 * InvokeResult: a success value, or an error coded "PARAM" when the parameter cannot be read, or
 * "ERROR" when creation fails. Most branches first pull the "id" field with getAudioId and stop
 * early if it comes back empty. The lifecycle hooks onPause, onResume and onDestroy, and
 * setDestFolder, are called directly rather than through onMethodCall, and they are forwarded
 * unchanged. A method name that matches no branch gets no reply.
 */
package com.ralbetec.android.game.adapter.audio;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.util.GsonUtils;

import java.io.IOException;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.ServiceChannel;

import org.json.JSONObject;

/**
 * @描述 音频服务（不支持网络播放）
 */
public class AudioService implements MethodCallHandler, IAudioService {

    /**
     * Sole delegate; every IAudioService method below forwards to it, so all player state and the
     * 32-instance limit live there.
     */
    private AudioServiceImpl audioServiceImpl;

    public AudioService(String gameId, ServiceChannel serviceChannel) {
        audioServiceImpl = new AudioServiceImpl(gameId, serviceChannel);
    }

    /**
     * Each branch parses its own fields from param and answers at most once; for methods that
     * return nothing, success is sent with null.
     */
    @Override
    public void onMethodCall(String method, String param, InvokeResult invokeResult) {
        try {
            if (method.equals("createSync")) {
                // The whole parameter string is mapped onto GameAudioBean; a result of null is
                // answered with a PARAM error.
                GameAudioBean gameAudioBean = GsonUtils.fromJson(param, GameAudioBean.class);
                if (gameAudioBean == null && invokeResult != null) {
                    invokeResult.error("PARAM", "创建音频实例参数获取失败", null);
                    return;
                }
                String id = "";
                try {
                    // Returns the new player's id. InvokeFailException covers a null bean, an
                    // empty src and a full cache of 32. IOException covers a src that resolves
                    // outside the resource folder, a missing file, or a failure in setDataSource
                    // or prepare. Both exceptions are sent to upBugly and answered with an ERROR.
                    id = createSync(gameAudioBean);
                    if (invokeResult != null) {
                        invokeResult.success(id);
                    }
                } catch (InvokeFailException exception) {
                    BBGame.getInstance().upBugly(exception);
                    if (invokeResult != null) {
                        invokeResult.error("ERROR", "创建音频实例ID失败", exception.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    BBGame.getInstance().upBugly(e);
                    if (invokeResult != null) {
                        invokeResult.error("ERROR", "创建音频实例ID失败", "IO异常 " + e.getMessage());
                    }
                }
            } else if (method.equals("getDuration")) {

                // An empty id means either parsing failed or the id field itself was empty; both
                // get a single PARAM error here.
                String id = getAudioId(param, null, "获取音频时长参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    if (invokeResult != null) {
                        invokeResult.error("PARAM", "获取音频时长参数获取失败", null);
                    }
                    return;
                }
                // Milliseconds from MediaPlayer, sent back as a decimal string, for example
                // "12345"; an id that is not in the cache yields "0".
                long duration = getDuration(id);
                if (invokeResult != null) {
                    invokeResult.success(duration + "");
                }

            } else if (method.equals("getCurrentTime")) {

                // On a parse failure getAudioId has already sent the PARAM error, so this return
                // only avoids calling the player with an empty id.
                String id = getAudioId(param, invokeResult, "获取音频实时播放位置参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                long time = getCurrentTime(id);
                if (invokeResult != null) {
                    invokeResult.success(time + "");
                }
            } else if (method.equals("play")) {
                String id = getAudioId(param, invokeResult, "音频播放参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                play(id);
                if (invokeResult != null) {
                    invokeResult.success(null);
                }
            } else if (method.equals("pause")) {
                String id = getAudioId(param, invokeResult, "音频暂停参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                pause(id);
                if (invokeResult != null) {
                    invokeResult.success(null);
                }
            } else if (method.equals("stop")) {
                String id = getAudioId(param, invokeResult, "音频终止参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                stop(id);
                if (invokeResult != null) {
                    invokeResult.success(null);
                }
            } else if (method.equals("destroy")) {
                String id = getAudioId(param, invokeResult, "音频销毁参数获取失败");
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                destroy(id);
                if (invokeResult != null) {
                    invokeResult.success(null);
                }
            } else if (method.equals("seek")) {
                try {
                    // The id is checked before position is read, so a bad id produces exactly one
                    // error (from getAudioId) and never reaches the catch below.
                    String id = getAudioId(param, invokeResult, "进度跳转参数获取失败");
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    // The parameter is parsed a second time for position; if the field is missing
                    // or not numeric, getLong throws, and the catch answers PARAM.
                    seek(id, jsonObject.getLong("position"));
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (invokeResult != null) {
                        invokeResult.error("PARAM", "进度跳转参数获取失败", null);
                    }
                }
            } else if (method.equals("setLoop")) {
                try {
                    String id = getAudioId(param, invokeResult, "修改循环模式参数获取失败");
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    // org.json getBoolean also accepts the strings "true" and "false"; any other
                    // value throws and is answered as PARAM.
                    setLoop(id, jsonObject.getBoolean("loop"));
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (invokeResult != null) {
                        invokeResult.error("PARAM", "修改循环模式参数获取失败", null);
                    }
                }
            } else if (method.equals("setVolume")) {
                try {
                    String id = getAudioId(param, invokeResult, "修改音频音量参数获取失败");
                    if (TextUtils.isEmpty(id)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(param);
                    // The value is passed through as a double; the delegate narrows it to float
                    // for both channels.
                    setVolume(id, jsonObject.getDouble("volume"));
                    if (invokeResult != null) {
                        invokeResult.success(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (invokeResult != null) {
                        invokeResult.error("PARAM", "修改音频音量参数获取失败", null);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建音频实例。
     *
     * @return audioId
     */
    @Override
    public String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException {
        return audioServiceImpl.createSync(gameAudioBean);
    }

    @Override
    public void destroy(String audioId) {
        audioServiceImpl.destroy(audioId);
    }

    @Override
    public long getCurrentTime(String audioId) {
        return audioServiceImpl.getCurrentTime(audioId);
    }

    @Override
    public long getDuration(String audioId) {
        return audioServiceImpl.getDuration(audioId);
    }

    @Override
    public void onDestroy() {
        // The delegate's method is spelled onDestory; it stops and releases every player and
        // detaches the event channel.
        audioServiceImpl.onDestory();
    }

    /**
     * The host calls this directly; the delegate pauses only players that are playing, so that
     * onResume can restart exactly those.
     */
    public void onPause() {
        audioServiceImpl.onPause();
    }

    public void onResume() {
        audioServiceImpl.onResume();
    }

    @Override
    public void pause(String audioId) {
        audioServiceImpl.pause(audioId);
    }

    @Override
    public void play(String audioId) {
        audioServiceImpl.play(audioId);
    }

    @Override
    public void seek(String audioId, long position) {
        audioServiceImpl.seek(audioId, position);
    }

    /**
     * Must be set before any createSync, because each src is resolved against this folder and
     * checked to stay inside it.
     */
    public void setDestFolder(String destFolder) {
        audioServiceImpl.setDestFolder(destFolder);
    }

    @Override
    public void setLoop(String audioId, boolean loop) {
        audioServiceImpl.setLoop(audioId, loop);
    }

    @Override
    public void setVolume(String audioId, double volume) {
        audioServiceImpl.setVolume(audioId, volume);
    }

    @Override
    public void stop(String audioId) {
        audioServiceImpl.stop(audioId);
    }

    /**
     * Returns "" when params is not valid JSON or has no "id", after replying PARAM with the given
     * message if invokeResult is non-null. An "id" that is present but empty also returns "", with
     * no reply from here.
     */
    private String getAudioId(String params, InvokeResult invokeResult, String message) {
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            id = jsonObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
            if (invokeResult != null) {
                invokeResult.error("PARAM", message, null);
            }
        }

        return id;
    }
}
