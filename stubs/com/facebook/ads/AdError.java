// Stand-in for Audience Network's AdError: why the plain ad service could not serve an ad.
package com.facebook.ads;

public class AdError {
    final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
