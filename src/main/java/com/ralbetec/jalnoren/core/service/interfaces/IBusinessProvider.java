/*
 * Marker provider type that adds no methods to the routing provider contract.
 */
package com.ralbetec.jalnoren.core.service.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBusinessProvider extends IProvider {

}
