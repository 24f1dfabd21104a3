// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsAdSDK: hands out the loader of placeholder ads.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
