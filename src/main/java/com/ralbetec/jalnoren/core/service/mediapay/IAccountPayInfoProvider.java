/*
 * Declares an ARouter provider for pay status: whether a video topic id is paid for, plus a
 * deprecated VIP check.
 */
package com.ralbetec.jalnoren.core.service.mediapay;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

@Keep
public interface IAccountPayInfoProvider extends IProvider {

    public boolean isPayedForVideoTopic(int videoTopicId);

    /**
     * 是否已经是VIP
     */
    @Deprecated
    public boolean isVip();

}
