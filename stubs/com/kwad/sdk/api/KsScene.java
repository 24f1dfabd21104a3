// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsScene: an ad request (how many ads).
package com.kwad.sdk.api;

public class KsScene {
    final int adNum;

    private KsScene(Builder builder) {
        adNum = builder.adNum;
    }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /** The placeholder ads open no page to come back from. */
        public Builder setBackUrl(String backUrl) {
            return this;
        }

        /** The placeholder ads fit any orientation. */
        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
