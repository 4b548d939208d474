/*
 * Draws the activity's decor view, with everything inside it, onto a bitmap of the same size and
 * saves it as PNG; PNG is lossless, so the quality 100 has no effect.
 */
package com.lee.hanzibishun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a PNG of an activity's window as target/NAME.png.
 */
class Screens {
	static void png(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		// Call this only after layout: a width or height of zero makes createBitmap throw
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
