/*
 * Messaging contract whose onMessage is called by FirebaseUtils.init after the service's init.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

public interface IFirebaseMessage {

    void onMessage();

}
