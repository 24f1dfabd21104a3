// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's DislikeInfo (a reason a user gives; none is given here).
package com.hihonor.adsdk.base.bean;

public class DislikeInfo {
}
