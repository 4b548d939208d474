package com.lee.hanzibishun;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host here, Robolectric, as the launcher does (README's start command):
 * the splash, then after 2 s the screen it opens, each written as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws IOException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Screens.png(splash, "splash");
		SearchLookupTest.idle(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		Screens.png(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "main");
	}
}
