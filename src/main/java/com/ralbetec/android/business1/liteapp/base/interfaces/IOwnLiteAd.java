/*
 * Service type with no members of its own beyond getServiceName.
 */
package com.ralbetec.android.business1.liteapp.base.interfaces;

public interface IOwnLiteAd extends IService{

}
