package com.ralbetec.jalnoren.android.startup;

/**
 * Posted once the start-up config request has answered, whether it succeeded or failed; only its
 * type matters to receivers.
 */
public class VerDataEvent {
}
