package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;

/**
 * 录音组件接口
 */
public interface IAudioRecordRouteService extends IService {

    /**
     * 语音录制
     *
     * @param preTime            录制前预留时间
     * @param voiceLengthSeconds 录音时长
     * @param voicePath          录音保存路径
     */
    boolean saveRecord(int preTime, int voiceLengthSeconds, String voicePath);

    /**
     * Raw List: this interface fixes no element type, so callers cast elements themselves.
     */
    List getRecordList();

    String getRecordPath();

}
