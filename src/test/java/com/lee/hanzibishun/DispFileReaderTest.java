/*
 * Checks DispFileReader's output mostly by rendering it: the basic-strokes page's rows, null
 * results for missing data, how a stroke's slices build up to its full outline, and the arrow-head
 * geometry. The pixel checks compare exact ARGB values, so BLUE and GREY must equal the colours
 * the drawing code uses. BLUE is the same value ChaBiShunFragment uses for the radical.
 */
package com.lee.hanzibishun;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispFileReaderTest {
	static final int BLUE = Color.argb(255, 0, 0x51, 0xbe);
	static final int GREY = Color.argb(255, 200, 200, 200);

	/**
	 * Counts exact matches only, so blended edge pixels are never counted.
	 */
	static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); ++x)
			for (int y = 0; y < bitmap.getHeight(); ++y)
				if (bitmap.getPixel(x, y) == color)
					++n;
		return n;
	}

	static Bitmap image(View row, int id) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void basic_strokes_page_lists_each_stroke_with_its_sample() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getSupportActionBar().getTabAt(1).select();
		// Lets the pager settle and the list fill before the screen is captured and read.
		SearchLookupTest.idle(1000);
		Screens.png(main, "bihuazhishi");
		ListView list = (ListView) main.findViewById(R.id.bhzs_listview);
		// 28 rows, so index 27 is the last one.
		assertEquals(28, list.getAdapter().getCount());
		View row = list.getAdapter().getView(27, null, list);
		assertEquals("竖折撇", ((TextView) row.findViewById(R.id.bihua_name)).getText());
		assertTrue(count(image(row, R.id.bihua_view), BLUE) > 50);
		Bitmap sample = image(row, R.id.bihua_sample_view);
		assertTrue(count(sample, BLUE) > 50);
		assertTrue(count(sample, GREY) > count(sample, BLUE));
	}

	@Test
	public void missing_character_or_file_gives_null() {
		DispFileReader reader = DispFileReader.newInstance(RuntimeEnvironment.getApplication());
		// There is no hanzi asset for 'A', so find_word catches the IOException and returns null.
		// A missing data file makes readAllWithFileName return null the same way.
		assertNull(reader.find_word('A'));
		assertNull(reader.readAllWithFileName("no_such_file"));
		assertNotNull(reader.find_word('汉'));
	}

	@Test
	public void slices_grow_from_the_start_and_end_covering_the_outline() {
		DispWord word = DispFileReader.newInstance(RuntimeEnvironment.getApplication()).find_word('一');
		DispItemBlock block = word.m_bh_items.get(0).m_item_blocks.get(0);
		ArrayList<PointF> centre = block.center_line_points();
		// make_word adds one slice per centre point, so the two counts must match.
		assertEquals(centre.size(), block._slice_list.size());
		Bitmap slices = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(slices);
		// Scale 4 maps the 128-unit box onto the 512-pixel bitmap.
		canvas.scale(4, 4);
		int half = centre.size() / 2;
		for (int i = 0; i < half; ++i)
			assertTrue(block.show_next_slice(canvas, Color.BLACK, false, null));
		PointF start = centre.get(0), end = centre.get(centre.size() - 1);
		// Halfway through, the start of the stroke is filled and its end is not yet.
		assertEquals(Color.BLACK, slices.getPixel((int) (start.x * 4), (int) (start.y * 4)));
		assertNotEquals(Color.BLACK, slices.getPixel((int) (end.x * 4), (int) (end.y * 4)));
		while (block.show_next_slice(canvas, Color.BLACK, false, null));
		Bitmap outline = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		Canvas outline_canvas = new Canvas(outline);
		outline_canvas.scale(4, 4);
		block.draw(outline_canvas, Color.BLACK);
		// Every pixel the full outline paints must also be black in the slices, and every pixel it
		// leaves empty must be mostly transparent, so the slices neither leave gaps nor spill past
		// the outline.
		for (int x = 0; x < 512; ++x)
			for (int y = 0; y < 512; ++y) {
				if (outline.getPixel(x, y) == Color.BLACK)
					assertEquals(Color.BLACK, slices.getPixel(x, y));
				if (outline.getPixel(x, y) == 0)
					assertTrue(Color.alpha(slices.getPixel(x, y)) < 128);
			}
	}

	@Test
	public void arrow_head_points_along_the_line() {
		// For the line (0,0) to (10,0) both tips land at (10,0), and the wings land at x = 10 −
		// 6·cos 30° ≈ 4.80, y = ∓6·sin 30° = ∓3, mirrored across the line.
		float[] arrow = DispFileReader.newInstance(null).ndkCalcArrowTwoLines(new float[]{0, 0, 10, 0});
		assertArrayEquals(new float[]{10, 0}, new float[]{arrow[0], arrow[1]}, 0.001f);
		assertArrayEquals(new float[]{10, 0}, new float[]{arrow[4], arrow[5]}, 0.001f);
		assertTrue(arrow[2] < 10 && arrow[6] < 10);
		assertEquals(-arrow[3], arrow[7], 0.001f);
		assertTrue(arrow[3] != 0);
	}
}
