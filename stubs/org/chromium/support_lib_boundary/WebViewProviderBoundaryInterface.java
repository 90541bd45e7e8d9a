// Stand-in for the Chromium support-library boundary interface of a WebView provider (no members are called).
package org.chromium.support_lib_boundary;

/**
 * Empty in this stub, unlike the Chromium interface, which declares provider methods.
 */
public interface WebViewProviderBoundaryInterface {
}
