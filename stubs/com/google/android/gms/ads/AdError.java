// Stand-in for Google Mobile Ads: AdError (a code and a message).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

/** An ad error: a code and a message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
