/*
 * Lets the user trace a character's strokes by hand. The character code arrives as the "word"
 * intent extra and is looked up with DispFileReader. Once the view is laid out, a WordDrawer sized
 * to it paints the background word and a center line into an off-screen bitmap that the
 * WolaixieView shows. Touch events come back through the delegate methods, which map each point
 * into word coordinates and let the current DispItem draw its next slice. Finishing a stroke
 * advances the word's index and updates the labels, and a banner ad is paused, resumed and
 * destroyed along with the screen.
 */
package com.lee.hanzibishun;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class WolaixieActivity extends ActionBarActivity implements WolaixieView.WolaixieViewDelegate {

	WordDrawer _drawer;
	WolaixieView _render_view;
	TextView _info_label;
	TextView _summary_label;
	DispWord _working_word;
		
	int _showcase_word_color;
	int _matts_color;
	int _center_line_color;
	int _showcase_slice_color;
	int _showcase_bushou_color;
	
	float _draw_scale;
	
	AdView _gad_view;
	LinearLayout _gad_view_container;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyixie_main);
		ActionBar action_bar = getSupportActionBar();
		action_bar.setTitle(R.string.action_xieyixie);

		Intent intent = getIntent();
		int code = intent.getIntExtra("word", 0);		
		// With a zero or missing extra nothing is set up: the view gets no delegate and _drawer
		// stays null, so touches and rewrite do nothing.
		if(code != 0) 
		{
			char hz_key = (char)code;
			_working_word = DispFileReader.newInstance(this).find_word(hz_key);
			_render_view = (WolaixieView)findViewById(R.id.xieyixie_view);
			_info_label = (TextView)findViewById(R.id.xieyixie_info);
			_summary_label = (TextView)findViewById(R.id.xieyixie_summary);
			_render_view.delegate_my = this;
			_showcase_word_color = Color.argb(0xff, 200, 200, 200);
			_matts_color = Color.argb(0xff, 0, 128, 0);
			_center_line_color = Color.argb(0xff, 220, 0, 0);	
			_showcase_slice_color = Color.argb(0xff, 0, 128, 0);
			_showcase_bushou_color = Color.argb(0xff, 0, 81, 190);

			_current_bh_item_index = 0;
			_gad_view_container = (LinearLayout)findViewById(R.id.gad_view_container_xieyixie_id);
			start_gad();		
			// the drawer needs the view's final size, so wait for the first layout
			_render_view.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {
							// The listener is removed first so on_init_view runs once, on the
							// first layout, and not on every later layout pass.
							_render_view.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
							on_init_view(); 
						}   
			});
		}
	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed before the activity and set to null, so start_gad could build
		// it again.
		stop_gad();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(_gad_view != null) {
			_gad_view.resume();
		}
	}
	
	@Override
	public void onPause() {
		if(_gad_view != null) {
			_gad_view.pause();
		}
		super.onPause();
	}
	
	private void start_gad() {
		if(_gad_view_container != null)
		{
			// Builds the banner only once. Old children of the container are cleared so it holds
			// at most one ad view.
			if(_gad_view == null)	
			{
				_gad_view_container.removeAllViews();
				_gad_view = new AdView(this);
				_gad_view.setAdUnitId(ConstDefine.kZBBBishunAdUnitID_Android);
				_gad_view.setAdSize(AdSize.SMART_BANNER);
				_gad_view_container.addView(_gad_view);
				AdRequest adRequest = new AdRequest.Builder()
								.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			                    .addTestDevice("859BB03FF1C36AC9285E1D1FA44F0924")
			                    .addTestDevice("B7F88A445663EEEDE49F18EC5BE3A9A4").build();
				_gad_view.loadAd(adRequest);
			}
		}
	}
	
	private void stop_gad() {
		if(_gad_view != null)
		{
			_gad_view.destroy();
		}
		_gad_view = null;
	}
	
    private void on_init_view() {
    	// The scale grows with the view width, so the word fills about the same share of the view
    	// on any screen size.
    	_draw_scale = _render_view.getWidth() / ConstDefine.MATTS_HALF_SIZE * 0.47f;
    	_drawer = new WordDrawer(_render_view.getWidth(), _render_view.getHeight(),
    			_working_word, _draw_scale);
    	wolaixie_view_loaded();
    }
	    
    int _current_bh_item_index;
      
    void show_bh_item_next_slice(RenderView view, DispItem item, float x, float y, float scale)
    {
    	PointF swipe_point = new PointF(x, y);
    	// The drawer matrix maps word coordinates onto the bitmap. Its inverse, taken on a copy so
    	// the drawer's own matrix is not changed, turns a touch point in view pixels back into
    	// word coordinates.
    	Matrix matrix = new Matrix(_drawer.matrix());
		matrix.invert(matrix);
		PointF new_swipe_pt = _drawer.transform_point(swipe_point, matrix);
    	item.show_next_slice(_drawer.canvas(), _showcase_slice_color, _showcase_bushou_color, true, new_swipe_pt);
    	view.setImageBitmap(_drawer.bitmap());
    }
    
	@Override
	public void wolaixie_draw_swipe_begin(float x, float y) {
		// The stroke to draw is fixed at touch-down, and later moves keep using this index.
		_current_bh_item_index = _working_word._current_bh_item_index;
		if(_current_bh_item_index >= 0 && _current_bh_item_index < _working_word.m_bh_items.size()) {
			DispItem disp_item = _working_word.m_bh_items.get(_current_bh_item_index);
	    	show_bh_item_next_slice(_render_view, disp_item, x, y, _draw_scale);
		}
	}
	
	@Override
	public void wolaixie_draw_swipe_move(float x, float y) {
		if(_current_bh_item_index >= 0 && _current_bh_item_index < _working_word.m_bh_items.size()) {
			DispItem disp_item = _working_word.m_bh_items.get(_current_bh_item_index);
	    	show_bh_item_next_slice(_render_view, disp_item, x, y, _draw_scale);
		}
	}
	
	@Override
	public void wolaixie_draw_swipe_end(float x, float y) {
		if(_current_bh_item_index >= 0 && _current_bh_item_index < _working_word.m_bh_items.size()) {
			DispItem disp_item = _working_word.m_bh_items.get(_current_bh_item_index);
	    	show_bh_item_next_slice(_render_view, disp_item, x, y, _draw_scale);
	    	// Set to -1 so that moves arriving after the finger lifts, before the next touch-down,
	    	// draw nothing.
	    	_current_bh_item_index = -1;
	    	
	    	// Only a finished stroke moves the word on; otherwise the same stroke is drawn again
	    	// on the next touch.
	    	if(disp_item.slice_turn_completed())
	    	{
	    		_working_word.increase_bh_item_index();
		    	if(_working_word.slice_turn_completed()) 
		    	{
		    		set_bh_complete_info(_showcase_bushou_color);
		    	} else {
			    	set_bh_info(_working_word._current_bh_item_index, _showcase_slice_color);
				 	_drawer.draw_center_line_for_current_block(_center_line_color);
				 	_render_view.setImageBitmap(_drawer.bitmap());
		    	}	    		
	    	}
		}
	}
	
	private void set_bh_complete_info(int color) {
		_info_label.setText("正确");
		_info_label.setTextColor(color);
	}
	
	private void set_bh_info(int current_bh_index, int text_color) {
		// The index is zero-based, so index 0 shows 1 in the label.
		String info = String.format("请写 %d 画", current_bh_index + 1);
		_info_label.setText(info);
		_info_label.setTextColor(text_color);
	}
	
	private void set_bh_summary_info(char c, int bh_num) {
		String summary = String.format("%c: %d 画", c, bh_num);
		_summary_label.setText(summary);
	}
	
	private void wolaixie_view_loaded() {
		// Clearing also rebuilds the drawer's canvas and matrix. The word's animation state is
		// reset before repainting, so the user starts again from the first stroke.
		_drawer.clear(Color.TRANSPARENT);
		_working_word.reset_animation();
		_drawer.draw_background_word(_matts_color, _showcase_word_color);
	 	_drawer.draw_center_line_for_current_block(_center_line_color);
	 	_render_view.setImageBitmap(_drawer.bitmap());
	 	set_bh_summary_info((char)_working_word.m_code, _working_word.m_bh_items.size());
	 	set_bh_info(0, _showcase_slice_color);
	}

	private void wolaixie_rewrite() {
		// The drawer exists only once a word is set up and laid out.
		if(_drawer != null) {
			wolaixie_view_loaded();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.xieyixie_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bResult;
			
		switch(item.getItemId())
		{
		case R.id.action_rewrite:
			{
				wolaixie_rewrite();
				bResult = true;
			}
			break;
		default:
			bResult = super.onOptionsItemSelected(item);				
			break;
		}
		
		return bResult;
	}	
}
