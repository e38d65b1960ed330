package com.ralbetec.android.gameprotocol.interfaces;

import com.ralbetec.android.gameengine.base.business.ifs.IService;

/**
 * Results are read by polling getEvaluationResult, since no callback is declared.
 */
public interface ISoundEvaluationService extends IService {

    void startEvaluation(String soundPath);

    void cancel();

    boolean isEvaluating();

    String getEvaluationResult();

    void pauseEvaluation();

    void resumeEvaluation();

    void stop();

    void release();
}
