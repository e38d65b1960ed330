/*
 * Declares an empty public class in the api package, with no members.
 */
package com.ralbetec.jalnoren.core.service.util.processchain.api;

public class Tasker {
}
