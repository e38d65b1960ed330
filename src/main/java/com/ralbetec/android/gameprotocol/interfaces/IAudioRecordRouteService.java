package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

import java.util.List;

/**
 * 录音组件接口
 */
public interface IAudioRecordRouteService extends IService {

    /**
     * 开始录音并记录分贝
     *
     * @param interval      多少毫秒记录一次分贝
     * @param maxLength     分贝记录保留的条数
     * @param audioFileName 录音文件名称
     */
    boolean startRecordDecibels(int interval, int maxLength, String audioFileName);

    /**
     * Raw List: this interface fixes no element type, so callers cast elements themselves.
     */
    List getRecordDecibelsList();

    /**
     * 停止录音，返回 {"audioFilePath": 录音文件路径}
     */
    String stopRecordDecibels();

}
