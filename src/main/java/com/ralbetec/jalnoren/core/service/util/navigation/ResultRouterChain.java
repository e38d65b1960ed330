/*
 * Declares a public class whose only member is an empty nested interface.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

public class ResultRouterChain {

	public interface Action {
	}

}
