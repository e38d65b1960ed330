/*
 * Declares an IFirebaseDynamicLink implementation whose private constructor stops outside code
 * from creating it.
 */
package com.ralbetec.jalnoren.firebase.dynamiclink;

import com.ralbetec.jalnoren.firebase.interfaces.IFirebaseDynamicLink;

public class FirebaseDynamicLinkWrapper implements IFirebaseDynamicLink {
    private FirebaseDynamicLinkWrapper() {}
}
