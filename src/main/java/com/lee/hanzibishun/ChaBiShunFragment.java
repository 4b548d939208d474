/*
 * Shows the stroke order of looked-up characters. Submitted text becomes a row of one-character
 * labels, and a tap loads that character through DispFileReader. WordDrawer then draws the
 * character's grey outline inside a red grid, and one numbered box is added per stroke. A
 * main-thread Handler runs _show_next_slice, which reposts itself every SLICE_INTERVAL_MS until
 * the drawer reports nothing left. The fragment is the delegate for both the input row and the
 * word being drawn, so start_draw_bh callbacks move the highlight across the stroke boxes as the
 * animation advances.
 */
package com.lee.hanzibishun;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Looks up stroke order: the submitted characters in a row, and the strokes of the one tapped
 * animated in order, one box per stroke.
 */
public class ChaBiShunFragment extends Fragment implements InputWordsScrollView.InputWordsScrollViewDelegate, DispWord.DispWordDelegate {

	/**
	 * Milliseconds between two animation frames, each frame adding one more slice.
	 */
	static final int SLICE_INTERVAL_MS = 20;
	
	InputWordsScrollView _input_words_view;
	RenderView _render_view;
	LinearLayout _bhbox_container;
	WordDrawer _drawer;
	DispWord _working_word;
	Handler _animation_handler;
	
	int _label_background_color;
	int _matts_color;
	int _word_color;
	int _slice_color;
	int _bushou_color;
	
	public static ChaBiShunFragment newInstance() {
		ChaBiShunFragment fragment = new ChaBiShunFragment();
		return fragment;
	}
	
	public ChaBiShunFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host activity to be MainActivity.
		MainActivity main_activity = (MainActivity)getActivity();
		main_activity.set_chabishun_fragment(this);
		
		View rootView = inflater.inflate(R.layout.chabishun_main, container, false);
		_input_words_view = (InputWordsScrollView)rootView.findViewById(R.id.input_words_view);
		_input_words_view._delegate_input = this;
		_render_view = (RenderView)rootView.findViewById(R.id.render_view);
		_bhbox_container = (LinearLayout)rootView.findViewById(R.id.bhbox_container);
		_animation_handler = new Handler();
		
		_label_background_color = Color.argb(255, 240, 240, 240);
		_matts_color = Color.argb(255, 200, 0, 0);
		_word_color = Color.argb(255, 200, 200, 200);
		_slice_color = Color.argb(255, 0, 0, 0);
		_bushou_color = Color.argb(255, 0, 0x51, 0xbe);
		
		// Before any search the row holds only the double-width search label.
		add_label(getString(R.string.action_search), 2);
		return rootView;
	}
	
	public DispWord get_working_word() {
		return _working_word;
	}
	
	/**
	 * One square label per character, then the label that opens search; the first character is
	 * then looked up.
	 */
	public void on_input_words_arrived(String words) {
		// Old labels are dropped, so each search replaces the row instead of appending to it.
		_input_words_view.removeAllViews();
		for (int i = 0; i < words.length(); ++i) {
			add_label(words.substring(i, i + 1), 1);
		}
		add_label(getString(R.string.action_search), 2);
		_input_words_view.tap_word(words);
	}
	
	/**
	 * A label as high as input_word_size and width_factor times as wide; its tag is its
	 * background color, which InputWordsScrollView restores.
	 */
	private void add_label(String text, int width_factor) {
		int size = (int)getResources().getDimension(R.dimen.input_word_size);
		TextView label = new TextView(getActivity());
		label.setText(text);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(24);
		label.setTextColor(getResources().getColor(R.color.default_text_color));
		label.setBackgroundColor(_label_background_color);
		label.setTag(_label_background_color);
		_input_words_view.addView(label, new LinearLayout.LayoutParams(size * width_factor, size));
	}
	
	@Override
	public void wordTapped(String word) {
		// Only the first char is used. A character without data shows a toast and returns before
		// anything is reset, so an animation already running carries on.
		DispWord disp_word = DispFileReader.newInstance(getActivity()).find_word(word.charAt(0));
		if (disp_word == null) {
			Toast.makeText(getActivity(), getString(R.string.word_not_found, word), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stops the previous word's chain before _drawer is replaced; otherwise the old pending
		// runnable would also draw the new drawer, and two chains would run at twice the rate.
		_animation_handler.removeCallbacks(_show_next_slice);
		_working_word = disp_word;
		_working_word.delegate = this;
		
		int width = _render_view.getWidth();
		int height = _render_view.getHeight();
		// The last argument follows the shorter side: for a 600 by 800 view it is 600 / 64 × 0.47
		// ≈ 4.41.
		_drawer = new WordDrawer(width, height, _working_word,
				Math.min(width, height) / ConstDefine.MATTS_HALF_SIZE * 0.47f);
		_drawer.draw_background_word(_matts_color, _word_color);
		_render_view.setImageBitmap(_drawer.bitmap());
		
		_bhbox_container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// One box per stroke, labelled from 1, so box i matches the index passed to start_draw_bh.
		for (int i = 0; i < _working_word.m_bh_items.size(); ++i) {
			View box = inflater.inflate(R.layout.bhbox_view, _bhbox_container, false);
			((TextView)box.findViewById(R.id.bhbox_label)).setText(String.valueOf(i + 1));
			_bhbox_container.addView(box);
		}
		_animation_handler.post(_show_next_slice);
	}
	
	/**
	 * One slice per tick until every stroke is drawn.
	 */
	Runnable _show_next_slice = new Runnable() {
		@Override
		public void run() {
			// A false return ends the chain, because nothing reposts the runnable after it.
			boolean more = _drawer.show_next_slice(_slice_color, _bushou_color, false, null);
			_render_view.setImageBitmap(_drawer.bitmap());
			if (more) {
				_animation_handler.postDelayed(this, SLICE_INTERVAL_MS);
			}
		}
	};
	
	@Override
	public void one_bh_drawn_ended(int index, boolean allow_swipe) {
	}
	
	/**
	 * Highlights the box of the stroke being drawn; past the last stroke none is.
	 */
	@Override
	public void start_draw_bh(int index) {
		for (int i = 0; i < _bhbox_container.getChildCount(); ++i) {
			// The cast requires the root of bhbox_view to be a BHBoxView.
			BHBoxView box = (BHBoxView)_bhbox_container.getChildAt(i);
			if (i == index) {
				box.hilight();
			} else {
				box.unhilight();
			}
		}
	}
}
