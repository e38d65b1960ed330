/*
 * Declares an empty package-private subclass of the processchain Process class.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

class ResultRouterChain$1 extends com.ralbetec.jalnoren.core.service.util.processchain.Process {
}
