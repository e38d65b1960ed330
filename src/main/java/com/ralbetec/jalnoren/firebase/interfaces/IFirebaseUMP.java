package com.ralbetec.jalnoren.firebase.interfaces;

/**
 * UMP相关处理类
 */
public interface IFirebaseUMP {

}
