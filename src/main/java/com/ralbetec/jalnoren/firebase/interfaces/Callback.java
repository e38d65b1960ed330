/*
 * A generic callback type over T that declares no methods.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

public interface Callback<T> {

}
