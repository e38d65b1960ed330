/*
 * Forwards each incoming protocol string, which may be null, through BBRoute("1").link(...).go()
 * and returns the string that yields.
 */
package com.jalnoren.bbmodule.system.route

import com.ralbetec.jalnoren.engine.template.IProtocolHandler

/**
 * Cocos 协议分发器
 */
class CocosProtocolHandler : IProtocolHandler {

    override fun dispatchProtocol(value: String?): String {
        return BBRoute("1").link(value).go()
    }

}
