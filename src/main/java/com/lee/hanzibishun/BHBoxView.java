/*
 * A LinearLayout whose child label (id bhbox_label) switches between a highlighted look, white
 * text on opaque green, and a plain look, default text colour on a transparent background. init
 * fixes all four colours once; hilight and unhilight only read them.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BHBoxView extends LinearLayout {

	int _label_original_background_color, _label_original_text_color, _label_background_color, _label_text_color;
	
	/**
	 * Both constructors call this. The "original" pair is always the resource default text colour
	 * on transparent, not whatever the layout XML gave the label.
	 */
	void init(Context context) {
		int text_color = context.getResources().getColor(R.color.default_text_color);
		
		_label_original_background_color = Color.TRANSPARENT;
		_label_original_text_color = text_color;
		
		_label_background_color = Color.argb(255, 0, 128, 0);
		_label_text_color = Color.WHITE;
	}
	
	public BHBoxView(Context context) {
        super(context);
        init(context);
	}
	
    public BHBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
    /**
     * Requires this view's children to include a TextView with id bhbox_label.
     */
    public void hilight() {
    	TextView label = (TextView) findViewById(R.id.bhbox_label);
    	
    	label.setTextColor(_label_text_color);
    	label.setBackgroundColor(_label_background_color);
    }
    
    public void unhilight() {
    	TextView label = (TextView) findViewById(R.id.bhbox_label);
    	
    	label.setTextColor(_label_original_text_color);
    	label.setBackgroundColor(_label_original_background_color);
    }
}
