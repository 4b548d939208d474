// Stand-in for the Google Mobile Ads banner size (see AdView): its height.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);
	int height_dp;

	AdSize(int height_dp) {
		this.height_dp = height_dp;
	}
}
