/*
 * Declares an empty package-private subclass of the processchain Process class.
 */
package com.ralbetec.jalnoren.core.service.util.processchain.priority;

class PriorityTasker$1 extends com.ralbetec.jalnoren.core.service.util.processchain.Process {
}
