/*
 * Empty abstract base class with no fields or methods.
 */
package com.ralbetec.jalnoren.account;

public abstract class AccountBase {

}
