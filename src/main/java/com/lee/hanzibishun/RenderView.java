/*
 * An ImageView with the two constructors needed to create it in code or inflate it from a layout.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the bitmap of a WordDrawer.
 */
public class RenderView extends ImageView {

	public RenderView(Context context) {
		super(context);
	}

	public RenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
