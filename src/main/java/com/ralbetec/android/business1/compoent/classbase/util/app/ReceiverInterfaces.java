package com.ralbetec.android.business1.compoent.classbase.util.app;

/**
 * @describe 页面间传封装接口
 */
public interface ReceiverInterfaces {
    /**
     * 指令
     * @param command
     */
    public void onReceiveMessage(String command);

    /**
     * 数据
     * @param mark
     * @param dataMsg
     */
    public void onReceiveData(String mark,String dataMsg);
}
