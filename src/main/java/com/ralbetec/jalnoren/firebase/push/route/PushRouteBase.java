/*
 * Declares an empty abstract base type with no members.
 */
package com.ralbetec.jalnoren.firebase.push.route;

public abstract class PushRouteBase {
}
