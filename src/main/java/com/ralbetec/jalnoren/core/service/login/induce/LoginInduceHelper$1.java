/*
 * Package-private class implementing ILoginResult that adds no members of its own.
 */
package com.ralbetec.jalnoren.core.service.login.induce;

import com.ralbetec.jalnoren.core.service.login.ILoginResult;

class LoginInduceHelper$1 implements ILoginResult {
}
