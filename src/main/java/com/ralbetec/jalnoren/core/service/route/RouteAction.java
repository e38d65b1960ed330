/*
 * Public class that declares no members.
 */
package com.ralbetec.jalnoren.core.service.route;

public class RouteAction {
}
