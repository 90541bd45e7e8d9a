// Stand-in for AndroidX WebKit's provider factory: creates the boundary provider for a WebView.
package androidx.webkit.internal;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderFactory {
    public static final WebViewProviderFactory INSTANCE = new WebViewProviderFactory();

    private WebViewProviderFactory() {
    }

    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return new WebViewProviderBoundaryInterface() {
        };
    }
}
