/*
 * Forwards raw touch-down, move and up positions to a WolaixieViewDelegate, so the hosting screen
 * decides what each touch draws.
 */
package com.lee.hanzibishun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

@SuppressLint("ViewConstructor")
public class WolaixieView extends RenderView {
	
	public interface WolaixieViewDelegate {
		public void wolaixie_draw_swipe_begin(float x, float y);
		public void wolaixie_draw_swipe_move(float x, float y);
		public void wolaixie_draw_swipe_end(float x, float y);
	}
	public WolaixieViewDelegate delegate_my;
	

	public WolaixieView(Context context) {
		super(context);
	}
	
	public WolaixieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent touch_event) {
		// Without a delegate the view returns false and consumes no touches. Other actions, such
		// as cancel, go to the base class.
		if(delegate_my == null)
		{
			return false;
		} else {
			boolean result;
			// Masking strips the pointer index bits, so a second finger's down or up does not
			// match the down and up cases.
			final int action = MotionEventCompat.getActionMasked(touch_event);
			final float x = touch_event.getX();
			final float y = touch_event.getY();
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
				{
					delegate_my.wolaixie_draw_swipe_begin(x, y);
					result = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				{
					delegate_my.wolaixie_draw_swipe_move(x, y);
					result = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				{				
					delegate_my.wolaixie_draw_swipe_end(x, y);
					result = true;
				}
				break;
			default:
				result = super.onTouchEvent(touch_event);
				break;
			}
			return result;
		}
	}
}
