// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's AdParam: the parameters of an ad request (none are set here).
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
