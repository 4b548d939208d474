/*
 * Drives MainActivity's options menu and checks where each item leads: the menu key's overflow
 * popup, the about screen's text, the share chooser's per-platform message, the feedback screen
 * keeping what was sent, and the store page for rating. Each test starts from
 * SearchLookupTest.main() and reads the activity MainActivity would start from Robolectric's
 * shadow instead of launching it.
 */
package com.lee.hanzibishun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	@Test
	public void menu_key_opens_the_more_submenu() {
		MainActivity main = SearchLookupTest.main();
		// Down and up are both dispatched so the key counts as one full press.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		SearchLookupTest.idle(100);
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView();
		assertEquals(4, items.getAdapter().getCount());
		assertEquals("关于", ((android.view.MenuItem) items.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void about_shows_name_and_version() {
		MainActivity main = SearchLookupTest.main();
		main.main_menu.performIdentifierAction(R.id.action_about, 0);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Name and formatted version on two lines, joined the way AboutActivity builds them.
		assertEquals("汉字笔顺\n版本 1.0", ((TextView) about.findViewById(R.id.about_info)).getText().toString());
	}

	/**
	 * Opens the share chooser, requires eight platforms, clicks the one at index platform, and
	 * returns the text of the ACTION_SEND intent wrapped inside the started chooser intent.
	 */
	static String share_text(MainActivity main, int platform) {
		main.main_menu.performIdentifierAction(R.id.action_share, 0);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(8, chooser.getListView().getAdapter().getCount());
		shadowOf(chooser).clickOnItem(platform);
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void share_lists_the_platforms_and_customizes_the_text_per_platform() {
		MainActivity main = SearchLookupTest.main();
		// Platforms 3, 2 and 6 join title, message and site differently: a blank line after the
		// title, no break after it, and no title at all.
		assertEquals(ConstDefine.SHARE_TITLE + "\n\n" + ConstDefine.SHARE_MESSAGE + "\n" + ConstDefine.APP_WEBSITE, share_text(main, 3));
		assertEquals(ConstDefine.SHARE_TITLE + ConstDefine.SHARE_MESSAGE + "\n" + ConstDefine.APP_WEBSITE, share_text(main, 2));
		assertEquals(ConstDefine.SHARE_MESSAGE + "\n" + ConstDefine.APP_WEBSITE, share_text(main, 6));
	}

	@Test
	public void feedback_keeps_a_sent_message() {
		MainActivity main = SearchLookupTest.main();
		main.main_menu.performIdentifierAction(R.id.action_feedback, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class, intent).setup();
		// The feedback screen is reached by child position: the input at 0, the send button at 1
		// and the sent list at 2 of the content root's first child.
		ViewGroup screen = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		((EditText) screen.getChildAt(0)).setText("好用");
		screen.getChildAt(1).performClick();
		// A second instance built from the same intent must list the sent text, so sent messages
		// outlive the screen that sent them.
		FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		ListView sent = (ListView) ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
		assertEquals("好用", sent.getAdapter().getItem(0));
	}

	@Test
	public void rate_opens_the_market_page_of_the_app() {
		MainActivity main = SearchLookupTest.main();
		main.main_menu.performIdentifierAction(R.id.action_rate, 0);
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The rate intent opens the market scheme with this app's package id.
		assertEquals("market://details?id=com.lee.hanzibishun", rate.getData().toString());
	}
}
