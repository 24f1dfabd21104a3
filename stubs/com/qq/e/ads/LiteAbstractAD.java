// Stand-in for the GDT (优量汇) ad SDK's com.qq.e.ads.LiteAbstractAD: the base of its ads.
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    /** True while the loaded ad can still be shown. */
    public abstract boolean isValid();
}
