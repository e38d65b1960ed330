/*
 * Receives a report code and a map of sample values to record.
 */
package com.ralbetec.jalnoren.network.sampling;

import java.util.Map;

public interface ISampling {

    void track(String reportCode, Map sampleMap);
}
