/*
 * A ListView that keeps its normal touch handling but also feeds every touch to a gesture
 * detector, so that any scroll asks the hosting SearchActivity to hide the keyboard.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class RecentMistakeListView extends ListView{

	GestureDetectorCompat _gesture_detector;
	
	/**
	 * Both constructors call this, so the detector exists before the first touch arrives.
	 */
	void init() {
		_gesture_detector = new GestureDetectorCompat(getContext(), new MyGestureListener());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		_gesture_detector.onTouchEvent(ev);
		// Claims every touch stream, whatever the superclass returned.
		return true;
	}
	
	public RecentMistakeListView(Context context) {
		super(context);
		init();
	}
	
	public RecentMistakeListView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}
	
	class MyGestureListener extends GestureDetector.SimpleOnGestureListener{
		
		/**
		 * Fires on each scroll step. The context must be a SearchActivity or the cast throws.
		 * Returning false leaves the event unclaimed by the detector.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			((SearchActivity)getContext()).dismiss_keyboard();
			return false;
		}

	}
}
