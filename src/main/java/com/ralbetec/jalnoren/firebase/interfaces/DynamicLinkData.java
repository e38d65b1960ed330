/*
 * An empty data class that declares no fields or methods.
 */
package com.ralbetec.jalnoren.firebase.interfaces;

public class DynamicLinkData {
}
