package com.ralbetec.android.account.ordercenter.bean;

/**
 * 一笔同步（补单）交易的结果；ISyncGoogleOrderCallBack 只把列表原样传出
 */
public class SyncTradeResultBean {
}
