// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsAdVideoPlayConfig (the app passes none).
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
}
