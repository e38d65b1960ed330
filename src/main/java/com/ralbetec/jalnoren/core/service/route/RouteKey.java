/*
 * Holder class whose only member is the empty nested PageType class.
 */
package com.ralbetec.jalnoren.core.service.route;

public class RouteKey {

    public static class PageType {
    }

}
