// Stand-in for Google Mobile Ads: AdRequest (a request, with optional network extras).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import android.os.Bundle;

/** One ad request. */
public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
    }

    /** The extras added to the request, or null when none were. */
    public Bundle getNetworkExtrasBundle() {
        return networkExtras;
    }

    public static class Builder {
        private Bundle networkExtras;

        public Builder() {
        }

        public Builder addNetworkExtrasBundle(Bundle extras) {
            networkExtras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
