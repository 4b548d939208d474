// Stand-in for the Google Mobile Ads request (see AdView): the test devices it names.
package com.google.android.gms.ads;

import java.util.ArrayList;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	ArrayList<String> test_devices = new ArrayList<String>();

	public static class Builder {
		AdRequest request = new AdRequest();

		public Builder addTestDevice(String device_id) {
			request.test_devices.add(device_id);
			return this;
		}

		public AdRequest build() {
			return request;
		}
	}
}
