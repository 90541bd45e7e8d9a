// Stand-in for the Chromium support-library boundary interface of a WebView provider: bound to one WebView.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

public interface WebViewProviderBoundaryInterface {
    WebView getWebView();
}
