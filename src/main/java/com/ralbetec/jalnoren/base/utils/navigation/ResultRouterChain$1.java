/*
 * Subclass of the process-chain Process type that adds no members.
 */
package com.ralbetec.jalnoren.base.utils.navigation;

import com.ralbetec.jalnoren.core.service.util.processchain.Process;

class ResultRouterChain$1 extends Process{}
