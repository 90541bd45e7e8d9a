// Stand-in for Google Mobile Ads: InitializationStatus (the result handed to OnInitializationCompleteListener).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads.initialization;

/** The start-up result; there are no adapters here to report on. */
public class InitializationStatus {
}
