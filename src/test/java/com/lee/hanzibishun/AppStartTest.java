/*
 * Robolectric tests of start-up and navigation: the splash screen hands off to MainActivity at
 * exactly two seconds, backing out of the splash starts nothing, and MainActivity's two action-bar
 * tabs and its pager follow each other. Time is moved forward through SearchLookupTest.idle, and
 * each started activity is read from the shadow instead of being launched.
 */
package com.lee.hanzibishun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void splash_opens_main_after_two_seconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// At 1900 the splash must still be waiting; 100 more reaches the 2000 mark, where it
		// starts MainActivity and finishes.
		SearchLookupTest.idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
		SearchLookupTest.idle(100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void back_during_splash_opens_nothing() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.get().onBackPressed();
		// Destroying the activity after back and then idling the full 2000 checks that no delayed
		// start fires afterwards.
		controller.pause().stop().destroy();
		SearchLookupTest.idle(2000);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void tabs_and_pager_stay_in_step_and_back_returns_to_first_page() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("查笔顺", bar.getTabAt(0).getText());
		assertEquals("笔画知识", bar.getTabAt(1).getText());
		bar.getTabAt(1).select();
		assertEquals(1, main.mViewPager.getCurrentItem());
		main.mViewPager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
		main.mViewPager.setCurrentItem(1);
		assertEquals(1, bar.getSelectedNavigationIndex());
		// The first back from page 1 only returns to page 0 and keeps the activity alive; the
		// second one finishes it.
		main.onBackPressed();
		assertEquals(0, main.mViewPager.getCurrentItem());
		assertEquals(0, bar.getSelectedNavigationIndex());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
