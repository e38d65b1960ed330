/*
 * Declares an empty package-private subclass of PriorityTaskCompleteCallback.
 */
package com.ralbetec.jalnoren.core.service.util.processchain.priority;

class PriorityTasker$1$1 extends PriorityTaskCompleteCallback {
}
