// Stand-in for the Google Mobile Ads request (see AdView): with no ad server, it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {
		public Builder addTestDevice(String device_id) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
