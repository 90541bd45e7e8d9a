// Stand-in for Google Mobile Ads: RequestConfiguration (test device ids).
// A plain stand-in for Google Mobile Ads: no network, ad services are not rebuilt; loads succeed at once on the main looper and nothing is drawn.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Settings applied to every request; here the test device ids. */
public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(Builder builder) {
        testDeviceIds = new ArrayList<String>(builder.testDeviceIds);
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<String>(testDeviceIds);
    }

    public static class Builder {
        private final List<String> testDeviceIds = new ArrayList<String>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null)
                testDeviceIds.addAll(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
