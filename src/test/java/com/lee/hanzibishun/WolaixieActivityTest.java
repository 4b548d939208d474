/*
 * Robolectric tests of the tracing screen, which is opened from MainActivity's menu once a
 * character has been searched. Swipes are built from the word's own geometry. Points in word units
 * go through the drawer's matrix to view pixels and reach the render view as one down, move, up
 * gesture. So tracing a stroke's centre line counts as a correct stroke, and a short drag at a
 * corner of the bounding box counts as a wrong one.
 */
package com.lee.hanzibishun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WolaixieActivityTest {

	/** One swipe through the points, given in word units, as the finger moves in view pixels. */
	static void swipe(WolaixieActivity write, ArrayList<PointF> points) {
		// All events share one down time, each point 10 ms after the last. One point sends only
		// ACTION_DOWN; two points give down and up with no move.
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < points.size(); ++i) {
			PointF pt = write._drawer.transform_point(points.get(i), write._drawer.matrix());
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			write._render_view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, action, pt.x, pt.y, 0));
		}
	}

	static ArrayList<PointF> centre_line(WolaixieActivity write, int stroke) {
		// Only the stroke's first block is used, so a stroke with several blocks is traced only
		// along that block.
		return write._working_word.m_bh_items.get(stroke).m_item_blocks.get(0).center_line_points();
	}

	@Test
	public void tracing_each_stroke_fills_it_until_correct_and_rewrite_starts_over() throws Exception {
		MainActivity main = SearchLookupTest.main();
		main.main_menu.performIdentifierAction(R.id.action_xieyixie, 0);
		// Before any search the menu action starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		SearchLookupTest.search(main, "十");
		main.main_menu.performIdentifierAction(R.id.action_xieyixie, 0);
		WolaixieActivity write = Robolectric.buildActivity(WolaixieActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		SearchLookupTest.idle(100);
		TextView info = (TextView) write.findViewById(R.id.xieyixie_info);
		assertEquals("请写 1 画", info.getText());
		assertEquals("十: 2 画", ((TextView) write.findViewById(R.id.xieyixie_summary)).getText());
		// The ad container's first child must be the AdView.
		assertTrue(((LinearLayout) write.findViewById(R.id.gad_view_container_xieyixie_id)).getChildAt(0) instanceof AdView);

		ArrayList<PointF> corner = new ArrayList<PointF>();
		// A 5-unit drag up and right from the bounding box's bottom-left corner, off every stroke,
		// must not advance the first block's slice index or the prompt.
		corner.add(new PointF(write._working_word.bounding_box().left, write._working_word.bounding_box().bottom));
		corner.add(new PointF(write._working_word.bounding_box().left + 5, write._working_word.bounding_box().bottom - 5));
		swipe(write, corner);
		assertEquals(0, write._working_word.m_bh_items.get(0).m_item_blocks.get(0)._current_slice_index);
		assertEquals("请写 1 画", info.getText());

		swipe(write, centre_line(write, 0));
		assertEquals("请写 2 画", info.getText());
		Screens.png(write, "xieyixie_mid");
		swipe(write, centre_line(write, 1));
		// 十 has two strokes, so after the second one the prompt reads 正确.
		assertEquals("正确", info.getText());
		Screens.png(write, "xieyixie_end");

		shadowOf(write).clickMenuItem(R.id.action_rewrite);
		assertEquals("请写 1 画", info.getText());
		// Rewrite also puts the current stroke index back to 0.
		assertEquals(0, write._working_word._current_bh_item_index);
	}

	@Test
	public void rewrite_without_a_word_does_nothing() {
		// Built without an intent, so there is no word: the menu click is still handled, returning
		// true, and the info text stays empty.
		WolaixieActivity write = Robolectric.buildActivity(WolaixieActivity.class).setup().get();
		assertTrue(shadowOf(write).clickMenuItem(R.id.action_rewrite));
		assertEquals("", ((TextView) write.findViewById(R.id.xieyixie_info)).getText().toString());
	}
}
