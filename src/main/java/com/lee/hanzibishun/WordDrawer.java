/*
 * Owns an off-screen bitmap and a canvas whose transform scales a DispWord's bounding box by a
 * given factor and centers it in the bitmap. The drawing calls pass that canvas to the word. init
 * rebuilds the canvas and matrix, and it runs after construction and after each change of scale or
 * word and each clear.
 */
package com.lee.hanzibishun;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class WordDrawer {

	protected Bitmap _memory_bitmap;
	protected Canvas _canvas;
	protected Matrix _matrix;
	protected DispWord _word;
	protected float _scale;
	
	public PointF transform_point(PointF src, Matrix m)
	{
		float[] pts = new float[]{src.x, src.y};
		m.mapPoints(pts);
		return new PointF(pts[0], pts[1]);
	}
	
	/**
	 * A new Canvas starts from the identity transform, so transforms never stack. With no word or
	 * no bitmap, the old canvas and matrix stay as they were, and both are null at first.
	 */
	void init() {
		if(_word != null && _memory_bitmap != null) {
			_canvas = new Canvas(_memory_bitmap);
			RectF rect_canvas = new RectF(0.f, 0.f, _memory_bitmap.getWidth(), _memory_bitmap.getHeight());
			RectF rect_word = new RectF(_word.bounding_box());
			_matrix = prepare_canvas(_canvas, rect_canvas, rect_word, _scale);
		}		
	}
	
	Matrix prepare_canvas(Canvas canvas, RectF rect_canvas, RectF rect_word, float scale) {
		/// make scale matrix
		PointF center_canvas = new PointF(rect_canvas.centerX(), rect_canvas.centerY());
		PointF center_content = new PointF(rect_word.centerX(), rect_word.centerY());
	    Matrix scale_trans = new Matrix();
	    scale_trans.setScale(scale, scale);
		PointF new_center_content = transform_point(center_content, scale_trans);
		
	    Matrix translation_trans = new Matrix();
	    translation_trans.setTranslate(center_canvas.x - new_center_content.x, 
	    		center_canvas.y - new_center_content.y);
	    
		Matrix all_trans = new Matrix();
		// setConcat(translation, scale) applies the scale first and the translation second.
		all_trans.setConcat(translation_trans, scale_trans);
	    canvas.concat(all_trans);
		
		return new Matrix(all_trans);
	}
	
	public Matrix matrix() {
		return _matrix;
	}
	
	public Bitmap bitmap() {
		return _memory_bitmap;
	}
	
	public WordDrawer(int width, int height, DispWord word, float scale) {
		_memory_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		_word = word;
		_scale = scale;
		init();
	}

	public WordDrawer(Bitmap bitmap, DispWord word, float scale) {
		_memory_bitmap = bitmap;
		_word = word;
		_scale = scale;
		init();
	}
	
	public Canvas canvas() {
		return _canvas;
	}
	
	public void set_scale(float scale) {
		_scale = scale;
		init();
	}
	
	public void clear(int bk_color) {
		_memory_bitmap.eraseColor(bk_color);
		init();
	}
	
	public void merge_bitmap(WordDrawer foreground_wd) {
		_canvas.drawBitmap(foreground_wd.bitmap(), 0, 0, null);
	}
	
	public void draw_to_bitmap(Bitmap bitmap) {
		// Copies the pixels unscaled through a fresh canvas, and skips null or immutable targets.
		if(bitmap != null && bitmap.isMutable()) {
			new Canvas(bitmap).drawBitmap(_memory_bitmap, 0, 0, null);
		}
	}
	
	public void draw_matts(int matts_color) {
		_word.draw_matts(_canvas, matts_color);
	}
	
	public void draw_bushou(int bushou_color) {
		_word.draw_bushou(_canvas, bushou_color);
	}
	
	public void draw_background_word(int matts_color, int word_color) {
		if(_word != null) 
		{
			assert(_scale > 0);
			assert(_memory_bitmap != null);
			_word.draw(_canvas, matts_color, word_color);
		}
	}
	
	public boolean show_next_slice(int slice_color, int bushou_color, boolean is_swipe, PointF swipe_point)
	{
		boolean result;
		// With no word there is nothing left to draw, so it reports true.
		if(_word == null)
		{
			result = true;
		} else {
			assert(_scale > 0);
			assert(_memory_bitmap != null);
			result = _word.show_next_slice(_canvas, slice_color, bushou_color, is_swipe, swipe_point);
		}
		return result;
	}
	
	public void set_word (DispWord word) {
		_word = word;
		init();
	}
	
	public void draw_center_line_for_current_block(int line_color) {
		if(_word != null) {
			_word.draw_center_line_for_current_block(_canvas, line_color);
		}
	}
}
