// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's AdSlot: an ad request (the placeholder loads
// need none of its settings).
package com.hihonor.adsdk.base;

public class AdSlot {
    public static class Builder {
        public Builder setSlotId(String slotId) {
            return this;
        }

        public Builder setLoadType(int loadType) {
            return this;
        }

        public Builder setTimeOutMillis(long millis) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
