// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's VideoConfiguration: video settings, which the
// placeholder ads (no video) ignore.
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
