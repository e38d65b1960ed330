package com.ralbetec.jalnoren.android.mytab.buy.model;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Data model of the album video tab; the tab requests nothing through it yet.
 */
public class BuyModel extends BaseModel {
}
