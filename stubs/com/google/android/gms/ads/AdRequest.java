// Stand-in for Google Mobile Ads: AdRequest (one request; nothing is sent, so network extras are not kept).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import android.os.Bundle;

/** One ad request. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        /** Nothing is sent here, so the extras go nowhere. */
        public Builder addNetworkExtrasBundle(Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
