/*
 * Exposes audio recording to the game protocol: constructing it initialises the upload manager,
 * start and stop hand their work to AudioRecordManager through Utils.runOnUiThread, and stop
 * returns a JSON object whose audioFilePath comes from AudioFileFunc.
 */
package com.ralbetec.android.protocolagent.implementation.record;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.gameprotocol.interfaces.IAudioRecordRouteService;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录音功能实现
 */
public class AudioRecordRouteService implements IAudioRecordRouteService {
  /**
   * Evaluated once when the class loads, so BBModuleManager must already hold a context by then.
   */
  public static final String RECORD_DIR=BBModuleManager.getContext().getFilesDir().getAbsolutePath()+"/record";

  private boolean recording=false;

  public AudioRecordRouteService(){
    initUploadManager();
  }

  @Override
  public List getRecordDecibelsList() {
    return AudioRecordManager.INSTANCE.getDecibelHistorySnapshot();
  }

  @Override
  public boolean startRecordDecibels(int interval, int maxLength, String fileName) {
    Utils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AudioRecordManager.INSTANCE.start(fileName,interval,maxLength);
      }
    });
    // Reports success straight away, without waiting for the posted start to run.
    return true;
  }


  public void initUploadManager() {
    RecordUploadManager.getInstance().init(BBModuleManager.getContext());
  }

  @Override
  public String stopRecordDecibels() {

    Utils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        AudioRecordManager.INSTANCE.stop();
      }
    });

    // The path is read right after the stop is posted, so it is whatever AudioFileFunc reports at
    // that moment.
    Map<String,String> map = new HashMap();
    map.put("audioFilePath",AudioFileFunc.getAudioFilePath());

    return GsonUtils.toJson(map);
  }
}
