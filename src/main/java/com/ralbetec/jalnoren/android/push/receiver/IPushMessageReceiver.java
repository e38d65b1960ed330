package com.ralbetec.jalnoren.android.push.receiver;

/**
 * <p>
 * Description：IPushMessageReceiver 每个推送要实现的接口<br>
 */
public interface IPushMessageReceiver {
}
