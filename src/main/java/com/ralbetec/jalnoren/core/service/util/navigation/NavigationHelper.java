/*
 * Declares a package-private class that has no members and no behaviour.
 */
package com.ralbetec.jalnoren.core.service.util.navigation;

class NavigationHelper {
}
