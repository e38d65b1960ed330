// Stand-in for the InMobi SDK's InMobiAdRequestStatus (com.inmobi.ads, not served): why a request
// failed. This stand-in's only failure is NO_FILL.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    public enum StatusCode {
        NO_FILL
    }

    private final StatusCode statusCode;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "Ad request successful but no ad served.";
    }
}
