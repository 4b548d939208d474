/*
 * Shows a splash layout and, after a 2000 ms delay posted to a Handler, closes itself and opens
 * MainActivity.
 */
package com.lee.hanzibishun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class SplashActivity extends Activity {

	SplashHandler splash_timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		splash_timer = new SplashHandler();
		splash_timer.trigger();
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before the delay ends must not open the main screen.
		splash_timer.removeCallbacksAndMessages(null);
		splash_timer = null;
	}
	
	public class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			SplashActivity.this.finish();
			SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
		}
		
		/**
		 * Removing any pending message with id 10 first means a second call restarts the delay
		 * instead of queuing a second launch.
		 */
		public void trigger() {
			final int kTtimer_id = 10;
			removeMessages(kTtimer_id);
			int duration_ms = 2000;
			sendMessageDelayed(obtainMessage(kTtimer_id), duration_ms);
		}
	}
}
