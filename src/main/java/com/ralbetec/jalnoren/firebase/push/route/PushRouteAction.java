package com.ralbetec.jalnoren.firebase.push.route;

/**
 * Description:跳转行为命名<br>
 */
public @interface PushRouteAction {
}
