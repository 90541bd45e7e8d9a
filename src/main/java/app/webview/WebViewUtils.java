/*
 * Static WebView helpers: one reads the loaded WebView package by reflection on a framework class,
 * the other wraps a WebView's support-library provider in a PhotoRepository.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.internal.WebViewProviderFactory;

import java.lang.reflect.InvocationTargetException;

import gallery.PhotoRepository;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewUtils {
    public static final int DEFAULT_FLAGS = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }

    public static PackageInfo getWebViewPackageInfo()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The receiver is null because getLoadedPackageInfo is static; reflection failures surface
        // as the declared checked exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo")
                .invoke(null);
    }

    public static PhotoRepository wrapWebView(WebView webView) {
        WebViewProviderBoundaryInterface provider = WebViewProviderFactory.INSTANCE.createWebView(webView);
        PhotoRepository repository = new PhotoRepository();
        // The provider is kept in the repository's data field.
        repository.data = provider;
        return repository;
    }
}
