/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.ralbetec.jalnoren.core.service.login.induce;

public class LoginInduceHelper {


}
