// Stand-in for Umeng's feedback service (not served by any reachable registry). There is no
// feedback server here: sync() has nothing to fetch, and FeedbackActivity keeps what is sent on
// the device.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
