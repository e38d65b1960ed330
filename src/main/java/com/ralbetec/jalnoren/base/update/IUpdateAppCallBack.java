/*
 * Single-method callback an implementer uses to be told something has finished.
 */
package com.ralbetec.jalnoren.base.update;

public interface IUpdateAppCallBack {

    void finish();
}
