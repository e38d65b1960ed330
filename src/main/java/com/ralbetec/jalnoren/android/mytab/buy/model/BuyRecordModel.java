package com.ralbetec.jalnoren.android.mytab.buy.model;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Data model of the purchase record tab; the tab requests nothing through it yet.
 */
public class BuyRecordModel extends BaseModel {
}
