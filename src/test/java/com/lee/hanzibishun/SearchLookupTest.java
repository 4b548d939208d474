/*
 * Robolectric tests with native graphics that drive the main screen and the search screen through
 * shared static helpers. main() builds MainActivity, and search() does a whole round trip: it
 * opens SearchActivity from the menu, types the words, presses search and hands the result back to
 * MainActivity. The main looper is paused, so posted work and animation steps run only when idle()
 * moves the clock forward. Each test then checks what results from this: the character row, the
 * stroke boxes, the rendered bitmap, the recent-search list or a toast.
 */
package com.lee.hanzibishun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchLookupTest {
	/**
	 * Exact opaque colour that marks the selected character cell in the row; background() results
	 * are compared to it as ints.
	 */
	static final int HILIGHT = Color.argb(255, 0, 97, 203);
	/**
	 * Exact colour of a stroke box's label while that stroke is being drawn.
	 */
	static final int BOX_HILIGHT = Color.argb(255, 0, 128, 0);

	/**
	 * Moves the paused main looper's clock forward by ms and runs every task that falls due in
	 * that time; idle(0) runs only tasks that are already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static MainActivity main() {
		// setup() takes the activity through create, start, resume and visible, and the 100 ms
		// lets work posted at startup run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(100);
		return main;
	}

	/** Opens search from the main menu, as the user does. */
	static ActivityController<SearchActivity> open_search(MainActivity main) {
		// Acts as a menu tap does; MainActivity must then start search for a result with
		// REQUEST_INPUT_WORDS, and the recorded intent is reused so SearchActivity gets the same
		// extras.
		main.main_menu.performIdentifierAction(R.id.action_search, 0);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ConstDefine.REQUEST_INPUT_WORDS, request.requestCode);
		return Robolectric.buildActivity(SearchActivity.class, request.intent).setup();
	}

	/** Hands the search screen's result back to MainActivity. */
	static void return_result(MainActivity main, ActivityController<SearchActivity> controller) {
		SearchActivity search = controller.get();
		assertTrue(search.isFinishing());
		// The search screen is torn down before its result is delivered, the same order as a real
		// return.
		controller.pause().stop().destroy();
		// receiveResult matches search.getIntent(), the intent open_search started, against the
		// pending request and calls MainActivity's onActivityResult with that request code.
		shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}

	static void search(MainActivity main, String words) {
		ActivityController<SearchActivity> controller = open_search(main);
		((EditText) controller.get().findViewById(R.id.search_edit)).setText(words);
		// No idle follows, so the caller decides when the work MainActivity posts after the result
		// is run.
		controller.get().findViewById(R.id.search_button).performClick();
		return_result(main, controller);
	}

	/**
	 * Down and up at the same point 50 ms apart, a short tap. x and y are in the view's own
	 * coordinates.
	 */
	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static int background(View view) {
		// Assumes a ColorDrawable background; a view with no background or another drawable fails
		// the test with an exception.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void searched_characters_fill_the_row_and_animate_stroke_by_stroke() throws Exception {
		MainActivity main = main();
		search(main, "汉字");
		idle(0);
		LinearLayout row = (LinearLayout) main.findViewById(R.id.input_words_view);
		// Two character cells plus one other child.
		assertEquals(3, row.getChildCount());
		assertEquals("汉", ((TextView) row.getChildAt(0)).getText());
		assertEquals("字", ((TextView) row.getChildAt(1)).getText());
		assertEquals(HILIGHT, background(row.getChildAt(0)));
		assertEquals('汉', main._chabishun_fragment.get_working_word().m_code);
		LinearLayout boxes = (LinearLayout) main.findViewById(R.id.bhbox_container);
		// One box for each stroke of 汉, which has five.
		assertEquals(5, boxes.getChildCount());
		idle(300);
		Screens.png(main, "chabishun_mid");
		int drawing = -1;
		// At 300 ms the animation is part-way through, so at least one label must be highlighted;
		// the loop keeps the last index it finds.
		for (int i = 0; i < 5; ++i)
			if (background(boxes.getChildAt(i).findViewById(R.id.bhbox_label)) == BOX_HILIGHT)
				drawing = i;
		assertTrue(drawing >= 0);
		// 20 s is allowed for every stroke to finish, after which no label may stay highlighted.
		idle(20000);
		Screens.png(main, "chabishun_end");
		RenderView render = (RenderView) main.findViewById(R.id.render_view);
		Bitmap drawn = ((BitmapDrawable) render.getDrawable()).getBitmap();
		assertTrue(DispFileReaderTest.count(drawn, Color.BLACK) > 1000);
		assertTrue(DispFileReaderTest.count(drawn, DispFileReaderTest.BLUE) > 500);
		for (int i = 0; i < 5; ++i)
			assertNotEquals(BOX_HILIGHT, background(boxes.getChildAt(i).findViewById(R.id.bhbox_label)));

		View second = row.getChildAt(1);
		// Taps at the horizontal centre of the second cell. y is half the cell height, which
		// assumes the cell starts at the top of the row.
		tap(row, second.getLeft() + second.getWidth() / 2, second.getHeight() / 2);
		assertEquals('字', main._chabishun_fragment.get_working_word().m_code);
		assertEquals(HILIGHT, background(second));
		assertNotEquals(HILIGHT, background(row.getChildAt(0)));
	}

	static String row_text(ListView list, int position) {
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// works whether or not that position has been laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.recent_mistake_list_item_id)).getText().toString();
	}

	@Test
	public void recent_searches_list_newest_first_survive_recreation_and_delete_on_long_press() throws Exception {
		MainActivity main = main();
		search(main, "汉字");
		search(main, "笔顺");
		search(main, "汉字");
		ActivityController<SearchActivity> controller = open_search(main);
		// Three searches with one repeat give two entries: the repeated 汉字 moves to the top and is
		// not listed twice. recreate() rebuilds the activity, so the list must survive that.
		controller.recreate();
		SearchActivity search = controller.get();
		Screens.png(search, "search");
		ListView recent = (ListView) search.findViewById(R.id.recentsearch_view_id);
		assertEquals(2, recent.getAdapter().getCount());
		assertEquals("汉字", row_text(recent, 0));
		assertEquals("笔顺", row_text(recent, 1));
		recent.showContextMenuForChild(recent.getChildAt(0));
		idle(100);
		ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("删除", ((android.view.MenuItem) menu.getAdapter().getItem(1)).getTitle());
		// Item 1 of the context menu is 删除; clicking it removes row 0 and leaves 笔顺 alone.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertEquals(1, recent.getAdapter().getCount());
		assertEquals("笔顺", row_text(recent, 0));
		// Tapping a recent entry sets the result with its text under the "words" extra.
		recent.performItemClick(recent.getChildAt(0), 0, 0);
		assertEquals("笔顺", shadowOf(search).getResultIntent().getStringExtra("words"));
	}

	@Test
	public void blank_search_is_refused_and_a_common_mistake_submits_on_tap() {
		MainActivity main = main();
		ActivityController<SearchActivity> controller = open_search(main);
		SearchActivity search = controller.get();
		((EditText) search.findViewById(R.id.search_edit)).setText("  ");
		search.findViewById(R.id.search_button).performClick();
		// Whitespace-only input is refused: the screen stays open and a toast asks for input.
		assertFalse(search.isFinishing());
		assertEquals("请输入要查的汉字", ShadowToast.getTextOfLatestToast());
		ListView mistakes = (ListView) search.findViewById(R.id.mistake_view_id);
		assertEquals(24, mistakes.getAdapter().getCount());
		// Tapping the first of the 24 common mistakes submits it at once; its result makes 火 the
		// working word.
		mistakes.performItemClick(mistakes.getChildAt(0), 0, 0);
		return_result(main, controller);
		assertEquals('火', main._chabishun_fragment.get_working_word().m_code);
	}

	@Test
	public void scrolling_a_list_hides_the_keyboard() {
		SearchActivity search = open_search(main()).get();
		InputMethodManager imm = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(search.findViewById(R.id.search_edit), 0);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		ListView mistakes = (ListView) search.findViewById(R.id.mistake_view_id);
		long now = SystemClock.uptimeMillis();
		// A 100 px upward drag in two moves, enough to scroll the list, must hide the soft
		// keyboard.
		mistakes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
		mistakes.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
		mistakes.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 50, 50, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void character_without_data_says_so_and_keeps_the_current_one() {
		MainActivity main = main();
		search(main, "十A");
		// Only 十 has stroke data, so it becomes the working word; the cell for A stays in the row.
		assertEquals('十', main._chabishun_fragment.get_working_word().m_code);
		idle(100);
		LinearLayout row = (LinearLayout) main.findViewById(R.id.input_words_view);
		View latin = row.getChildAt(1);
		tap(row, latin.getLeft() + latin.getWidth() / 2, latin.getHeight() / 2);
		// Tapping a character with no data shows this toast and leaves the working word unchanged.
		assertEquals("没有“A”的笔顺", ShadowToast.getTextOfLatestToast());
		assertEquals('十', main._chabishun_fragment.get_working_word().m_code);
		idle(20000);
	}

	@Test
	public void the_search_label_of_the_row_opens_search() {
		MainActivity main = main();
		LinearLayout row = (LinearLayout) main.findViewById(R.id.input_words_view);
		// No word has been searched yet; a tap near the row's top-left corner starts
		// SearchActivity for a result.
		assertNull(main._chabishun_fragment.get_working_word());
		tap(row, 10, 10);
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
